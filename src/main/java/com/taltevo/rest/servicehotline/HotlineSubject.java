/*
 * Holds an Integer serviceType and a title string for each subject. The service type is a raw
 * number that nothing in this class checks. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.util.StringHelper;

/**
 * A hotline subject: its service type and title.
 */
public class HotlineSubject {
    private Integer serviceType;

    private String title;

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
