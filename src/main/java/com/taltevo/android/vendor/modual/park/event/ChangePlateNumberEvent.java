/*
 * Carries the new plate number. LockFragment posts it after saving the plate it is about to query.
 */
package com.taltevo.android.vendor.modual.park.event;

/**
 * Posted when a parking page changes the plate number, so the other pages show the same one.
 */
public class ChangePlateNumberEvent {

    public String plateNumber;

    public ChangePlateNumberEvent(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
