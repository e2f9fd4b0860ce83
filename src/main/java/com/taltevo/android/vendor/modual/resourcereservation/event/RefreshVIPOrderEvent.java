package com.taltevo.android.vendor.modual.resourcereservation.event;

/**
 * A VIP parking order changed: the VIP reservation page shows its orders again.
 */
public class RefreshVIPOrderEvent {
}
