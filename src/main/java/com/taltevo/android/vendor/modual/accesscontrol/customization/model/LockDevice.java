/*
 * Describes one nearby Bluetooth lock as a plain mutable record. The scan side (device object,
 * name, address, signal) is set when the lock is seen. The key side (key text, door, auth and key
 * ids, type, role, versions, times, opening flag) is filled once a user key matches it. Identity
 * rests on the device address alone, so a set of these holds one entry per lock however often it
 * is scanned, and other fields can be updated in place on the stored entry.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.model;

import com.taltevo.ble.data.BleDevice;

import java.util.Objects;

/**
 * A Bluetooth door lock found nearby: the scanned device and signal, and, once matched with one of the user's keys, the key and the door's details.
 */
public class LockDevice {

    private BleDevice bleDevice;

    private String btName;

    private String displayName;

    /**
     * The only field used by equals and hashCode; two locks that both have a null address count as
     * the same lock.
     */
    private String deviceAddress;

    /**
     * Signal strength from the latest scan; it is not part of identity, so a fresh scan hit can
     * overwrite it on the stored entry without changing where that entry sits in a set.
     */
    private int deviceRssi;

    private String deviceKey;

    private long doorId;

    private long authId;

    private long keyId;

    private byte keyType;

    private String driverType;

    private int deviceType;

    private int role;

    private boolean connectNet;

    private int upgradePermissions;

    private String lockVersion;

    private String newVersion;

    /**
     * Start and end times in milliseconds; both stay 0 until set, and this class never compares
     * them.
     */
    private long startTimeMills;

    private long endTimeMills;

    private boolean opening;

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public String getBtName() {
        return btName;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * Changing the address changes the hash code, so do not call this while the object is in a
     * HashSet or is a HashMap key, or it can no longer be found there.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }

    public void setDeviceRssi(int deviceRssi) {
        this.deviceRssi = deviceRssi;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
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

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isConnectNet() {
        return connectNet;
    }

    public void setConnectNet(boolean connectNet) {
        this.connectNet = connectNet;
    }

    public int getUpgradePermissions() {
        return upgradePermissions;
    }

    public void setUpgradePermissions(int upgradePermissions) {
        this.upgradePermissions = upgradePermissions;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public void setStartTimeMills(long startTimeMills) {
        this.startTimeMills = startTimeMills;
    }

    public long getEndTimeMills() {
        return endTimeMills;
    }

    public void setEndTimeMills(long endTimeMills) {
        this.endTimeMills = endTimeMills;
    }

    public boolean isOpening() {
        return opening;
    }

    public void setOpening(boolean opening) {
        this.opening = opening;
    }

    /**
     * One lock per device address, so repeated scan hits of the same lock count once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LockDevice)) {
            return false;
        }
        // Matching by instanceof lets a subclass equal a plain LockDevice with the same address;
        // e.g. two scans of one address give equal objects even when their rssi differs.
        return Objects.equals(deviceAddress, ((LockDevice) o).deviceAddress);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, so equal locks always share a bucket; a null
        // address hashes to 0.
        return Objects.hashCode(deviceAddress);
    }
}
