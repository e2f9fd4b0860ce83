/*
 * Carries one nullable Byte admin flag, given at construction and replaceable later through the
 * setter.
 */
package com.taltevo.android.oa.contacts.bean;

public class OAContactAdminEvent {
    private Byte isAdmin;

    public OAContactAdminEvent(Byte isAdmin) {
        this.isAdmin = isAdmin;
    }

    public Byte getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Byte isAdmin) {
        this.isAdmin = isAdmin;
    }
}
