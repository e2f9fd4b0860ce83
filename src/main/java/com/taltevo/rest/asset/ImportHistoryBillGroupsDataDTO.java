/*
 * Holds one row of history bill-group import data, pairing a namespace's old billing cycle and
 * bill-day settings with the new bill day and period settings.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public class ImportHistoryBillGroupsDataDTO {
    /**
     * Every field, even the day numbers and the period interval, is a String, so callers must
     * parse them and handle null or non-numeric text themselves.
     */
    private String nameSpaceName;       //域空间名字
    private String oldBillingCycle;     //原账单出账规则
    private String oldBillsDayType;     //原账单日类型
    private String oldBillsDay;         //原账单日
    private String newBillsDay;         //新账单日
    /**
     * Only stores the text; the codes noted beside the field are not checked here, so any string
     * is accepted.
     */
    private String newPeriodInterval;   //新账单期间类型 0 直接迁移， 1，5，10阶梯式
    /**
     * The start and day index values are independent strings; nothing here checks their order or
     * range.
     */
    private String newIntervalStartIndex;   //上一期起始日
    private String newIntervalDayIndex; //下一期起始日

    public String getNameSpaceName() {
        return nameSpaceName;
    }

    public void setNameSpaceName(String nameSpaceName) {
        this.nameSpaceName = nameSpaceName;
    }

    public String getOldBillingCycle() {
        return oldBillingCycle;
    }

    public void setOldBillingCycle(String oldBillingCycle) {
        this.oldBillingCycle = oldBillingCycle;
    }

    public String getOldBillsDayType() {
        return oldBillsDayType;
    }

    public void setOldBillsDayType(String oldBillsDayType) {
        this.oldBillsDayType = oldBillsDayType;
    }

    public String getOldBillsDay() {
        return oldBillsDay;
    }

    public void setOldBillsDay(String oldBillsDay) {
        this.oldBillsDay = oldBillsDay;
    }

    public String getNewBillsDay() {
        return newBillsDay;
    }

    public void setNewBillsDay(String newBillsDay) {
        this.newBillsDay = newBillsDay;
    }

    public String getNewPeriodInterval() {
        return newPeriodInterval;
    }

    public void setNewPeriodInterval(String newPeriodInterval) {
        this.newPeriodInterval = newPeriodInterval;
    }

    public String getNewIntervalStartIndex() {
        return newIntervalStartIndex;
    }

    public void setNewIntervalStartIndex(String newIntervalStartIndex) {
        this.newIntervalStartIndex = newIntervalStartIndex;
    }

    public String getNewIntervalDayIndex() {
        return newIntervalDayIndex;
    }

    public void setNewIntervalDayIndex(String newIntervalDayIndex) {
        this.newIntervalDayIndex = newIntervalDayIndex;
    }

    /**
     * Renders through StringHelper.toJsonString rather than the default identity string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
