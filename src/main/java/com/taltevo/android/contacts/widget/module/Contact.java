/*
 * A plain holder for one row of a contact list, filled through its setters. equals and hashCode
 * both use userId and detailId together, and either may be null. Two contacts are equal only when
 * both ids match, with null matching null. ContactWidget relies on this equality when it looks
 * contacts up in its chosen list.
 */
package com.taltevo.android.contacts.widget.module;

import java.util.Objects;

/**
 * A contact of a contact list or chooser: the user (id 0 or none when not signed up), the member
 * record, name, avatar and phone. Two contacts are the same user when their ids match.
 */
public class Contact {

    private Long userId;

    private Long detailId;

    private String displayName;

    private String avatar;

    private String phone;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Contact)) {
            return false;
        }
        Contact other = (Contact) o;
        // For example, userId 5 with detailId 8 is not equal to userId 5 with detailId 9, while
        // two contacts with both ids null are equal.
        return Objects.equals(userId, other.userId) && Objects.equals(detailId, other.detailId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal contacts always share a hash.
        return Objects.hash(userId, detailId);
    }
}
