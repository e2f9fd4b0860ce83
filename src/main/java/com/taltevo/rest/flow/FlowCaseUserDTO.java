/*
 * Holds only a nullable user name string for each participant. toString renders it through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * A user taking part in a flow case.
 */
public class FlowCaseUserDTO {
    private String userName;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
