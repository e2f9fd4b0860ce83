/*
 * Holds the number-field settings of a general form: placeholders, counter input mode and limit,
 * min and max, unit display and position, the default value and its type, step and precision
 * switches with their values, and filter settings. Several values come as a switch plus a value
 * (stepStatus with step, precisionStatus with precision, unitDisplay with unit). The class stores
 * each half independently and checks none of them, so a reader must consult the switch before
 * relying on the value.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

public class GeneralFormNumberDTO {
//    placeholder|范围输入
//    注意: 开始 結束时间
    private String placeholder;
    /**
     * Second placeholder, set apart from placeholder; either may be null on its own.
     */
    private String placeholderB;
//	计数器模式
    private Byte inputMode;
//            限制输入
//    注意: 计数器
    private Byte inputLimit;
//            最小值
//    注意: 计数器
    private Integer min;
//            最大值
//    注意: 计数器
    private Integer max;
//            0-否,1-后缀元
    private Byte unitDisplay;
//    单位位置 0-前面 1-后面
    private Byte unitPosition;
//	单位
    private String unit;
//    默认值
    private String defaultValue;
//          默认值类型 (0: 空  1: 当前值  2: 动态值  100: 其它)
    private Byte defaultValueType;
// 步长开关 (0关 1开)
    private Byte stepStatus;
//  步长
    private Float step;
//    精度开关(0关 1开)
    private Byte precisionStatus;
//    精度
    private Integer precision;
//    表单筛选类型 (0:单选  1:多选)
    private Byte filterFlag;
    /**
     * Filter type as a String beside the Byte filterFlag; each is set separately.
     */
    private String filterType;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getPlaceholderB() {
        return placeholderB;
    }

    public void setPlaceholderB(String placeholderB) {
        this.placeholderB = placeholderB;
    }

    public Byte getInputMode() {
        return inputMode;
    }

    public void setInputMode(Byte inputMode) {
        this.inputMode = inputMode;
    }

    public Byte getInputLimit() {
        return inputLimit;
    }

    public void setInputLimit(Byte inputLimit) {
        this.inputLimit = inputLimit;
    }

    /**
     * min and max are boxed Integers, null when unset, and are stored as given; nothing here
     * requires min to be no greater than max, so a reader that needs that order must check it.
     */
    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Byte getUnitDisplay() {
        return unitDisplay;
    }

    public void setUnitDisplay(Byte unitDisplay) {
        this.unitDisplay = unitDisplay;
    }

    public Byte getUnitPosition() {
        return unitPosition;
    }

    public void setUnitPosition(Byte unitPosition) {
        this.unitPosition = unitPosition;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Byte getDefaultValueType() {
        return defaultValueType;
    }

    public void setDefaultValueType(Byte defaultValueType) {
        this.defaultValueType = defaultValueType;
    }

    public Byte getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(Byte stepStatus) {
        this.stepStatus = stepStatus;
    }

    /**
     * step is a Float, so a value such as 0.1 is held as the nearest float rather than exactly;
     * precision, by contrast, is an Integer.
     */
    public Float getStep() {
        return step;
    }

    public void setStep(Float step) {
        this.step = step;
    }

    public Byte getPrecisionStatus() {
        return precisionStatus;
    }

    public void setPrecisionStatus(Byte precisionStatus) {
        this.precisionStatus = precisionStatus;
    }

    /**
     * precision is read together with precisionStatus; a non-null precision with the switch at 0
     * is still stored.
     */
    public Integer getPrecision() {
        return precision;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    public Byte getFilterFlag() {
        return filterFlag;
    }

    public void setFilterFlag(Byte filterFlag) {
        this.filterFlag = filterFlag;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
}
