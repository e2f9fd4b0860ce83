/*
 * Carries the series just loaded for a group. SubCategoryFragment posts it after every request,
 * with null on error.
 */
package com.taltevo.android.vendor.modual.park.apply.event;

import com.taltevo.rest.parking.ParkingCarSerieDTO;

import java.util.List;

/**
 * Posted when the series of the chosen group have been loaded.
 */
public class SubCategoryLoadedEvent {

    public List<ParkingCarSerieDTO> carSeries;

    public SubCategoryLoadedEvent(List<ParkingCarSerieDTO> carSeries) {
        this.carSeries = carSeries;
    }
}
