/*
 * Defines the build-once, bind-many contract shared by a moment's sub-views. On its first call,
 * getView runs the four set-up hooks in order and caches the result. binData may then be called
 * again for each moment.
 */
package com.taltevo.android.oa.associates.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.rest.enterprisemoment.MomentDTO;

/**
 * One part of a moment's display (author, content, pictures, ...): getView builds it once
 * (parseArgument, initView, initListener, initData), binData fills it from a moment.
 */
public abstract class AssociatesBaseView {

    protected Activity mActivity;
    protected View mView;

    public AssociatesBaseView(Activity activity) {
        mActivity = activity;
    }

    public abstract void parseArgument();

    public abstract View initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract void binData(MomentDTO dto);

    public View getView() {
        // mView doubles as the built flag, so initView must return non-null or all four hooks run
        // again on the next call.
        if (mView == null) {
            parseArgument();
            mView = initView();
            initListener();
            initData();
        }
        return mView;
    }

    public void showView() {
        // Before getView has built the view, showing or hiding does nothing.
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hideView() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }
}
