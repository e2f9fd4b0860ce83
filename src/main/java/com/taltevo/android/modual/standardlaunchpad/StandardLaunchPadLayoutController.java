/*
 * Fetches and caches the layout of one launchpad, named by id or by name, for the app context of
 * its launchpad type. Callers read cached groups and the layout id through getCacheKey(), which is
 * recomputed on each call from the current context. requestLayout() notifies onLayoutStart and
 * sends the request. Its callbacks store the answer in StandardLaunchPadLayoutCache and report to
 * the optional listener: empty or changed, then finished; or failed on error or quit.
 */
package com.taltevo.android.modual.standardlaunchpad;

import android.content.Context;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.List;

/**
 * Loads the layout of a launchpad (by id or by name) for the current context: the cached groups at
 * once, then the server's layout, which is cached when it is newer. The listener hears when the
 * load starts, whether the layout changed, came back empty or failed, and when it is done.
 */
public class StandardLaunchPadLayoutController implements RestCallback {
    private final Context mContext;
    private final RequestHandler mRequestHandler;
    /**
     * Selects the app context through ContextHelper, both for the cache key and for the request.
     */
    private final int mLaunchPadType;
    /**
     * Either this or mLayoutName identifies the layout. The key prefers the id, but the request
     * carries both.
     */
    private final Long mLayoutId;
    private final String mLayoutName;
    private final OnLayoutListener mOnLayoutListener;

    public interface OnLayoutListener {
        void onLayoutStart();

        void onLayoutFinished();

        void onLayoutFailed();

        void onLayoutEmpty();

        /**
         * A newer layout than the one shown was cached.
         */
        void onLayoutChanged();
    }

    public StandardLaunchPadLayoutController(Context context, RequestHandler requestHandler, int launchPadType, Long layoutId,
                                             String layoutName, OnLayoutListener onLayoutListener) {
        mContext = context;
        mRequestHandler = requestHandler;
        mLaunchPadType = launchPadType;
        mLayoutId = layoutId;
        mLayoutName = layoutName;
        mOnLayoutListener = onLayoutListener;
    }

    /**
     * The cache key: launchpad type, layout and the context (community, family or organization)
     * it is shown for, so each context keeps its own layout.
     */
    public String getCacheKey() {
        // Worked example: type 1 and id 42 give "1_42_" followed by the context JSON. With a null
        // id and name "home" the key is "1_home_…". If both are null, string concatenation yields
        // "1_null_…".
        return mLaunchPadType + "_" + (mLayoutId != null ? String.valueOf(mLayoutId) : mLayoutName) + "_"
                + GsonHelper.toJson(ContextHelper.getAppContext(mLaunchPadType));
    }

    public List<ItemGroupDTO> getCachedGroups() {
        return StandardLaunchPadLayoutCache.getLayoutGroup(mContext, getCacheKey());
    }

    /**
     * The id of the cached layout, else the id it was asked by.
     */
    public Long getLayoutId() {
        // When the layout was asked for by name, mLayoutId is null, and the cached layout's id is
        // then the only one available.
        Long id = StandardLaunchPadLayoutCache.getLayoutId(mContext, getCacheKey());
        return id != null ? id : mLayoutId;
    }

    public void requestLayout() {
        LayoutCommand command = new LayoutCommand();
        command.layoutId = mLayoutId;
        command.name = mLayoutName;
        // The context is read when the request is made. The cache key in onRestComplete is
        // recomputed from the context at the time the response arrives.
        command.context = ContextHelper.getAppContext(mLaunchPadType);
        RestRequestBase request = new RestRequestBase(mContext, command);
        request.setApi("/launchpadbase/getLaunchPadLayout");
        request.setResponseClazz(LayoutRestResponse.class);
        request.setRestCallback(this);
        // onLayoutStart is notified before the call is handed to the request handler.
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutStart();
        }
        mRequestHandler.call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        LaunchPadLayoutDTO layout = ((LayoutRestResponse) response).getResponse();
        // The cache is updated even for a null layout. The return value says whether the stored
        // layout changed.
        boolean changed = StandardLaunchPadLayoutCache.update(mContext, getCacheKey(), layout);
        // With no listener the result is still cached. Nothing else is done.
        if (mOnLayoutListener == null) {
            return true;
        }
        // A null layout is reported as empty and never as changed. An unchanged non-null layout
        // gets only onLayoutFinished, which follows every successful response.
        if (layout == null) {
            mOnLayoutListener.onLayoutEmpty();
        } else if (changed) {
            mOnLayoutListener.onLayoutChanged();
        }
        mOnLayoutListener.onLayoutFinished();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (mOnLayoutListener != null) {
            // On error only onLayoutFailed is sent; onLayoutFinished is not.
            mOnLayoutListener.onLayoutFailed();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request in the QUIT state is also reported as failed, without onLayoutFinished.
        if (state == RestRequestBase.RestState.QUIT && mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutFailed();
        }
    }

    /**
     * The request body: the layout id or name, plus the app context it is shown in.
     */
    static class LayoutCommand {
        Long layoutId;
        String name;
        AppContext context;
    }

    public static class LayoutRestResponse extends RestResponseBase {
        /**
         * Null when the server has no layout, which onRestComplete reports as empty.
         */
        private LaunchPadLayoutDTO response;

        public LaunchPadLayoutDTO getResponse() {
            return response;
        }
    }
}
