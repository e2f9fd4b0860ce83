/*
 * Launchpad widget that shows one banner image for the current community and opens its business
 * URL when tapped. bindView reads a cached CommunityBizDTO on a background task, shows it if
 * present, and then requests fresh data. The response replaces the field, updates the image and
 * rewrites the cache under the same api key. On an error or a quit state, cached content is kept
 * as LOAD_FINISHED; otherwise the widget reports LOAD_FAILED. Retries and update events go through
 * updateData straight to the remote request.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.CommunityBizCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.communitybiz.FindCommunityBizForAppRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpadbase.CommunityBizDTO;
import com.taltevo.rest.launchpadbase.FindCommunityBizForAppCommand;
import com.taltevo.rest.launchpadbase.FindCommunityBizForAppRestResponse;

public class NavigatorTempView extends LaunchPadBaseView implements RestCallback {

    private NetworkImageView mImageView;
    private CommunityBizDTO mCommunityBizDTO;

    public NavigatorTempView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {

        mView = mLayoutInflater.inflate(R.layout.launchpad_navigator_temp_view, null);
        mImageView = mView.findViewById(R.id.imageview);
        mImageView.setOnClickListener(mMildClickListener);

        // Sizes the image after the first layout that has a real width: the height is a third of
        // the inner width. For example, 1080 wide with 30 padding on each side gives 1020 by 340.
        // The listener then removes itself, so it runs once.
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mView.getWidth() > 0) {
                    mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = mView.getWidth() - mView.getPaddingLeft() - mView.getPaddingRight();
                    int height = width / 3;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                    mImageView.setLayoutParams(lp);
                }
            }
        });

        return mView;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Taps do nothing until data with a non-empty business URL has loaded.
            if (mCommunityBizDTO != null && !Utils.isNullString(mCommunityBizDTO.getBizUrl())) {
                UrlHandler.redirect(mContext, mCommunityBizDTO.getBizUrl());
            }

        }
    };


    @Override
    public void bindView() {
        loadData();
    }

    @Override
    public void updateData() {
        super.updateData();
        loadFromRemote();
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();

    }

    /**
     * The flag decides what a missing DTO means. After a cache miss (false) the status stays
     * unchanged while the remote load is pending; after a remote reply with no data (true) the
     * widget goes EMPTY, which hides it by default.
     */
    private void updateUI(boolean trueIfRemoteErrorNoData) {
        if (null == mCommunityBizDTO) {
            if (trueIfRemoteErrorNoData) {
                updateStatus(Status.EMPTY);
            }

            return;
        }
        RequestManager.applyPortrait(mImageView, R.drawable.default_bg, mCommunityBizDTO.getLogoUrl());

        updateStatus(Status.LOAD_FINISHED);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadData() {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {
            @Override
            protected Object doInBackground(Object thisRef, Object... params) {
                // Runs off the main thread. The cache key is the api key of a request built for
                // the current community, the same key onRestComplete writes under.
                mCommunityBizDTO = CommunityBizCache.get(mContext, getRequest().getApiKey());
                return null;
            }

            @Override
            protected void onPostExecute(Object thisRef, Object o) {
                super.onPostExecute(thisRef, o);

                // Back on the main thread, cached data is shown first and then the remote request
                // refreshes it.
                updateUI(false);
                loadFromRemote();
            }
        });

    }

    /**
     * Builds a new request on each call from the community id at that moment.
     */
    private FindCommunityBizForAppRequest getRequest() {
        FindCommunityBizForAppCommand command = new FindCommunityBizForAppCommand();
        command.setCommunityId(CommunityHelper.getCommunityId());
        FindCommunityBizForAppRequest request = new FindCommunityBizForAppRequest(mContext, command);
        return request;
    }

    private void loadFromRemote() {
        FindCommunityBizForAppRequest request = getRequest();
        request.setRestCallback(this);
        mRequestHandler.call(request.call());

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response may carry null; updateUI(true) then marks the widget EMPTY, and the cache
        // write below still runs with that value.
        mCommunityBizDTO = ((FindCommunityBizForAppRestResponse)response).getResponse();

        updateUI(true);

        CommunityBizCache.deleteOldThenInsertNew(mContext, request.getApiKey(), mCommunityBizDTO);

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        onGetFailed();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                onGetFailed();
                break;
        }
    }

    private void onGetFailed() {
        if (null == mCommunityBizDTO) {
            updateStatus(Status.LOAD_FAILED);
        } else {
            updateStatus(Status.LOAD_FINISHED);
        }
    }
}
