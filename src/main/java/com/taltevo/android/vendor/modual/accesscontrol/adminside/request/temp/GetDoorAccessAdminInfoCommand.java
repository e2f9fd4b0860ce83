/*
 * Carries one hardware ID string as a request parameter, through a plain getter and setter.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp;

public class GetDoorAccessAdminInfoCommand {
    /*蓝牙设备 ID*/
    private String hardwareId;

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }
}
