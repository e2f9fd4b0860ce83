/*
 * Describes one field of a form template: its value type, name, content type, display name and
 * description, plus two Byte flags. RequestTemplateDTO carries a list of these. All values are
 * plain get/set pairs with no checks, so any of them may be null.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class FieldDTO {

    /**
     * Raw text, not a FieldType constant; a caller can convert it with FieldType.fromCode, which
     * returns null for an unmatched code.
     */
    private String fieldType;

    private String fieldName;

    private String fieldContentType;

    /**
     * Boxed Byte, so null is possible and differs from zero; unboxing a null flag would throw.
     */
    private Byte dynamicFlag;

    private String fieldDesc;

    private String fieldDisplayName;

    private Byte requiredFlag;

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldContentType() {
        return fieldContentType;
    }

    public void setFieldContentType(String fieldContentType) {
        this.fieldContentType = fieldContentType;
    }

    public Byte getDynamicFlag() {
        return dynamicFlag;
    }

    public void setDynamicFlag(Byte dynamicFlag) {
        this.dynamicFlag = dynamicFlag;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public void setFieldDesc(String fieldDesc) {
        this.fieldDesc = fieldDesc;
    }

    public String getFieldDisplayName() {
        return fieldDisplayName;
    }

    public void setFieldDisplayName(String fieldDisplayName) {
        this.fieldDisplayName = fieldDisplayName;
    }

    public Byte getRequiredFlag() {
        return requiredFlag;
    }

    public void setRequiredFlag(Byte requiredFlag) {
        this.requiredFlag = requiredFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
