/*
 * Names the two form model versions, each with a code string equal to its constant name.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import org.apache.commons.lang.StringUtils;

public enum GeneralFormModelVersion {
    GENERAL_FORM("GENERAL_FORM"),
    GENERAL_FORM_V2("GENERAL_FORM_V2");

    private String code;

    GeneralFormModelVersion(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns the constant whose code matches, so fromCode("GENERAL_FORM_V2") gives
     * GENERAL_FORM_V2; unlike valueOf, an unknown or null code returns null instead of throwing
     * IllegalArgumentException or NullPointerException.
     */
    public static GeneralFormModelVersion fromCode(String code) {
        for (GeneralFormModelVersion beVersion : GeneralFormModelVersion.values()) {
            if (StringUtils.equals(beVersion.getCode(), code)) {
                return beVersion;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
