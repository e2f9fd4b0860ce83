/*
 * initData reads the layout id or name and the title from the fragment arguments, and initTitle
 * shows that title. initLaunchPadLayoutViewHelper hands the layout choice to the view helper,
 * together with this fragment and its request handler. Subclasses read these fields after initData
 * has filled them.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.os.Bundle;

import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;

/**
 * A launchpad of a configured layout (its id, else its name, from the arguments) titled with the
 * page's display name, under a title bar that turns solid as the page scrolls.
 */
public class OpaqueToolbarAnimationLaunchpadFragment extends BaseToolbarAnimationLaunchpadFragment {
    protected Long mLayoutId;
    protected String mLayoutName;
    protected String mDisplayName;

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            long layoutId = bundle.getLong("layoutId");
            // getLong returns 0 when the key is missing, so 0 means no id and becomes null. That
            // null is what makes initLaunchPadLayoutViewHelper fall back to the name.
            mLayoutId = layoutId == 0 ? null : layoutId;
            // Prefers layoutName and falls back to key_layout_name. If neither key is present,
            // mLayoutName stays null.
            mLayoutName = bundle.getString("layoutName", bundle.getString("key_layout_name"));
            mDisplayName = bundle.getString("displayName");
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(mDisplayName);
    }

    /**
     * Tapping the title has no effect on this page.
     */
    @Override
    protected void onClickTitle() {
    }

    @Override
    protected int getLaunchpadType() {
        return 2;
    }

    @Override
    protected void initLaunchPadLayoutViewHelper(StandardLaunchPadLayoutViewHelper viewHelper, ObservableNestedScrollView observableNestedScrollView) {
        // An id from the arguments wins over the name; for example, layoutId 12 with a layoutName
        // also set loads by id 12.
        if (mLayoutId != null) {
            viewHelper.init(getActivity(), observableNestedScrollView, getLaunchpadType(), mLayoutId, mRequestHandler, this);
        } else {
            viewHelper.init(getActivity(), observableNestedScrollView, getLaunchpadType(), mLayoutName, mRequestHandler, this);
        }
    }
}
