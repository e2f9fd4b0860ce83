/*
 * Carries one result flag, fixed at construction because there is no setter.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.event;

/**
 * Posted when a device activation has finished; success tells whether the device is now active.
 */
public class ActiveResultEvent {

    private boolean success;

    public ActiveResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
