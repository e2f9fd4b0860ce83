/*
 * Interface fields are implicitly public static final, which makes this a shared constant.
 */
package com.taltevo.rest.parking;

/**
 * Flow constants of the parking service; the module id ties a parking flow case to its module.
 */
public interface ParkingFlowConstant {
    Long PARKING_RECHARGE_MODULE = 40800L;
}
