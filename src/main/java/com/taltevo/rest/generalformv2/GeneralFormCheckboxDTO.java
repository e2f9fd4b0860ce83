/*
 * Holds a checkbox field's display type, its option labels as strings, the preselected labels and
 * a flag-guarded maximum, all boxed and nullable.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Settings of a checkbox field: its options, the preselected ones and the limit on how many may be picked.
 */
public class GeneralFormCheckboxDTO {
    private Byte displayType;
    /**
     * Option labels as plain strings; defaultOptions holds labels too, and nothing here checks
     * that each of them is in this list.
     */
    private List<String> options;
    private List<String> defaultOptions;
    /**
     * Extra option settings as a single string, stored unparsed.
     */
    private String optionsConfig;
    /**
     * Flag paired with maxNum; the class sets and returns them independently, so either can be set
     * without the other.
     */
    private Byte maxNumFlag;
    private Integer maxNum;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getDisplayType() {
        return displayType;
    }

    public void setDisplayType(Byte displayType) {
        this.displayType = displayType;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public List<String> getDefaultOptions() {
        return defaultOptions;
    }

    public void setDefaultOptions(List<String> defaultOptions) {
        this.defaultOptions = defaultOptions;
    }

    public String getOptionsConfig() {
        return optionsConfig;
    }

    public void setOptionsConfig(String optionsConfig) {
        this.optionsConfig = optionsConfig;
    }

    public Byte getMaxNumFlag() {
        return maxNumFlag;
    }

    public void setMaxNumFlag(Byte maxNumFlag) {
        this.maxNumFlag = maxNumFlag;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }
}
