/*
 * Sends a ListBannersCommand and, after the base has handled the answer, stores the banner list in
 * StandardBannerCache and a LaunchPadMoreAction holding the answer's router in
 * LaunchPadMoreActionCache, both under the key the base reports for this request. Both caches are
 * written only when the answer has a payload, and always together, so a later read under the same
 * key finds banners and router from the same answer.
 */
package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.cache.LaunchPadMoreActionCache;
import com.taltevo.android.cache.StandardBannerCache;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadMoreAction;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpadbase.ListBannersCommand;
import com.taltevo.rest.launchpadbase.ListBannersResponse;
import com.taltevo.rest.launchpadbase.ListBannersRestResponse;

/**
 * Lists the banners of a launchpad item group and its "more" router, and keeps both under the
 * request's api key (StandardBannerCache, LaunchPadMoreActionCache) for the next start.
 */
public class ListBannersRequest extends RestRequestBase {

    public ListBannersRequest(Context context, ListBannersCommand command) {
        super(context, command);
        setApi("/launchpadbase/listBanners");
        setResponseClazz(ListBannersRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // super runs first, so the base has finished with the answer before it is read here.
        super.onBackgroundResult();
        ListBannersResponse response = ((ListBannersRestResponse) getRestResponse()).getResponse();
        // An answer with no payload touches neither cache, leaving any earlier entries under this
        // key as they were.
        if (response == null) {
            return;
        }
        // The key comes from getApiKey(), so requests with different keys keep separate banner
        // lists; the list is passed on even if null.
        StandardBannerCache.update(getContext(), getApiKey(), response.getDtos());
        // Only the router is set on the new object, and a null router is stored as is.
        LaunchPadMoreAction moreAction = new LaunchPadMoreAction();
        moreAction.setRouter(response.getMoreRouter());
        LaunchPadMoreActionCache.update(getContext(), getApiKey(), moreAction);
    }
}
