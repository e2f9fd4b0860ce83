/*
 * A plain holder for the access control entry's capability flags and app id, with a getter and
 * setter for each field.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.model;

/**
 * What the access control entry offers in this app (flags 1 yes, 0 no): Bluetooth, QR, remote and face opening, showing my keys, the highlighted style; and the app id.
 */
public class AccessCapability {

    private int appId;

    /**
     * The int fields default to 0, so any flag that is never set reads as no.
     */
    private int isSupportSmart;

    private int isSupportQR;

    private int isSupportLongRange;

    private int isSupportFace;

    private int isShowMyKey;

    private int isHighlight;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getIsSupportSmart() {
        return isSupportSmart;
    }

    public void setIsSupportSmart(int isSupportSmart) {
        this.isSupportSmart = isSupportSmart;
    }

    public int getIsSupportQR() {
        return isSupportQR;
    }

    public void setIsSupportQR(int isSupportQR) {
        this.isSupportQR = isSupportQR;
    }

    public int getIsSupportLongRange() {
        return isSupportLongRange;
    }

    public void setIsSupportLongRange(int isSupportLongRange) {
        this.isSupportLongRange = isSupportLongRange;
    }

    public int getIsSupportFace() {
        return isSupportFace;
    }

    public void setIsSupportFace(int isSupportFace) {
        this.isSupportFace = isSupportFace;
    }

    public int getIsShowMyKey() {
        return isShowMyKey;
    }

    public void setIsShowMyKey(int isShowMyKey) {
        this.isShowMyKey = isShowMyKey;
    }

    public int getIsHighlight() {
        return isHighlight;
    }

    public void setIsHighlight(int isHighlight) {
        this.isHighlight = isHighlight;
    }
}
