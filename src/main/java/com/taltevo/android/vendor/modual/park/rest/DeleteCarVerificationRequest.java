/*
 * Builds the request that deletes a vehicle verification at /parking/deleteCarVerification. The
 * command holds only the plate number, and the reply is parsed as a plain RestResponseBase with no
 * payload.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes one vehicle verification by its plate number; keeps the DTO so that the caller can drop the same
 * row once the server agrees.
 */
public class DeleteCarVerificationRequest extends RestRequestBase {
    private final ParkingCarVerificationDTO mParkingCarVerificationDTO;

    public DeleteCarVerificationRequest(Context context, ParkingCarVerificationDTO dto) {
        // The command is built in a static helper because super must be the first statement. The
        // dto must not be null.
        super(context, command(dto));
        mParkingCarVerificationDTO = dto;
        setApi("/parking/deleteCarVerification");
        setResponseClazz(RestResponseBase.class);
    }

    private static Map<String, Object> command(ParkingCarVerificationDTO dto) {
        Map<String, Object> cmd = new HashMap<>();
        cmd.put("plateNumber", dto.getPlateNumber());
        return cmd;
    }

    public ParkingCarVerificationDTO getParkingCarVerificationDTO() {
        return mParkingCarVerificationDTO;
    }
}
