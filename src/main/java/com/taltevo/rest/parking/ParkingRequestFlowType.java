/*
 * Maps flow codes 1 to 4 to constants for handling monthly card requests, with fromCode for the
 * reverse.
 */
package com.taltevo.rest.parking;

/**
 * How a parking lot handles monthly card requests.
 */
public enum ParkingRequestFlowType {

    QUEQUE(1),
    SEMI_AUTOMATIC(2),
    INTELLIGENT(3),
    FORBIDDEN(4);

    private Integer code;

    private ParkingRequestFlowType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }

    public static ParkingRequestFlowType fromCode(Integer code) {
        if (code != null) {
            for (ParkingRequestFlowType value : ParkingRequestFlowType.values()) {
                // Integer.equals compares by value; == on two Integer objects would compare
                // references and could miss codes.
                if (code.equals(value.getCode())) {
                    return value;
                }
            }
        }
        return null;
    }
}
