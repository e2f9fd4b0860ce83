/*
 * Hosts a launchpad screen whose toolbar title shows the current community and whose layout comes
 * from a layout id in the fragment arguments. initData fills the layout id and the current
 * community from CommunityHelper, and initTitle and initLaunchPadLayoutViewHelper read those
 * fields. Tapping the title, after an AUTH access check, opens the community switch screen with
 * request code 0, and onActivityResult stores the picked community through CommunityHelper.
 * onCommunityChanged, onContentDirty and the refresh event keep the held community, the title and
 * the swipe-refresh state in step.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StandardCommunityLaunchpadFragment extends BaseToolbarAnimationLaunchpadFragment {
    /**
     * Last community this fragment displayed; onCommunityChanged compares its id with the new
     * current one to decide whether the launchpad must be reloaded.
     */
    private CommunityModel mCurrentCommunity;
    /**
     * Stays null when the fragment has no arguments, and then no refresh event can match this
     * fragment.
     */
    private Long mLayoutId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        // Events are broadcast to every subscriber, so only one whose layoutId equals this
        // fragment's own layout id changes its swipe-refresh state; for example, an event for
        // layout 12 leaves a fragment showing layout 7 untouched.
        if (event != null && event.layoutId != null && mLayoutId != null && event.layoutId.longValue() == mLayoutId.longValue() && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(event.refreshEnable);
            mRefreshEnable = event.refreshEnable;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // 隐藏消息菜单
        mScrollalbeToolbar.getMenu().findItem(R.id.menu_alert).setVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 0 is the one onClickTitle uses to start CommunitySwitchActivity.
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    CommunityModel communityModel = (CommunityModel) data.getSerializableExtra("community");
                    // Only stores the result; the title and layout are refreshed through
                    // onCommunityChanged, not here.
                    CommunityHelper.setCurrent(communityModel);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void initData() {
        // 初始化数据
        Bundle bundle = getArguments();
        if (null!=bundle){
            // Bundle.getLong yields 0 when the key is absent, so with arguments present mLayoutId
            // is never null.
            mLayoutId = bundle.getLong("layoutId");
        }
        mCurrentCommunity = CommunityHelper.getCurrent();
    }

    @Override
    protected void initTitle() {
        if (null != mTvTitle && null != mCurrentCommunity) {
            mTvTitle.setText(mCurrentCommunity.getName());
        }
    }

    @Override
    protected void onClickTitle() {
        // 切换当前项目
        if (AccessController.verify(getContext(), Access.AUTH)) {
            CommunitySwitchActivity.actionActivityForResult(this, 0);
        }
    }

    @Override
    protected int getLaunchpadType() {
        // Passed to the view helper's init as the launchpad type.
        return 1;
    }

    @Override
    protected void initLaunchPadLayoutViewHelper(StandardLaunchPadLayoutViewHelper viewHelper, ObservableNestedScrollView observableNestedScrollView) {
        if (viewHelper != null) {
            // Gives the helper the layout id read in initData, so this must run after initData for
            // the right layout to load.
            viewHelper.init(getActivity(), observableNestedScrollView, getLaunchpadType(), mLayoutId, mRequestHandler, this);
        }
    }

    @Override
    public void onContentDirty(Uri requestTag) {
        super.onContentDirty(requestTag);

        // Re-reads the held community from CommunityCache by id so the title and CommunityHelper
        // pick up changed details such as a new name; a community with no id, or none found in the
        // cache, leaves everything unchanged.
        CommunityModel __communityModel = mCurrentCommunity;
        if (__communityModel != null && __communityModel.getId() != null) {
            // 从缓存中重新读取当前项目
            __communityModel = CommunityCache.getCommunityModelById(getContext(), mCurrentCommunity.getId());
            if (__communityModel != null) {
                mCurrentCommunity = __communityModel;
                CommunityHelper.setCurrent(mCurrentCommunity);
                mTvTitle.setText(mCurrentCommunity.getName());
            }
        }
    }

    @Override
    public void onCommunityChanged() {
        // Posted to mHandler, so the comparison and title update run later on that handler's
        // thread rather than inside the caller.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CommunityModel __communityModel = CommunityHelper.getCurrent();
                // A null community or null id counts as id 0 on both sides of the comparison
                // below.
                long id = 0;

                if (__communityModel != null && __communityModel.getId() != null) {
                    id = __communityModel.getId();
                }

                // Reloads the launchpad only when a community was already shown and its id
                // differs; for example, held id 5 and new id 8 triggers update, while a first
                // community after none only sets the title.
                if (mCurrentCommunity != null && id != (mCurrentCommunity.getId() == null ? 0L : mCurrentCommunity.getId().longValue())) {
                    if (mLaunchPadLayoutViewHelper != null) {
                        mLaunchPadLayoutViewHelper.update(); // 立即刷新
                    }
                }
                mCurrentCommunity = CommunityHelper.getCurrent();
                Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTvTitle.getLayoutParams();
                // Resets the title width to WRAP_CONTENT so a longer or shorter community name is
                // measured afresh.
                layoutParams.width = Toolbar.LayoutParams.WRAP_CONTENT;
                mTvTitle.setLayoutParams(layoutParams);
                mTvTitle.setText(mCurrentCommunity == null ? "" : mCurrentCommunity.getName());
            }
        });
    }

    @Override
    public void onAddressChanged() {
    }
}
