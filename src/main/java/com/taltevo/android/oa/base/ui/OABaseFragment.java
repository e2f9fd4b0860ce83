package com.taltevo.android.oa.base.ui;

import com.taltevo.android.base.BaseFragment;

/**
 * The base of the office (OA) pages: a page fetches its data once, when it is first shown
 * (lazyFetchData), not when a pager creates it ahead of time.
 */
public class OABaseFragment extends BaseFragment {
    private boolean mDataFetched;

    @Override
    public void onResume() {
        super.onResume();
        if (!mDataFetched && !isHidden()) {
            mDataFetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!mDataFetched && !hidden && isResumed()) {
            mDataFetched = true;
            lazyFetchData();
        }
    }

    protected void lazyFetchData() {
    }
}
