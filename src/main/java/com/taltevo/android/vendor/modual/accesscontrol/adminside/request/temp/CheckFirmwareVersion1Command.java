/*
 * Carries the parameters of a firmware check for one door: its ID plus the Bluetooth and Wi-Fi
 * firmware version strings, each exposed through a plain getter and setter without validation.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp;

public class CheckFirmwareVersion1Command {
    /*门禁 ID*/
    private Long doorId;
    /*检查的蓝牙固件*/
    private String bleVer;
    /*检查的wifi固件*/
    private String wifiVer;

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getBleVer() {
        return bleVer;
    }

    public void setBleVer(String bleVer) {
        this.bleVer = bleVer;
    }

    public String getWifiVer() {
        return wifiVer;
    }

    public void setWifiVer(String wifiVer) {
        this.wifiVer = wifiVer;
    }
}
