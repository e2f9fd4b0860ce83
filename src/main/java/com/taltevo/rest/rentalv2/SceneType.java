/*
 * Scene kinds keyed by string codes. fromCode uses case-sensitive equals, so only "park_tourist"
 * gives PARK_TOURIST; null or any other text gives null.
 */
package com.taltevo.rest.rentalv2;

/**
 * Scene a rental is made in.
 */
public enum SceneType {

    PARK_TOURIST("park_tourist");

    private String code;

    private SceneType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static SceneType fromCode(String code) {
        if (code != null) {
            for (SceneType value : SceneType.values()) {
                if (code.equals(value.getCode())) {
                    return value;
                }
            }
        }
        return null;
    }
}
