/*
 * Swaps a content view with a sibling state view that shows either a loading area or an error
 * area, all by changing visibility. Building inserts the state view, hidden, into the content's
 * parent right after it, so loading(), loadingSuccess() and error() can then be called in any
 * order.
 */
package com.taltevo.android.sdk.widget.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Stands in the place of a content view while it loads: a progress spinner (LOADING_PROGRESS_TYPE)
 * or a skeleton layout, then the content again on success, or an error message (with its picture
 * and a tap to retry where given).
 */
public class SkeletonLoadingView {
    /**
     * Zero is never a valid layout resource id, so it doubles as the marker for keeping the
     * spinner the state layout already holds.
     */
    public static final int LOADING_PROGRESS_TYPE = 0;

    private final View mContentView;
    private final View mStateView;
    private final View mLoadingView;
    private final View mErrorView;
    private final TextView mTvError;
    private final ImageView mIvError;

    private SkeletonLoadingView(Builder builder) {
        mContentView = builder.contentView;
        // The content view must already sit in a ViewGroup parent, or the cast here and the
        // addView below cannot work.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        LayoutInflater inflater = LayoutInflater.from(mContentView.getContext());
        mStateView = inflater.inflate(R.layout.layout_skeleton_loading, parent, false);
        ViewGroup layoutLoading = mStateView.findViewById(R.id.layout_loading);
        // A skeleton layout replaces the default children of the loading area instead of being
        // added beside them.
        if (builder.contentSkeletonRes != LOADING_PROGRESS_TYPE) {
            layoutLoading.removeAllViews();
            inflater.inflate(builder.contentSkeletonRes, layoutLoading, true);
        }
        mLoadingView = layoutLoading;
        mErrorView = mStateView.findViewById(R.id.layout_error);
        mTvError = mStateView.findViewById(R.id.tv_error);
        mIvError = mStateView.findViewById(R.id.iv_error);
        mStateView.setVisibility(View.GONE);
        // Inserted just after the content with the content's own layout params, so it takes the
        // same slot and size in the parent; e.g. content at index 2 puts the state view at index
        // 3.
        parent.addView(mStateView, parent.indexOfChild(mContentView) + 1, mContentView.getLayoutParams());
    }

    public void loading() {
        mContentView.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    public void loadingSuccess() {
        mStateView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * @param retryListener told of a tap on the error, null for none
     * @param imageResId    the error's picture, -1 for none
     */
    public void error(String message, View.OnClickListener retryListener, int imageResId) {
        mContentView.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mTvError.setText(message);
        // Only a positive id shows a picture, so 0 hides the image as -1 does.
        if (imageResId > 0) {
            mIvError.setImageResource(imageResId);
            mIvError.setVisibility(View.VISIBLE);
        } else {
            mIvError.setVisibility(View.GONE);
        }
        // setOnClickListener(null) does not clear clickability left by an earlier listener, so
        // clickable is set explicitly and a null listener makes the error area ignore taps.
        mErrorView.setOnClickListener(retryListener);
        mErrorView.setClickable(retryListener != null);
    }

    public static class Builder {
        private final View contentView;
        private int contentSkeletonRes = LOADING_PROGRESS_TYPE;

        public Builder(View contentView) {
            this.contentView = contentView;
        }

        /**
         * LOADING_PROGRESS_TYPE for a spinner, else the layout shown as the content's skeleton.
         */
        public Builder contentSkeletonRes(int contentSkeletonRes) {
            this.contentSkeletonRes = contentSkeletonRes;
            return this;
        }

        public SkeletonLoadingView builder() {
            return new SkeletonLoadingView(this);
        }
    }
}
