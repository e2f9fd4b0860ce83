/*
 * A plain holder for one Bluetooth key. BtAccessFragment fills it from the server's key list, and
 * matchKey copies its fields onto a scanned LockDevice whose address matches.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.model;

/**
 * One Bluetooth door key: the door's device address and name, the secret, the key's type, door, authorisation, id, driver and expiry.
 */
public class KeyItem {

    /**
     * Compared with a scanned device's address, ignoring case.
     */
    private String macAddress;

    private String displayName;

    /**
     * The secret handed to the open call as the device key.
     */
    private String key;

    /**
     * A primitive byte, so a key type missing from the server is stored as 0.
     */
    private byte keyType;

    private long doorId;

    private long authId;

    private long keyId;

    private String driver;

    /**
     * Expiry in milliseconds, taken from the key's expire time; 0 when none is given.
     */
    private long endTimeMills;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public long getDoorId() {
        return doorId;
    }

    public void setDoorId(long doorId) {
        this.doorId = doorId;
    }

    public long getAuthId() {
        return authId;
    }

    public void setAuthId(long authId) {
        this.authId = authId;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public long getEndTimeMills() {
        return endTimeMills;
    }

    public void setEndTimeMills(long endTimeMills) {
        this.endTimeMills = endTimeMills;
    }
}
