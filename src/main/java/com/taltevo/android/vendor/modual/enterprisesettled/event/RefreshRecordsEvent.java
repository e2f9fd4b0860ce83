package com.taltevo.android.vendor.modual.enterprisesettled.event;

/**
 * A house showing record changed: the records are shown again.
 */
public class RefreshRecordsEvent {
}
