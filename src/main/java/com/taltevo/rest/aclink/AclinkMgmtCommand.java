/*
 * Gathers the door id, Wi-Fi name and password, and a server id for a door settings request, as a
 * mutable bean printed through StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Asks for the encrypted Wi-Fi settings command of a door.
 */
public class AclinkMgmtCommand {
    private Long doorId;
    private String wifiSsid;
    /**
     * Held as plain text; any encryption happens outside this class.
     */
    private String wifiPwd;
    /**
     * Boxed Long that stays null until setServerId is called.
     */
    private Long serverId;

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
