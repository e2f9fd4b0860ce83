/*
 * Adds a nullable Byte readFlag to the inherited notice fields, and builds its toString by passing
 * the whole object to StringHelper.toJsonString.
 */
package com.taltevo.rest.notice;

import com.taltevo.util.StringHelper;

public class MyEnterpriseNoticeDTO extends EnterpriseNoticeDTO {
    private Byte readFlag;

    public Byte getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(Byte readFlag) {
        this.readFlag = readFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
