/*
 * Shows the hotline subjects of the current community as tabbed pager pages. onCreate builds the
 * views, puts UiProgress into its loading state and sends one subject request whose callbacks
 * return to this activity. A non-empty reply fills mHotlineSubjects and hands it to the pager
 * adapter. An empty reply, an error or a QUIT state each switch UiProgress to a matching state,
 * and only the network-blocked callback sends the request again.
 */
package com.taltevo.android.modual.hotlines;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.hotlines.adapter.HotlinesViewpagerAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.hotline.GetHotlineSubjectRequest;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.servicehotline.GetHotlineSubjectCommand;
import com.taltevo.rest.servicehotline.GetHotlineSubjectResponse;
import com.taltevo.rest.servicehotline.GetHotlineSubjectRestResponse;
import com.taltevo.rest.servicehotline.HotlineSubject;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is registered under two route paths and takes "displayName" as a string parameter.
 */
@Router(stringParams = {"displayName"}, value = {"park-service/hot-line", "hot-line/index"})
public class HotlinesActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    private FrameLayout mLayoutRoot;
    private LinearLayout mLayoutContent;
    private TabLayout mTabLayout;
    private View mDivider;
    private ViewPager mViewPager;
    private HotlinesViewpagerAdapter mHotlinesViewpagerAdapter;
    private UiProgress mProgress;
    // Only onRestComplete fills this list, and it is passed to the adapter as the source of the
    // pages.
    private List<HotlineSubject> mHotlineSubjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotlines);
        initViews();
        getHotlineSubject();
    }

    private void initViews() {
        // The title is replaced only when the inherited mActionBarTitle is non-empty.
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        mLayoutRoot = findViewById(R.id.layout_root);
        mLayoutContent = findViewById(R.id.layout_content);
        mTabLayout = findViewById(R.id.tabs);
        mDivider = findViewById(R.id.top_divider);
        mViewPager = findViewById(R.id.pager);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mLayoutRoot, mLayoutContent, 8);
        // Loading stays on screen until a REST callback switches UiProgress to another state.
        mProgress.loading();
    }

    private void setTabEnable(boolean isEnable) {
        if (isEnable) {
            mTabLayout.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
    }

    private void getHotlineSubject() {
        GetHotlineSubjectCommand cmd = new GetHotlineSubjectCommand();
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        // The query is scoped to the community id from CommunityHelper, with the community
        // owner-type code.
        cmd.setOwnerId(CommunityHelper.getCommunityId());
        GetHotlineSubjectRequest request = new GetHotlineSubjectRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast relies on this activity being the callback only for the
        // GetHotlineSubjectRequest built above.
        GetHotlineSubjectResponse getHotlineSubjectResponse = ((GetHotlineSubjectRestResponse) response).getResponse();
        if (null != getHotlineSubjectResponse) {
            // Subjects are appended and the list is never cleared, so every completed request adds
            // to what is already held.
            mHotlineSubjects.addAll(getHotlineSubjectResponse.getSubjects());
        }
        if (mHotlineSubjects.size() == 0) {
            // With nothing to show, UiProgress enters its toBeContinued state and no pager adapter
            // is created.
            mProgress.toBeContinued();
            return true;
        }
        // A single subject gets its page with the tab strip and divider hidden.
        setTabEnable(mHotlineSubjects.size() > 1);
        mProgress.loadingSuccess();
        mHotlinesViewpagerAdapter = new HotlinesViewpagerAdapter(getSupportFragmentManager(), mHotlineSubjects);
        mViewPager.setAdapter(mHotlinesViewpagerAdapter);
        final int count = mHotlinesViewpagerAdapter.getCount();
        // Up to 5 neighbouring pages are kept alive: 3 subjects give a limit of 3, while 8
        // subjects give 5 and switch the tabs from fixed to scrollable.
        mViewPager.setOffscreenPageLimit(count > 5 ? 5 : count);
        mTabLayout.setTabMode(count > 5 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // This runs after the adapter is set, so the tabs are built from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        mProgress.error();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled; every other state leaves the progress view as it is.
        switch (state) {
            case QUIT:
                mProgress.networkNo();
                break;
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // The same request is sent again, and its reply reaches onRestComplete as before.
        getHotlineSubject();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }
}
