/*
 * Serializable carrier of the contact editor's input, so it can travel as an intent extra and be
 * read back with getSerializableExtra.
 */
package com.taltevo.android.contacts.bean;

import java.io.Serializable;

/**
 * What the contact editor starts from: the organization, the request code of its result, and the
 * name, phone (with region code) and gender to fill in; flag marks a new contact added by hand.
 */
public class ContactEditParameter implements Serializable {

    private long organizationId;
    /**
     * Passed to startActivityForResult, so the caller recognises the editor's result by it.
     */
    private int requestCode;
    private String userName;
    private String userPhone;
    /**
     * Region code and gender are copied unchanged into the create command; the form offers no way
     * to edit them.
     */
    private int regionCode;
    private byte gender;
    private boolean flag;

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public byte getGender() {
        return gender;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
