/*
 * Bean holding one contact name, with a toString built by StringHelper.toJsonString.
 */
package com.taltevo.rest.archives;

import com.taltevo.util.StringHelper;

/**
 * A contact kept in the archives.
 */
public class ArchivesContactDTO {
    /**
     * Only field; null until setContactName is called.
     */
    private String contactName;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
