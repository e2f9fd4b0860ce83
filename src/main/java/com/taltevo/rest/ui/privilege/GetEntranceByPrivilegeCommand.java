/*
 * Request naming a module and a sceneToken for the entrance-by-privilege lookup; both are stored
 * as given with no check, and toString renders them as JSON.
 */
package com.taltevo.rest.ui.privilege;

import com.taltevo.util.StringHelper;

public class GetEntranceByPrivilegeCommand {

    private String module;

    private String sceneToken;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
