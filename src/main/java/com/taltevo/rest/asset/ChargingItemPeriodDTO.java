/*
 * Holds the period settings of a charging item for transfer: a period type code with its
 * expression, a generate-day type code with its expression, a display name, instruction text and
 * two ids.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public class ChargingItemPeriodDTO {
    /**
     * Every field is a boxed type or String, so any of them stays null until its setter runs, and
     * setters store values unchecked.
     */
    private Long periodId;
    private String displayName;
    /**
     * The type codes are raw bytes and the expressions raw strings; nothing here checks that a
     * code and its expression agree or parses the expression.
     */
    private Byte periodType;
    private String periodExpression;
    private Byte generateDayType;
    private String generateDayExpression;
    private String instruction;
    private Long refId;

    /**
     * Renders the object through StringHelper.toJsonString rather than the default identity
     * string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Byte getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Byte periodType) {
        this.periodType = periodType;
    }

    public String getPeriodExpression() {
        return periodExpression;
    }

    public void setPeriodExpression(String periodExpression) {
        this.periodExpression = periodExpression;
    }

    public Byte getGenerateDayType() {
        return generateDayType;
    }

    public void setGenerateDayType(Byte generateDayType) {
        this.generateDayType = generateDayType;
    }

    public String getGenerateDayExpression() {
        return generateDayExpression;
    }

    public void setGenerateDayExpression(String generateDayExpression) {
        this.generateDayExpression = generateDayExpression;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }
}
