/*
 * Holds the single-line text field settings of a general form: placeholder, maximum length, the
 * default value and its type, two rule lists, and filter settings. selectRules is a list of plain
 * strings marked @ItemType(String.class), while rules holds GeneralFormSingleLineTextRulesDTO
 * objects; the class stores both lists as handed in and applies neither.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class GeneralFormSingleLineTextDTO {
    /**
     * Single placeholder; unlike the date and number settings there is no second one.
     */
    private String placeholder;
//    文本长度
    private Integer maxLength;
//    默认值
    private String defaultValue;
//    默认值类型 (0: 空  1: 当前值  2: 动态值  100: 其它)
    private Byte defaultValueType;
 //     筛选提供的规则
 @ItemType(String.class)
 private List<String> selectRules;
//    文本内容的验证的正则rules
    private List<GeneralFormSingleLineTextRulesDTO> rules;
//    表单筛选类型 (0:单选  1:多选)
    private Byte filterFlag;
    /**
     * String filter type beside the Byte filterFlag, set separately.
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

    /**
     * Boxed Integer, null when unset; nothing here checks defaultValue against this length.
     */
    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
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

    public List<GeneralFormSingleLineTextRulesDTO> getRules() {
        return rules;
    }

    public void setRules(List<GeneralFormSingleLineTextRulesDTO> rules) {
        this.rules = rules;
    }

    public List<String> getSelectRules() {
        return selectRules;
    }

    public void setSelectRules(List<String> selectRules) {
        this.selectRules = selectRules;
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
