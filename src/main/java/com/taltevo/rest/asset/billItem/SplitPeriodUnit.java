/*
 * Unit for splitting a period. MONTH has code 1 and YEAR has code 2, and each carries a display
 * description.
 */
package com.taltevo.rest.asset.billItem;

import com.taltevo.util.StringHelper;

public enum SplitPeriodUnit {
    MONTH(1, "月"),
    YEAR(2, "年");

    private int code;

    private String description;

    SplitPeriodUnit(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Despite its name, this matches on the int code: fromStatus(2) gives YEAR, and 0 or 3 gives
     * null.
     */
    public static SplitPeriodUnit fromStatus(int code) {
        for (SplitPeriodUnit periodUnit : SplitPeriodUnit.values()) {
            if (periodUnit.getCode() == code) {
                return periodUnit;
            }
        }

        return null;
    }

    /**
     * Overrides the enum's default name output with StringHelper.toJsonString.
     */
    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
