/*
 * Mutable holder pairing a user id with a list of DefaultFloor entries, one per door group.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model;

import java.util.List;

/**
 * One user's default lift floors, one per door group.
 */
public class DefaultModel {

    private long userId;

    /**
     * Null until set; it is stored and returned as is, without a copy.
     */
    private List<DefaultFloor> list;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<DefaultFloor> getList() {
        return list;
    }

    public void setList(List<DefaultFloor> list) {
        this.list = list;
    }
}
