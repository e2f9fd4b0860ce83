/*
 * Sends the request for every community and, once the base has handled the answer, writes the
 * returned list into CommunityCache under the request's context.
 */
package com.taltevo.android.rest.community;

import android.content.Context;

import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Lists all communities into CommunityCache, where the community screens read them.
 */
public class ListAllCommunitiesRequest extends RestRequestBase {

    public ListAllCommunitiesRequest(Context context) {
        super(context);
        setApi("/community/listAllCommunities");
        setResponseClazz(ListAllCommunitiesRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The cast holds because the constructor registered ListAllCommunitiesRestResponse; a null
        // list goes to CommunityCache.updateAll unchecked.
        super.onBackgroundResult();
        CommunityCache.updateAll(getContext(), ((ListAllCommunitiesRestResponse) getRestResponse()).getResponse());
    }
}
