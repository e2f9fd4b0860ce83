package com.taltevo.ble.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for the BLE library's found device: the door device as the scan saw it (address, name,
 * signal, scan record) plus what the app reads from the record (firmware version, new or old protocol).
 */
public class BleDevice implements Parcelable {
    private String mac;
    private String name;
    private int rssi;
    private byte[] scanRecord;
    private String version;
    private boolean isNew;

    public BleDevice(String mac, String name, int rssi, byte[] scanRecord) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    protected BleDevice(Parcel in) {
        mac = in.readString();
        name = in.readString();
        rssi = in.readInt();
        scanRecord = in.createByteArray();
        version = in.readString();
        isNew = in.readByte() != 0;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
        dest.writeString(version);
        dest.writeByte((byte) (isNew ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
