/*
 * Holds the series groups of the chosen brand as loaded, in a public field, for an EventBus
 * subscriber to list.
 */
package com.taltevo.android.vendor.modual.park.apply.event;

import com.taltevo.rest.parking.ParkingCarSerieDTO;

import java.util.List;

/**
 * Posted when the series groups of the chosen brand have been loaded.
 */
public class CategoryLoadedEvent {

    public List<ParkingCarSerieDTO> carSeries;

    public CategoryLoadedEvent(List<ParkingCarSerieDTO> carSeries) {
        this.carSeries = carSeries;
    }
}
