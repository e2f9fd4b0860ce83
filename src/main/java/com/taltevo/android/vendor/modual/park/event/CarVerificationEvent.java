/*
 * Carries the outcome of loading the user's vehicle verifications over EventBus. It holds a flag
 * telling whether the plate chooser may be opened, and the verification list as loaded. Both are
 * public fields set once in the constructor.
 */
package com.taltevo.android.vendor.modual.park.event;

import com.taltevo.rest.parking.ParkingCarVerificationDTO;

import java.util.List;

/**
 * Posted when the user's vehicle verifications are loaded: whether the plate chooser may be shown,
 * and the verifications.
 */
public class CarVerificationEvent {

    public boolean isAllowRedirect;

    public List<ParkingCarVerificationDTO> parkingCarVerificationDTOS;

    public CarVerificationEvent(boolean isAllowRedirect, List<ParkingCarVerificationDTO> parkingCarVerificationDTOS) {
        this.isAllowRedirect = isAllowRedirect;
        this.parkingCarVerificationDTOS = parkingCarVerificationDTOS;
    }
}
