package com.taltevo.android.vendor.modual.park.event;

/**
 * Posted when a vehicle's verification (attestation) state has changed, so the vehicle screens
 * load it again.
 */
public class AttestationStatusEvent {
}
