/*
 * Groups four strings that describe a camera's live video as a mutable bean. Nothing here
 * validates the addresses, so each getter returns exactly what was set, or null.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Live video of a camera.
 */
public class AclinkCameraVideoDTO {
    private String name;
    private String ownerName;
    private String url;
    /**
     * Set independently of url, so either one may be null while the other holds a value.
     */
    private String picUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
