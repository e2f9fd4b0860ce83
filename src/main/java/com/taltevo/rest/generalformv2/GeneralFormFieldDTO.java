/*
 * Describes one field with a string name and type and two Byte flags; fieldExtra's layout depends
 * on fieldType, which is a free string not checked here.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * One field of a form: name, type, flags, its type-specific settings (fieldExtra) and its value, both as JSON.
 */
public class GeneralFormFieldDTO {
    private String fieldName;
    private String fieldType;
    /**
     * Byte flag; it is boxed and may be null, so unboxing it without a check can throw.
     */
    private Byte requiredFlag;
    /**
     * Named readonly rather than readonlyFlag, yet it is a Byte like requiredFlag and can likewise
     * be null.
     */
    private Byte readonly;
    private String fieldExtra;
    /**
     * The entered value as a string; nothing here checks it against fieldType or fieldExtra.
     */
    private String fieldValue;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public Byte getRequiredFlag() {
        return requiredFlag;
    }

    public void setRequiredFlag(Byte requiredFlag) {
        this.requiredFlag = requiredFlag;
    }

    public Byte getReadonly() {
        return readonly;
    }

    public void setReadonly(Byte readonly) {
        this.readonly = readonly;
    }

    public String getFieldExtra() {
        return fieldExtra;
    }

    public void setFieldExtra(String fieldExtra) {
        this.fieldExtra = fieldExtra;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
