/*
 * Shows the user's account page: avatar and nickname from the user cache, one line joining the
 * current address and occupation, and point, member, task, order and coupon figures fetched by a
 * REST request. onViewCreated binds views and registers listeners (address and community helpers,
 * a preferences listener, a content observer on the address cache URI, and EventBus), then fills
 * the header and starts the request; onDestroyView removes each of those registrations. Every
 * address-related callback ends in showAddressInfo, while the REST callback stores the response
 * that later enables the four web entries. Taps open profile, address, workflow, apply, activity,
 * post, collection or settings screens, or a web page with app context parameters added to its
 * URL.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetUserTreasureForRuiAnRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ToolBarUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserTreasureForRuiAnResponse;
import com.taltevo.rest.user.GetUserTreasureForRuiAnRestResponse;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click, content, address, community and REST listener, so each registration that
 * passes this must be undone in onDestroyView.
 */
public class AccountForRuiAnFragment extends BaseFragment implements View.OnClickListener, ChangeNotifier.ContentListener, AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener, RestCallback {

    private Toolbar mToolbar;

    private TextView mTvNickName;
    private TextView mTvCompanyInfo;
    private TextView mTvIntegration;
    private TextView mTvMemberLevel;
    private TextView mTvTaskCount;
    private TextView mTvOrderCount;
    private TextView mTvCardsCount;
    private NetworkImageView mIvAavatar;

    private ChangeNotifier mNotifier;

    private UserInfo mUserInfo;
    /**
     * Last successful treasure response; it stays null until onRestComplete runs, and until then
     * taps on points, member, order and card bag do nothing.
     */
    private GetUserTreasureForRuiAnResponse mGetUserTreasureForRuiAnResponse;

    /**
     * Routes taps by view id; most entries first call AccessController.verify with Access.AUTH and
     * open nothing when it returns false, while settings opens without that check.
     */
    private MildClickListener mOnMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // 登录以后才能修改个人资料
            if (v.getId() == R.id.iv_avatar || v.getId() == R.id.layout_user_info) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    MyProfileEditorActivity.actionActivity(getActivity());
                }

            }
            // 地址管理
            else if (v.getId() == R.id.tv_add_address) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    AddressOpenHelper.actionActivity(getActivity(), "");
                }
            }
            // 积分
            else if (v.getId() == R.id.layout_integration) {
                // The web entries need URLs from the fetched response, so a tap before the first
                // response arrives is ignored.
                if (null != mGetUserTreasureForRuiAnResponse) {
                    redirectUrl(mGetUserTreasureForRuiAnResponse.getPointUrl(), getPageTitleByLayout(R.id.tv_integration_title));
                }
            }
            // 会员
            else if (v.getId() == R.id.layout_member) {
                if (null != mGetUserTreasureForRuiAnResponse) {
                    redirectUrl(mGetUserTreasureForRuiAnResponse.getVipUrl(), getPageTitleByLayout(R.id.tv_member_level_title));
                }
            }
            // 任务
            else if (v.getId() == R.id.layout_task) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    // The task list is opened through the router path, passing the visible label
                    // text as the page title.
                    Router.open(new Route.Builder(getActivity()).path("zl://workflow/index").withParam("displayName", getPageTitleByLayout(R.id.tv_task_title)).build());
                }
            }
            // 订单
            else if (v.getId() == R.id.layout_order) {
                if (null != mGetUserTreasureForRuiAnResponse) {
                    redirectUrl(mGetUserTreasureForRuiAnResponse.getOrderUrl(), getPageTitleByLayout(R.id.tv_order_title));
                }
            }
            // 卡包
            else if (v.getId() == R.id.layout_card_bag) {
                if (null != mGetUserTreasureForRuiAnResponse) {
                    redirectUrl(mGetUserTreasureForRuiAnResponse.getCouponUrl(), getPageTitleByLayout(R.id.tv_cardbag_title));
                }
            }
            // 审批 跳转到审批申请列表
            else if (v.getId() == R.id.layout_my_apply) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    MyTaskApplyActivity.actionActivity(getActivity(), null, getPageTitleByLayout(R.id.tv_my_apply));
                }
            }
            // 我的活动
            else if (v.getId() == R.id.layout_my_activities) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    EnrollOfMineActivity.actionActivity(getActivity(), getPageTitleByLayout(R.id.tv_my_activities));
                }
            }
            // 我的帖子
            else if (v.getId() == R.id.layout_my_post) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    // The same screen serves posts and collections; the second argument is 1 here
                    // and 2 for collections below.
                    PostAndActivityOfMineFragment.actionActivity(getActivity(), 1, getPageTitleByLayout(R.id.tv_my_post));
                }
            }
            // 我的收藏
            else if (v.getId() == R.id.layout_my_collection) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    PostAndActivityOfMineFragment.actionActivity(getActivity(), 2, getPageTitleByLayout(R.id.tv_my_collection));
                }
            }
            // 设置
            else if (v.getId() == R.id.layout_setting) {
                SettingsFragment.actionActivity(getActivity(), getPageTitleByLayout(R.id.tv_setting));
            }
        }
    };

    /**
     * Kept so onDestroyView can unregister the listener from the same preferences instance;
     * assigned in initListener.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly; an inline
     * anonymous listener could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // 用户系统信息变化时刷新地址信息
            if ("pref_key_user_system_info".equals(key)) {
                // The refresh is posted 50 ms later on the view's queue instead of running inside
                // the preference callback.
                mTvCompanyInfo.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        showAddressInfo();
                    }
                }, 50);
            }
        }
    };

    /**
     * Delivered on the main thread, so initUserInfo can touch views directly; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserCacheEvent(UpdateUserCacheEvent event) {
        if (event == null) {
            return;
        }
        // 更新用户信息
        initUserInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_for_ruian, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners and data use them; initUserInfo runs before
        // showAddressInfo so the cached user is loaded for the occupation part.
        initViews();
        initListener();
        // initData
        initUserInfo();
        showAddressInfo();

        // The remote refresh starts last, after the header already shows cached data.
        updateData();
    }

    @Override
    public void onDestroyView() {
        // Undoes each registration made in initListener; sharedPreferences is only non-null if
        // initListener ran during onViewCreated.
        if (null != mNotifier) {
            mNotifier.unregister();
            mNotifier = null;
        }
        AddressHelper.removeAddressListener(this);
        CommunityHelper.removeOnCommunityChangedListener(this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        // Navigation clicks go to onClick, which closes the main drawer.
        mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getContext(), R.color.sdk_color_black_light,
                R.drawable.ic_ab_back_mtrl_am_alpha));
        mToolbar.setNavigationOnClickListener(this);

        mIvAavatar = findViewById(R.id.iv_avatar);
        mTvNickName = findViewById(R.id.tv_nickname);
        mTvCompanyInfo = findViewById(R.id.tv_company_info);
        mTvIntegration = findViewById(R.id.tv_integration);
        mTvMemberLevel = findViewById(R.id.tv_member_level);
        mTvTaskCount = findViewById(R.id.tv_task_count);
        mTvOrderCount = findViewById(R.id.tv_order_count);
        mTvCardsCount = findViewById(R.id.tv_cards_count);

        // Only on KitKat or later and only when hosted in MainActivity, the placeholder is resized
        // to the status bar height so the content starts below the status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (null != getActivity() && getActivity() instanceof MainActivity) {
                View statusStarHolder = findViewById(R.id.status_bar_holder);
                // The cast requires the holder's parent to be a LinearLayout; any other parent
                // type throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusStarHolder.getLayoutParams();
                layoutParams.height = DensityUtils.getStatusBarHeight(getActivity());
                statusStarHolder.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Registers the address, community, preference, content-observer and EventBus listeners, and
     * binds every tap target to the single mild click listener.
     */
    private void initListener() {
        AddressHelper.addAddressListener(this);
        CommunityHelper.addOnCommunityChangedListener(this);

        sharedPreferences = LocalPreferences.getPref(getContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);

        findViewById(R.id.layout_user_info).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.iv_avatar).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.tv_add_address).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_integration).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_member).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_task).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_order).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_card_bag).setOnClickListener(mOnMildClickListener);

        findViewById(R.id.layout_my_apply).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_my_activities).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_my_post).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_my_collection).setOnClickListener(mOnMildClickListener);

        findViewById(R.id.layout_setting).setOnClickListener(mOnMildClickListener);

        //地址的Listener
        mNotifier = new ChangeNotifier(getActivity(), new Uri[] {
                CacheProvider.CacheUri.ADDRESS
        }, this).register();
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so this must run once per view.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the default icon and a login/register prompt when logged out or when no user is
     * cached, so a leftover cached user isn't shown after logout.
     */
    private void initUserInfo() {
        mUserInfo = UserCacheSupport.get(getContext());
        if (LocalPreferences.isLoggedIn(getContext()) && mUserInfo != null) {
            RequestManager.applyPortrait(mIvAavatar, R.drawable.user_avatar_icon, mUserInfo.getAvatarUrl());
            mTvNickName.setText(mUserInfo.getNickName());
        } else {
            mIvAavatar.setImageResource(R.drawable.user_avatar_icon);
            mTvNickName.setText("登录/注册");
        }
    }

    /**
     * Public so callers can refetch the treasure figures; it also starts DataSync with argument 2.
     */
    public void updateData() {
        getUserTreasureForRuiAn();

        DataSync.startService(getContext(), 2);
    }

    /**
     * Builds "address/occupation": address "A" with occupation "B" gives "A/B", only "B" gives
     * "B", and when both are empty the line is hidden.
     */
    private void showAddressInfo() {
        String address = "";
        AddressModel currentAddress = AddressHelper.getCurrent();
        if (currentAddress != null && !Utils.isNullString(currentAddress.getDisplayName())) {
            address = currentAddress.getDisplayName();
        }

        // Loads from the cache only when still null, because listeners registered in initListener
        // can fire before initUserInfo has run.
        if (null == mUserInfo) {
            mUserInfo = UserCacheSupport.get(getContext());
        }
        String position = null == mUserInfo ? "" : mUserInfo.getOccupation();
        if (!Utils.isNullString(position)) {
            if (Utils.isNullString(address)) {
                address = position;
            } else {
                address = address + "/" + position;
            }
        }

        mTvCompanyInfo.setText(address);
        mTvCompanyInfo.setVisibility(Utils.isNullString(address) ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the label shown on the page so the opened screen's title matches it; returns an empty
     * string if the view isn't found.
     */
    private String getPageTitleByLayout(int layoutId) {
        TextView view = findViewById(layoutId);
        return null == view ? "" : view.getText().toString();
    }

    /**
     * The fragment is the callback, so the result arrives in onRestComplete or onRestError.
     */
    private void getUserTreasureForRuiAn() {
        GetUserTreasureForRuiAnRequest request = new GetUserTreasureForRuiAnRequest(getContext());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateUI() {
        // A null count shows as 0, and each number is padded, so a point value of 12 shows as " 12
        // "; the VIP level text is set unpadded.
        mTvIntegration.setText(getItalicDisplayString(String.valueOf(null == mGetUserTreasureForRuiAnResponse.getPoint() ? 0 : mGetUserTreasureForRuiAnResponse.getPoint())));
        mTvMemberLevel.setText(mGetUserTreasureForRuiAnResponse.getVipLevelText());
        mTvTaskCount.setText(getItalicDisplayString(String.valueOf(null == mGetUserTreasureForRuiAnResponse.getTask() ? 0 : mGetUserTreasureForRuiAnResponse.getTask())));
        mTvOrderCount.setText(getItalicDisplayString(String.valueOf(null == mGetUserTreasureForRuiAnResponse.getOrder() ? 0 : mGetUserTreasureForRuiAnResponse.getOrder())));
        mTvCardsCount.setText(getItalicDisplayString(String.valueOf(null == mGetUserTreasureForRuiAnResponse.getCoupon() ? 0 : mGetUserTreasureForRuiAnResponse.getCoupon())));
    }

    //获取带空格的字符串
    private String getItalicDisplayString(String value) {
        // Adds one space on each side, so "5" becomes " 5 "; an input that Utils.isNullString
        // rejects yields an empty string.
        if (!Utils.isNullString(value)) {
            return " " + value + " ";
        }

        return "";
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Ignores changes once the activity is gone or finishing, and any URI other than the
        // address one.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (CacheProvider.CacheUri.ADDRESS.equals(uri)) {
            showAddressInfo();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes this callback only serves the treasure request; the stored response
        // also enables the web entries.
        mGetUserTreasureForRuiAnResponse = ((GetUserTreasureForRuiAnRestResponse) response).getResponse();

        updateUI();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    private void redirectUrl(String url, String displayName) {
        // An empty URL opens nothing.
        if (Utils.isNullString(url)) {
            return;
        }
        String params = ContextHelper.getAppContextUrlParams();
        if (!Utils.isNullString(params)) { // add context params to url
            // With params "k=v", "page?a=1" becomes "page?k=v&a=1", "page&a=1" becomes
            // "page&k=v&a=1", and "page" becomes "page?k=v".
            if (url.contains("?")) {
                url = url.replaceFirst("\\?", ("?" + params + "&"));
            } else if (url.contains("&")) {
                url = url.replaceFirst("&", ("&" + params + "&"));
            } else if (url.contains("#")) {
                // Only reached when the URL has no "?", so the check picks "?": "page#top" becomes
                // "page?k=v#top".
                url = url.replaceFirst("#", (url.contains("?") ? "&" : "?") + params + "#");
            } else {
                url = url + "?" + params;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("displayName", displayName);
        // Passes the URL and title to UrlHandler under the keys "url" and "displayName".
        UrlHandler.redirect(getContext(), bundle);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar navigation uses this listener; it closes the main drawer rather than
        // going back.
        closeDrawerLayout();
    }

    private void closeDrawerLayout() {
        // Does nothing outside MainActivity or when it has no main fragment.
        if (null != getActivity() && getActivity() instanceof MainActivity) {
            StandardMainFragment standardMainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (standardMainFragment != null) {
                standardMainFragment.closeDrawerLayout();
            }
        }
    }

    @Override
    public void onAddressChanged() {
        // Same 50 ms delayed refresh as the preference listener, so the redraw happens after this
        // callback returns.
        mTvCompanyInfo.postDelayed(new Runnable() {
            @Override
            public void run() {

                showAddressInfo();
            }
        }, 50);
    }

    @Override
    public void onCommunityChanged() {
        // Uses the same delayed refresh of the address line as address changes.
        mTvCompanyInfo.postDelayed(new Runnable() {
            @Override
            public void run() {

                showAddressInfo();
            }
        }, 50);
    }
}
