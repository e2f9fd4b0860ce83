/*
 * Carries the picked series group. SubCategoryFragment handles it on the main thread and loads
 * that group's series by its id.
 */
package com.taltevo.android.vendor.modual.park.apply.event;

import com.taltevo.rest.parking.ParkingCarSerieDTO;

/**
 * Posted when a series group of the brand is picked, so its series are listed.
 */
public class SelectCategoryEvent {

    public ParkingCarSerieDTO category;

    public SelectCategoryEvent(ParkingCarSerieDTO category) {
        this.category = category;
    }
}
