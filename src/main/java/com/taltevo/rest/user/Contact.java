/*
 * A contact as two strings, name and phone, rendered as JSON by toString; the phone stays a
 * String, so leading zeros and symbols are kept, and neither setter checks its input.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class Contact {

    private String contactName;

    private String contactPhone;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
