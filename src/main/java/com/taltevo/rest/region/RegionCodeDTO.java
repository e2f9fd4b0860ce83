/*
 * Holds two independent Strings, regionCode and code. Nothing here relates or checks them, and
 * toString renders JSON through StringHelper.
 */
package com.taltevo.rest.region;

import com.taltevo.util.StringHelper;

public class RegionCodeDTO {

    private String regionCode;

    private String code;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
