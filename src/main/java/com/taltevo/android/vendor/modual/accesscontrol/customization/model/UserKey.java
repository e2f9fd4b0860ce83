/*
 * Mutable holder pairing a user id with that user's list of KeyItem entries.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.model;

import java.util.ArrayList;

/**
 * The cached Bluetooth keys of one user.
 */
public class UserKey {

    private long userId;

    /**
     * Null until set; the getter hands out the stored list itself, not a copy.
     */
    private ArrayList<KeyItem> keyItems;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ArrayList<KeyItem> getKeyItems() {
        return keyItems;
    }

    public void setKeyItems(ArrayList<KeyItem> keyItems) {
        this.keyItems = keyItems;
    }
}
