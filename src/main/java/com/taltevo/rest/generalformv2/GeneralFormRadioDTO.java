/*
 * Holds a radio field's display type, option list, default option and an options config string;
 * every field may be null, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Settings of a radio field: its options, the preselected one and how they are shown.
 */
public class GeneralFormRadioDTO {
    /**
     * A Byte code whose meanings are not defined in this class; null when unset.
     */
    private Byte displayType;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * here.
     */
    private List<String> options;
    /**
     * A plain String; nothing in this class checks that it appears in options.
     */
    private String defaultOption;
    private String optionsConfig;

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

    public String getDefaultOption() {
        return defaultOption;
    }

    public void setDefaultOption(String defaultOption) {
        this.defaultOption = defaultOption;
    }

    public String getOptionsConfig() {
        return optionsConfig;
    }

    public void setOptionsConfig(String optionsConfig) {
        this.optionsConfig = optionsConfig;
    }
}
