/*
 * Describes one variable used in charging: an identifier, a display name, a value, a placeholder,
 * a second identifier in refVariableIdentifier, and two byte flags.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public class ChargingVariable {
    private String variableIdentifier;
    private String variableName;
    /**
     * The value is kept as text, so any numeric meaning is left to the code that reads it; no
     * parsing or range check happens here.
     */
    private String variableValue;
    /**
     * Flags are boxed bytes with no allowed set of values enforced here, and they are null while
     * unset.
     */
    private Byte customValueFlag;
    /**
     * Holds only the identifier string; nothing in this class resolves it or checks that it
     * exists.
     */
    private String refVariableIdentifier;
    private Byte taxFlag;
    private String variablePlaceholder;

    public String getVariablePlaceholder() {
        return variablePlaceholder;
    }

    public void setVariablePlaceholder(String variablePlaceholder) {
        this.variablePlaceholder = variablePlaceholder;
    }

    public Byte getTaxFlag() {
        return taxFlag;
    }

    public void setTaxFlag(Byte taxFlag) {
        this.taxFlag = taxFlag;
    }

    public String getRefVariableIdentifier() {
        return refVariableIdentifier;
    }

    public void setRefVariableIdentifier(String refVariableIdentifier) {
        this.refVariableIdentifier = refVariableIdentifier;
    }

    public String getVariableIdentifier() {
        return variableIdentifier;
    }

    public void setVariableIdentifier(String variableIdentifier) {
        this.variableIdentifier = variableIdentifier;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public String getVariableValue() {
        return variableValue;
    }

    public void setVariableValue(String variableValue) {
        this.variableValue = variableValue;
    }

    public Byte getCustomValueFlag() {
        return customValueFlag;
    }

    public void setCustomValueFlag(Byte customValueFlag) {
        this.customValueFlag = customValueFlag;
    }

    /**
     * Renders through StringHelper.toJsonString instead of the default identity string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
