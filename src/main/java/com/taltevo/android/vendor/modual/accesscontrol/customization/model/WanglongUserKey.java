/*
 * Mutable holder whose only state is the id of the user that a cached key set belongs to.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.model;

/**
 * The cached lift and door keys of one user.
 */
public class WanglongUserKey {

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
