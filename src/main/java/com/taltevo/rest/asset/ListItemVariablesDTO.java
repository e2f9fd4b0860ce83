/*
 * Describes one variable of an item by id, logical name, display name and a type byte. toString
 * emits it as JSON through StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public class ListItemVariablesDTO {

    /**
     * The logical name and the display name are kept side by side, and this class never fills one
     * from the other, so each must be set on its own.
     */
    private String variableLogicName;
    private Long variableId;
    private String variableDisplayName;

    /**
     * Byte code whose values are not listed in this class; it stays null until set.
     */
    private Byte variableType;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getVariableLogicName() {
        return variableLogicName;
    }

    public void setVariableLogicName(String variableLogicName) {
        this.variableLogicName = variableLogicName;
    }

    public Long getVariableId() {
        return variableId;
    }

    public void setVariableId(Long variableId) {
        this.variableId = variableId;
    }

    public String getVariableDisplayName() {
        return variableDisplayName;
    }

    public void setVariableDisplayName(String variableDisplayName) {
        this.variableDisplayName = variableDisplayName;
    }

    public Byte getVariableType() {
        return variableType;
    }

    public void setVariableType(Byte variableType) {
        this.variableType = variableType;
    }
}
