/*
 * Carries one door QR key to the client: its id, the door's names and type, the qrDriver and
 * qrCodeKey strings, the times that bound its use, and a free-form extra string. All values are
 * nullable and pass in and out unchanged, and nothing here checks whether the key has expired.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * A QR key of a door.
 */
public class DoorAccessQRKeyDTO {
    private Long id;
    private String doorName;
    private String doorDisplayName;
    /**
     * doorType is a raw Byte. DoorAccessType defines codes 0 to 4, but this field is not bound to
     * that enum.
     */
    private Byte doorType;
    /**
     * DoorAccessDriverType.fromCode can map this string to a constant, but it returns null for an
     * unknown code or one with different case, so check for null.
     */
    private String qrDriver;
    private String qrCodeKey;
    /**
     * createTimeMs and expireTimeMs carry an Ms suffix while currentTime and qrImageTimeout do
     * not, so this class does not fix the units of the last two.
     */
    private Long createTimeMs;
    private Long expireTimeMs;
    private Long currentTime;
    private Long qrImageTimeout;
    private String extra;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getDoorDisplayName() {
        return doorDisplayName;
    }

    public void setDoorDisplayName(String doorDisplayName) {
        this.doorDisplayName = doorDisplayName;
    }

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public String getQrDriver() {
        return qrDriver;
    }

    public void setQrDriver(String qrDriver) {
        this.qrDriver = qrDriver;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public Long getCreateTimeMs() {
        return createTimeMs;
    }

    public void setCreateTimeMs(Long createTimeMs) {
        this.createTimeMs = createTimeMs;
    }

    public Long getExpireTimeMs() {
        return expireTimeMs;
    }

    public void setExpireTimeMs(Long expireTimeMs) {
        this.expireTimeMs = expireTimeMs;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public Long getQrImageTimeout() {
        return qrImageTimeout;
    }

    public void setQrImageTimeout(Long qrImageTimeout) {
        this.qrImageTimeout = qrImageTimeout;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
