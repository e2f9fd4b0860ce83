package com.itlong.jiarbleaar.bean;

/**
 * Stands in for the itlong BLE SDK's Device: a device to scan for; a(String) sets its unique address,
 * a(int) the code its callers give (0x55).
 */
public class Device {
    private String devUnique;
    private int code;

    public void a(String devUnique) {
        this.devUnique = devUnique;
    }

    public void a(int code) {
        this.code = code;
    }

    public String getDevUnique() {
        return devUnique;
    }
}
