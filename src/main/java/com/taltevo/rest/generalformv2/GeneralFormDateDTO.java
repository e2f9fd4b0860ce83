/*
 * Holds the date-field settings of a general form: placeholders, output format, format and default
 * value types, mode, and a filter flag and type. The Byte fields carry coded values, and the class
 * stores them without any range check, so a value outside the listed codes passes through
 * unchanged.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

public class GeneralFormDateDTO {
//    开始 結束时间
    private String placeholder;
    /**
     * Second placeholder, stored independently of placeholder, so either may be null while the
     * other is set.
     */
    private String placeholderB;
    //时间的输出展示格式 (yyyy/mm/dd)
//    注意: 开始
    private String format;
    //时间的默认类型 (0时间戳  1当日时间)
//    注意: 开始 結束时间
    private Byte formatType;
//    时间的模式 (Y年 M年-月 MD年-月-日)
//    注意: 开始 結束时间
    private String mode;
    //默认值
    private String defaultValue;
    //默认值类型 (0: 空  1: 当前值  2: 动态值  100: 其它)
    private Byte defaultValueType;
    //    表单筛选类型 (0:单选  1:多选)
    private Byte filterFlag;
    /**
     * String filter type beside the Byte filterFlag; the two are set separately and this class
     * does not keep them consistent.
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

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Returns the boxed Byte, which is null when never set; unboxing it to byte, for example for
     * an enum fromCode lookup, would throw NullPointerException.
     */
    public Byte getFormatType() {
        return formatType;
    }

    public void setFormatType(Byte formatType) {
        this.formatType = formatType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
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
