/*
 * Maps each driver to a fixed string code and back: getCode returns the code, and fromCode walks
 * values() to find the constant whose code equals the input.
 */
package com.taltevo.rest.aclink;

/**
 * Vendor driver of a door's QR code; the codes are lower case.
 */
public enum DoorAccessDriverType {

    ZUOLIN("zuolin"),
    ZUOLIN_V2("zuolin_v2"),
    HUARUN_ANGUAN("huarun_anguan"),
    DINGXIN("dingxin"),
    UCLBRT("uclbrt"),
    VANZHIHUI("vanzhihui"),
    LINGLING("lingling");

    private String code;

    DoorAccessDriverType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null; the match is exact, case included.
     */
    public static DoorAccessDriverType fromCode(String code) {
        if (code != null) {
            // Scans in declaration order and returns the first match; the seven codes are
            // distinct, so at most one constant matches, and the last constant's code is found
            // only after six failed comparisons.
            for (DoorAccessDriverType s : DoorAccessDriverType.values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }
}
