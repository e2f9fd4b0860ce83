/*
 * A mutable record; nothing in it validates or links its fields except getAuthStoreyInfo, which
 * joins authStorey with storeyInfos. The last six fields have the same names and types as in
 * QrKeyExtra, so the LINGLING data read from a key's extra JSON can be copied across one to one.
 * QrCodeUtil.createLinglingQrCode reads linglingId, authStorey, authLevel and keys from it.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.model;

import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;

import java.util.List;

/**
 * One QR door key as shown and cached: the door, the QR driver and door type that decide how the key
 * is drawn, the key text, the server time and timeouts, and for LINGLING lifts the floor data.
 */
public class QrKey {

    private long id;

    private String doorName;

    private String qrDriver;

    private byte doorType;

    private String qrCodeKey;

    private long currentTime;

    private long qrTimeout;

    private long qrImageTimeout;

    /**
     * A primitive, so an unset floor reads as 0, and getAuthStoreyInfo then matches only an entry
     * whose storey is 0.
     */
    private long authStorey;

    /**
     * Boxed so it can be absent; when it is null, createLinglingQrCode leaves the level out of its
     * JSON, because org.json drops a key that is put with a null value.
     */
    private Integer authLevel;

    private String linglingId;

    /**
     * May be null; the LINGLING code builder writes an empty array in that case.
     */
    private List<String> keys;

    private List<Long> storeyAuthList;

    private List<DoorLinglingAuthStoreyInfo> storeyInfos;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getQrDriver() {
        return qrDriver;
    }

    public void setQrDriver(String qrDriver) {
        this.qrDriver = qrDriver;
    }

    public byte getDoorType() {
        return doorType;
    }

    public void setDoorType(byte doorType) {
        this.doorType = doorType;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getQrTimeout() {
        return qrTimeout;
    }

    public void setQrTimeout(long qrTimeout) {
        this.qrTimeout = qrTimeout;
    }

    public long getQrImageTimeout() {
        return qrImageTimeout;
    }

    public void setQrImageTimeout(long qrImageTimeout) {
        this.qrImageTimeout = qrImageTimeout;
    }

    public long getAuthStorey() {
        return authStorey;
    }

    public void setAuthStorey(long authStorey) {
        this.authStorey = authStorey;
    }

    public Integer getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(Integer authLevel) {
        this.authLevel = authLevel;
    }

    public String getLinglingId() {
        return linglingId;
    }

    public void setLinglingId(String linglingId) {
        this.linglingId = linglingId;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public List<Long> getStoreyAuthList() {
        return storeyAuthList;
    }

    public void setStoreyAuthList(List<Long> storeyAuthList) {
        this.storeyAuthList = storeyAuthList;
    }

    public List<DoorLinglingAuthStoreyInfo> getStoreyInfos() {
        return storeyInfos;
    }

    public void setStoreyInfos(List<DoorLinglingAuthStoreyInfo> storeyInfos) {
        this.storeyInfos = storeyInfos;
    }

    /**
     * The floor info of the authorised floor among the choosable ones, or null when it isn't listed.
     */
    public DoorLinglingAuthStoreyInfo getAuthStoreyInfo() {
        if (storeyInfos != null) {
            for (DoorLinglingAuthStoreyInfo info : storeyInfos) {
                // The null check on getStorey must come before ==, because comparing with the long
                // authStorey unboxes the value, and a null would throw NullPointerException; null
                // entries are skipped too. The first match wins, e.g. authStorey 5 with storeys
                // [3, 5, 5] returns the second entry.
                if (info != null && info.getStorey() != null && info.getStorey() == authStorey) {
                    return info;
                }
            }
        }
        return null;
    }
}
