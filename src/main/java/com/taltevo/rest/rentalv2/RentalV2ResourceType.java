/*
 * Resource kinds keyed by lowercase string codes. fromCode compares with equals, which is
 * case-sensitive, so "conference" maps to CONFERENCE while "Conference" and null both give null.
 */
package com.taltevo.rest.rentalv2;

/**
 * Kind of rental resource, as a resource instance names it.
 */
public enum RentalV2ResourceType {

    CONFERENCE("conference");

    private String code;

    private RentalV2ResourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static RentalV2ResourceType fromCode(String code) {
        if (code != null) {
            for (RentalV2ResourceType value : RentalV2ResourceType.values()) {
                if (code.equals(value.getCode())) {
                    return value;
                }
            }
        }
        return null;
    }
}
