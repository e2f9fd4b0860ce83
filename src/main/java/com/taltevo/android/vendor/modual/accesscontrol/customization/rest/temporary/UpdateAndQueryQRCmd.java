/*
 * Plain request body for the QR update-and-query call, holding an auth id (long) and a new storey
 * (int), each with a getter and a setter.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest.temporary;

public class UpdateAndQueryQRCmd {

    private long authId;
    private int newStorey;

    public long getAuthId() {
        return authId;
    }

    public void setAuthId(long authId) {
        this.authId = authId;
    }

    public int getNewStorey() {
        return newStorey;
    }

    public void setNewStorey(int newStorey) {
        this.newStorey = newStorey;
    }
}
