/*
 * Describes one logged standard price by display name, decimal value, type, tax flag and update
 * time. toString renders the entry as JSON through StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

public class ListStandardPriceLogsDTO {

    /**@Description 展示在前端的名称*/
    private String standardPriceDisplayName;

    /**@Description 标准的值*/
    private BigDecimal standardPriceValue;

    /**@Description 标准项的类型*/
    private String standardPriceType;

    /**
     * Byte flag in the same style as taxFlag in ListAvailableVariablesDTO; this class does not
     * define its values.
     */
    private Byte taxFlag;

    /**@Description 更新时间*/
    private String updateTime;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /**
     * The update time is kept as a String and never parsed here, so sorting logs by it depends on
     * the text format the producer writes.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStandardPriceDisplayName() {
        return standardPriceDisplayName;
    }

    public void setStandardPriceDisplayName(String standardPriceDisplayName) {
        this.standardPriceDisplayName = standardPriceDisplayName;
    }

    /**
     * BigDecimal keeps the value exact. Compare values with compareTo, because equals also checks
     * scale and treats 5.0 and 5.00 as different.
     */
    public BigDecimal getStandardPriceValue() {
        return standardPriceValue;
    }

    public void setStandardPriceValue(BigDecimal standardPriceValue) {
        this.standardPriceValue = standardPriceValue;
    }

    public String getStandardPriceType() {
        return standardPriceType;
    }

    public void setStandardPriceType(String standardPriceType) {
        this.standardPriceType = standardPriceType;
    }

    public Byte getTaxFlag() {
        return taxFlag;
    }

    public void setTaxFlag(Byte taxFlag) {
        this.taxFlag = taxFlag;
    }
}
