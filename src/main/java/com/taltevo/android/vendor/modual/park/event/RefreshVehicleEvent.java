/*
 * Carries a single flag, set once in the constructor, that subscribers read after the user's
 * vehicle list has changed.
 */
package com.taltevo.android.vendor.modual.park.event;

/**
 * Posted after the user's vehicles changed; isBindVehicle tells whether any vehicle is still bound.
 */
public class RefreshVehicleEvent {

    public boolean isBindVehicle;

    public RefreshVehicleEvent(boolean isBindVehicle) {
        this.isBindVehicle = isBindVehicle;
    }
}
