/*
 * Typed answer for ListContactsBySceneRequest: the base answer plus a list of SceneContactV2DTO in
 * response. The getter returns the list itself, not a copy, so changes to it reach the answer.
 */
package com.taltevo.android.rest.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.util.List;

/**
 * The answer of ListContactsBySceneRequest: the contacts of a department.
 */
public class ListContactsBySceneRestResponse extends RestResponseBase {
    private List<SceneContactV2DTO> response;

    public List<SceneContactV2DTO> getResponse() {
        return response;
    }

    public void setResponse(List<SceneContactV2DTO> response) {
        this.response = response;
    }
}
