/*
 * Describes one available variable by id, name, identifier and type, with a BigDecimal value, a
 * custom-value flag and a tax flag. toString renders it as JSON through StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

public class ListAvailableVariablesDTO {

    /**@Description 变量ID*/
    private Long variableId;

    /**@Description 变量名*/
    private String variableName;

    /**@Description 变量值*/
    private BigDecimal variableValue;

    /**@Description 0-该变量为自定义值，1-该变量为取值*/
    private Byte customValueFlag;

    /**
     * Byte code whose values are not listed in this class. Like every field here, it stays null
     * until its setter runs.
     */
    private Byte variableType;

    private String variableIdentifier;

    /**
     * Byte flag in the same style as customValueFlag; this class does not define its values.
     */
    private Byte taxFlag;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getTaxFlag() {
        return taxFlag;
    }

    public void setTaxFlag(Byte taxFlag) {
        this.taxFlag = taxFlag;
    }

    public Long getVariableId() {
        return variableId;
    }

    public String getVariableIdentifier() {
        return variableIdentifier;
    }

    public void setVariableIdentifier(String variableIdentifier) {
        this.variableIdentifier = variableIdentifier;
    }

    public void setVariableId(Long variableId) {
        this.variableId = variableId;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    /**
     * BigDecimal keeps the value exact, with no binary floating-point rounding. Compare values
     * with compareTo, because equals also checks scale: 1.0 and 1.00 are not equal under equals
     * but give 0 under compareTo.
     */
    public BigDecimal getVariableValue() {
        return variableValue;
    }

    public void setVariableValue(BigDecimal variableValue) {
        this.variableValue = variableValue;
    }

    public Byte getCustomValueFlag() {
        return customValueFlag;
    }

    public void setCustomValueFlag(Byte customValueFlag) {
        this.customValueFlag = customValueFlag;
    }

    public Byte getVariableType() {
        return variableType;
    }

    public void setVariableType(Byte variableType) {
        this.variableType = variableType;
    }
}
