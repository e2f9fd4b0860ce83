/*
 * Carries over EventBus the card request types the newly chosen lot offers, so pages can rebuild
 * their choices; the list is stored as given.
 */
package com.taltevo.android.vendor.modual.park.event;

import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;

import java.util.List;

/**
 * Posted when another parking lot is chosen, with the card types that lot offers.
 */
public class ChangeParkingLotEvent {

    public List<ParkingCardRequestTypeDTO> parkingCardRequestTypeDTOs;

    public ChangeParkingLotEvent(List<ParkingCardRequestTypeDTO> parkingCardRequestTypeDTOs) {
        this.parkingCardRequestTypeDTOs = parkingCardRequestTypeDTOs;
    }
}
