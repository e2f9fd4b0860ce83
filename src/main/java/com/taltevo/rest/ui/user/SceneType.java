/*
 * Scenes with lowercase string codes; fromCode maps a code back to its constant.
 */
package com.taltevo.rest.ui.user;

/**
 * Scene the user is in.
 */
public enum SceneType {

    DEFAULT("default"),
    FAMILY("family"),
    PM_ADMIN("pm_admin"),
    ENTERPRISE("enterprise"),
    ENTERPRISE_NOAUTH("enterprise_noauth"),
    PARK_TOURIST("park_tourist");

    private String code;

    private SceneType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static SceneType fromCode(String code) {
        if (code != null) {
            for (SceneType s : SceneType.values()) {
                // equals makes the match case-sensitive: "enterprise_noauth" gives
                // ENTERPRISE_NOAUTH, but "ENTERPRISE_NOAUTH", the constant's own name, gives null,
                // the opposite of what valueOf accepts.
                if (code.equals(s.getCode())) {
                    return s;
                }
            }
        }
        return null;
    }
}
