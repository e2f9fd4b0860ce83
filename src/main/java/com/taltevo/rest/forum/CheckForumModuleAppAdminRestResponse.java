/*
 * The payload type, CheckModuleAppAdminResponse, has no Forum in its name, while this envelope
 * does; the two pair up.
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is the forum module app admin check.
 */
public class CheckForumModuleAppAdminRestResponse extends RestResponseBase {
    private CheckModuleAppAdminResponse response;

    public CheckModuleAppAdminResponse getResponse() {
        return response;
    }

    public void setResponse(CheckModuleAppAdminResponse response) {
        this.response = response;
    }
}
