/*
 * Sends a ListCommunitiesBySceneCommand to the scene community api and registers
 * CommunityListCommunitiesBySceneRestResponse for the answer.
 */
package com.taltevo.android.rest.community;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.community.CommunityListCommunitiesBySceneRestResponse;
import com.taltevo.rest.ui.organization.ListCommunitiesBySceneCommand;

/**
 * Lists the communities of the current scene.
 */
public class ListCommunitiesBySceneRequest extends RestRequestBase {

    public ListCommunitiesBySceneRequest(Context context, ListCommunitiesBySceneCommand command) {
        // Unlike ListAllCommunitiesRequest, nothing here writes the answer to CommunityCache; any
        // use of the list is left to whoever receives the response.
        super(context, command);
        setApi("/community/listCommunitiesByScene");
        setResponseClazz(CommunityListCommunitiesBySceneRestResponse.class);
    }
}
