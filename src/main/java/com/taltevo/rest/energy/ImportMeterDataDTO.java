/*
 * Holds one row of meter data with every field as raw text, including readings, rate, auto flag,
 * child meter numbers and up to three category names; toString gives JSON via StringHelper.
 */
package com.taltevo.rest.energy;

import com.taltevo.util.StringHelper;

public class ImportMeterDataDTO {
    /**
     * Use type and meter type stay as text here; turning them into codes happens outside this
     * class.
     */
    private String meterUseType;
    private String meterName;
    private String meterNumber;
    private String meterType;
    private String meterCategoryName;
    /**
     * Readings and rate are kept as text rather than numbers, so a value that does not parse can
     * still be held and reported back.
     */
    private String maxReading;
    private String startReading;
    private String rate;
    /**
     * The address is free text; no lookup against stored addresses is done here.
     */
    private String relatedAddress;
    /**
     * Several child meter numbers may share this one string; this class neither splits nor checks
     * them.
     */
    private String childMeterNumbers;
    /**
     * The flag is text, not a Byte; AutoFlag.fromContent can turn one of its two labels into the
     * enum, and any other text gives null there.
     */
    private String autoFlag;
    /**
     * These sit beside meterCategoryName as the second and third category names; all three are
     * free text and may be null.
     */
    private String secondMeterCategoryName;
    private String thirdMeterCategoryName;

    public String getMeterUseType() {
        return meterUseType;
    }

    public void setMeterUseType(String meterUseType) {
        this.meterUseType = meterUseType;
    }

    public String getMeterName() {
        return meterName;
    }

    public void setMeterName(String meterName) {
        this.meterName = meterName;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getMeterCategoryName() {
        return meterCategoryName;
    }

    public void setMeterCategoryName(String meterCategoryName) {
        this.meterCategoryName = meterCategoryName;
    }

    public String getMaxReading() {
        return maxReading;
    }

    public void setMaxReading(String maxReading) {
        this.maxReading = maxReading;
    }

    public String getStartReading() {
        return startReading;
    }

    public void setStartReading(String startReading) {
        this.startReading = startReading;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getChildMeterNumbers() {
        return childMeterNumbers;
    }

    public void setChildMeterNumbers(String childMeterNumbers) {
        this.childMeterNumbers = childMeterNumbers;
    }

    public String getRelatedAddress() {
        return relatedAddress;
    }

    public void setRelatedAddress(String relatedAddress) {
        this.relatedAddress = relatedAddress;
    }

    public String getAutoFlag() {
        return autoFlag;
    }

    public void setAutoFlag(String autoFlag) {
        this.autoFlag = autoFlag;
    }

    public String getSecondMeterCategoryName() {
        return secondMeterCategoryName;
    }

    public void setSecondMeterCategoryName(String secondMeterCategoryName) {
        this.secondMeterCategoryName = secondMeterCategoryName;
    }

    public String getThirdMeterCategoryName() {
        return thirdMeterCategoryName;
    }

    public void setThirdMeterCategoryName(String thirdMeterCategoryName) {
        this.thirdMeterCategoryName = thirdMeterCategoryName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
