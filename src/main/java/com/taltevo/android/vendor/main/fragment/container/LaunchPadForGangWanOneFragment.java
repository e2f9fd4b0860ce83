/*
 * Hosts a configurable launchpad home page. It reads a layout name and flags from its arguments,
 * builds a StandardLaunchPadLayoutViewHelper over a scroll view inside mFrameRoot, and shows a
 * Progress overlay until the helper reports data. When the layout changes, a second helper is
 * built over a fresh hidden scroll view. Once that helper reports data, it is faded in and swapped
 * for the old one, and scroll, refresh and Progress are rewired to the new view. Scrolling drives
 * the toolbar, status bar and arc background alpha and flips the icon tint between two colors,
 * while the address, community and preference listeners added in initListener keep the title
 * current and are removed in onDestroyView.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.sdk.widget.PerfectArcView;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.services.AutomaticPunchService;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.qrcode.QRCodeSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One fragment receives toolbar menu clicks, pull-to-refresh, address and community changes,
 * layout and data callbacks from the helper, retry taps from Progress, and reselection of its own
 * tab in the main fragment.
 */
public class LaunchPadForGangWanOneFragment extends BaseLaunchpadFragment
        implements Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener,
        StandardLaunchPadLayoutController.OnLayoutListener, StandardLaunchPadLayoutViewHelper.OnDataListener, Progress.Callback,
        StandardMainFragment.OnCurrentPageListener{

    private String TAG = LucencyNavigatorLaunchpadFragment.class.getSimpleName();

    /* Arguments */
    private static final String KEY_PARAM = "param";
    /**
     * parseArguments reads this layout name and falls back to LAYOUT_NAME_DEFAULT when it is
     * absent. A non-null layout name inside the JSON stored under the "param" key takes precedence
     * over it.
     */
    private static final String KEY_LAYOUT_NAME = "key_layout_name";
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";//默认布局名称
    /**
     * This boolean argument is copied into mToolbarEnable. When it is false, initToolbar hides the
     * status bar holder and toolbar, and the drag, refresh and alpha handlers leave the toolbar
     * alone.
     */
    private static final String KEY_INDEX = "key_index";
    /* Views */
    private ZlSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * This is the scroll view currently shown. After a layout swap it is replaced by the new
     * helper's container, so the scroll listener, the refresh layout's scrollable child and the
     * Progress attachment must all be redone for it.
     */
    private ObservableNestedScrollView mObservableScrollView;

    private static final int DELAY_MSG = 0;

    /**
     * This helper owns the layout currently on screen. onDataLoadFinished replaces it with the
     * newer helper that onLayoutChanged created.
     */
    private StandardLaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;

    /**
     * prepare creates this handler once. It is shared by every helper, including those built in
     * onLayoutChanged, so their requests all go through executeRequest and the fragment's progress
     * methods.
     */
    private RequestHandler mRequestHandler;

    private FrameLayout mFrameRoot;

    /**
     * This overlay covers the content while it loads, fails or is empty. onDataLoadFinished treats
     * a getProgress value of 1 as the loading state.
     */
    private Progress mProgress;

    private SharedPreferences sharedPreferences;

    private View mStatusBarHolder;
    private Toolbar mToolbar;
    private PerfectArcView mArcView;
    private TextView mTvTitle;
    private View mTitleView;
    /**
     * The params are cached after the first sizing, so the status bar holder is given the status
     * bar height only once even if initToolbar runs again.
     */
    private RelativeLayout.LayoutParams mStatusBarParams = null;
    /**
     * The argument read in parseArguments overwrites this initial true, defaulting to false when
     * KEY_INDEX is absent.
     */
    private boolean mToolbarEnable = true;

    private static final int MSG_NEW_HINT=2;

    /**
     * Builds the arguments that newInstance expects, where isIndex becomes mToolbarEnable. The
     * first_index, displayName and param keys that parseArguments also reads are not filled in
     * here.
     */
    public static Bundle generateBundle(String layoutName, boolean isIndex){
        Bundle args = new Bundle();
        args.putString(KEY_LAYOUT_NAME, layoutName);
        args.putBoolean(KEY_INDEX, isIndex);
        return args;
    }
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
     * It posts title updates and re-enables mRefreshEnable after 500 ms.
     */
    private Handler mHandler = new Handler();

    /**
     * Watches the message snapshot and session store cache URIs. It is created in initListener and
     * unregistered in onDestroyView.
     */
    private ChangeNotifier mChangeNotifier;

    public static LaunchPadForGangWanOneFragment newInstance(Bundle args) {
        LaunchPadForGangWanOneFragment fragment = new LaunchPadForGangWanOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies the event's refresh flag only when its layout id equals this helper's layout id.
     * With no helper or no id, myLayoutId stays 0, so only an event carrying id 0 would match; the
     * boxed event.layoutId is unboxed for the comparison.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        long myLayoutId = 0;
        if (mLaunchPadLayoutViewHelper != null) {
            if (mLaunchPadLayoutViewHelper.getLayoutId() != null) {
                myLayoutId = mLaunchPadLayoutViewHelper.getLayoutId();
            }
        }
        if (event != null) {
            if (event.layoutId != null &&  event.layoutId == myLayoutId) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setEnabled(event.refreshEnable);
                }
            }
        }
    }

    /**
     * A theme color of 0 is ignored. Otherwise the arc is recolored. Only while the arc is still
     * under 50 px tall and the banner is over 50 px is the arc grown to status bar plus toolbar
     * plus three quarters of the banner, using integer division: a 24 px status bar, 56 px toolbar
     * and 401 px banner give 24 + 56 + 100 * 3 = 380 px.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigBannerThemeColor(BannerEvent bannerEvent) {
        if (bannerEvent != null && bannerEvent.getThemeColor() != 0) {
            mArcView.setColor(bannerEvent.getThemeColor(),bannerEvent.getThemeColor());
            int bannerHeight = bannerEvent.getHeight();
            if (mArcView.getHeight() < 50 && bannerHeight > 50) {
                int arcHeight = mStatusBarHolder.getHeight() + mToolbar.getHeight() + bannerHeight / 4 * 3;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mArcView.getLayoutParams();
                params.height = arcHeight;
                mArcView.setLayoutParams(params);
                mArcView.invalidate();
                // Only the first growth retints the icons and title with sdk_color_001. Later
                // events leave the tint to updateToolbarAlpha.
                if (isFirstBannerColor) {
                    initToolbarTint(R.color.sdk_color_001);
                    isFirstBannerColor = false;
                }
            }
        }
    }


    /**
     * Lets outside code follow this page's scroll offsets. It is set with
     * setOnLaunchPadScrollListener and invoked from the listener installed in
     * initScrollViewListener.
     */
    public interface OnLaunchPadScrollListener{
        void onLaunchPadScroll(int l, int t, int oldl, int oldt);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launchpad_for_gangwanone, container, false);
    }

    /**
     * The order matters. parseArguments fills mLayoutName and the flags that initViews reads,
     * prepare creates the request handler that initViews passes to the helper, and initListener
     * needs the refresh layout and title view that initViews builds.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        prepare();
        initViews();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //记录当前正处于哪个首页
            ContextHelper.setCurrentLaunchpadType(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0: // 切换小区返回
                if (resultCode == Activity.RESULT_OK) {
                    // On a successful community pick, the current workbench and address are both
                    // cleared to null before the returned community is applied and the address is
                    // updated from it. Other request codes go to super.
                    AddressModel addressModel = null;
                    WorkbenchHelper.setCurrent(addressModel);
                    AddressHelper.setCurrent(addressModel);

                    CommunityModel communityModel = (CommunityModel) data.getSerializableExtra("community");
                    CommunityHelper.setCurrentAndUpdateAddress(getContext(), communityModel);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Removes the preference, community and address listeners and the content notifier registered
     * in initListener, so those sources stop calling into this fragment once its views are gone.
     */
    @Override
    public void onDestroyView() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        if(mChangeNotifier != null){
            mChangeNotifier.unregister();
        }
        super.onDestroyView();
    }

    /**
     * Requires the fragment arguments to be set, as newInstance does. It reads the layout name,
     * toolbar flag, first_index flag and displayName title, then lets a JSON param override only
     * the layout name.
     */
    private void parseArguments(){
        mLayoutName = getArguments().getString(KEY_LAYOUT_NAME, LAYOUT_NAME_DEFAULT);
        mToolbarEnable = getArguments().getBoolean(KEY_INDEX, false);
        isFirstIndex = getArguments().getBoolean("first_index", false);
        mActionBarTitle = getArguments().getString("displayName");

        // 如果参数里面包含一个结构体，那么优先使用结构体
        String param = getArguments().getString(KEY_PARAM);
        // An empty or missing param keeps the plain arguments. So does JSON that parses to null or
        // has no layoutName.
        if (!TextUtils.isEmpty(param)) {
            LauncherActionData actionData = GsonHelper.fromJson(param, LauncherActionData.class);
            if (actionData != null) {
                if (actionData.getLayoutName() != null) {
                    mLayoutName = actionData.getLayoutName();
                }
            }
        }
    }

    /**
     * The toolbar is built first because updateAddress posts onto mTvTitle, which initToolbar
     * creates. The first helper is bound to the layout's own scroll view, Progress starts in
     * loading, and update() starts the fetch whose outcome arrives in onDataLoadFinished or in one
     * of the layout callbacks.
     */
    private void initViews() {
        initToolbar();
        updateAddress();
        mFrameRoot = findViewById(R.id.frame_root);

        mObservableScrollView = findViewById(R.id.observablescrollview);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setEnabled(true);

        mLaunchPadLayoutViewHelper = new StandardLaunchPadLayoutViewHelper();
        // The helper reports layout events through the last argument and data events through
        // setOnDataListener, both to this fragment.
        mLaunchPadLayoutViewHelper.init(getActivity(), mObservableScrollView, 2, mLayoutName, mRequestHandler, this);
        mLaunchPadLayoutViewHelper.setOnDataListener(this);

        mProgress = new Progress(getContext(), this);
        // Progress covers mObservableScrollView inside mFrameRoot. It is reattached after every
        // view swap.
        mProgress.attach(mFrameRoot, mObservableScrollView);
        mProgress.loading();

        mLaunchPadLayoutViewHelper.update();
    }

    /**
     * Looks up the header views and inflates the title view that shows the address. With the
     * toolbar disabled, it hides the status bar holder and toolbar and returns before any menu is
     * inflated.
     */
    private void initToolbar() {
        mStatusBarHolder = findViewById(R.id.status_bar_holder);
        mToolbar = findViewById(R.id.tool_bar);
        mArcView = findViewById(R.id.bg_arcview);
        mTitleView = LayoutInflater.from(getContext()).
                inflate(R.layout.layout_opaque_navigator_title, null);
        mTvTitle = mTitleView.findViewById(R.id.tv_title);
        /* mStatusBarHolder */
        if (!mToolbarEnable) {
            mStatusBarHolder.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
            return;
        }
        if (mStatusBarHolder != null) {
            // On KitKat and later, with the view already created, the holder is shown at the real
            // status bar height. Older versions hide it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getView() != null) {
                if(mStatusBarParams == null){
                    mStatusBarParams = (RelativeLayout.LayoutParams) mStatusBarHolder.getLayoutParams();
                    mStatusBarParams.height = DensityUtils.getStatusBarHeight(getActivity());
                    mStatusBarHolder.setLayoutParams(mStatusBarParams);
                }
                mStatusBarHolder.setVisibility(View.VISIBLE);
            } else {
                mStatusBarHolder.setVisibility(View.GONE);
            }
        }

        mToolbar = findViewById(R.id.tool_bar);
        // The first index page shows the custom address title view on a white background and keeps
        // the QR code item. Other pages show displayName as a plain title over a divider
        // background and hide the QR code item.
        if (isFirstIndex) {
            mToolbar.setTitle("");
            mToolbar.addView(mTitleView);
            mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_white));
        }else {
            mToolbar.setTitle(mActionBarTitle);
            mToolbar.setBackgroundResource(R.drawable.uikit_navigator_divider_icon);
        }
        mToolbar.inflateMenu(R.menu.menu_main);
        mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(isFirstIndex);
        mToolbar.setOnMenuItemClickListener(this);
        mToolbar.setVisibility(View.VISIBLE);
        // Starting at alpha 0 lets the arc background show through. That call tints with
        // sdk_color_001 and sets isUpdateTint, and the next line then applies sdk_color_009 while
        // isUpdateTint stays true.
        updateToolbarAlpha(0);
        initToolbarTint(R.color.sdk_color_009);
    }

    /**
     * Applies one color to the search and QR icons, the message action provider's icon, and the
     * title's right-hand compound drawable and text. It relies on menu_main having been inflated
     * by initToolbar.
     */
    private void initToolbarTint(int color) {
        tintDrawableToolbar(R.id.menu_action_search, color);
        tintDrawableToolbar(R.id.menu_action_qrcode, color);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.uikit_navigator_message_btn_normal);
        MessageAlterProvider mp = (MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
        TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), color));
        mp.setIcon(drawable);

        // Index 2 of getCompoundDrawables is the right-hand slot. Reusing that drawable keeps the
        // bounds that setCompoundDrawables requires.
        Drawable drawable1 = mTvTitle.getCompoundDrawables()[2];
        TintUtils.tintDrawable(drawable1, ContextCompat.getColor(getContext(), color));
        mTvTitle.setCompoundDrawables(null,null,drawable1,null);
        mTvTitle.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), color));
    }

    /**
     * Tints the item's current icon and sets it back so the menu item shows the new color.
     */
    private void tintDrawableToolbar(int menuItemID, int color) {
        MenuItem menuItem = mToolbar.getMenu().findItem(menuItemID);
        Drawable drawable = menuItem.getIcon();
        TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), color));
        menuItem.setIcon(drawable);
    }

    /**
     * Registers the listeners that onDestroyView removes. When hosted in MainActivity with a main
     * fragment present, it also subscribes to tab reselection, then wires refresh, drag, title
     * click, content change and scroll handling.
     */
    private void initListener(){
        sharedPreferences = LocalPreferences.getPref(getContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registOnCurrentPageListener(this, this);
            }
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // While the refresh gesture is dragged the toolbar is hidden, and it returns on release or
        // cancel. Both happen only when the toolbar is enabled.
        mSwipeRefreshLayout.setOnDragListener(new ZlSwipeRefreshLayout.onDragListener() {
            @Override
            public void onDrag(boolean isDragging) {
                if (mToolbarEnable) {
                    mToolbar.setVisibility(isDragging ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
                if (mToolbarEnable) {
                    mToolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        mTitleView.findViewById(R.id.tv_title).setOnClickListener(mMildClickListener);
        // register() returns the notifier itself, so the same object can later be unregistered.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                CacheProvider.CacheUri.SESSION_STORE}, mContentListener).register();
        initScrollViewListener();
    }

    /**
     * The listener belongs to one specific view, so this must run again whenever
     * mObservableScrollView is replaced. Each scroll forwards its offsets to the outside listener
     * and turns the vertical offset into toolbar alpha.
     */
    private void initScrollViewListener() {
        if (mObservableScrollView != null) {
            mObservableScrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    if (mOnLaunchPadScrollListener != null)
                        mOnLaunchPadScrollListener.onLaunchPadScroll(l,t,oldl,oldt);
                    updateToolbarAlphaByDistance(t);
                }
            });
        }
    }

    /**
     * Builds the handler only when none exists, so a recreated view keeps the one the fragment
     * already holds. Requests go to executeRequest, progress show and hide map to showProgress and
     * hideProgress, the other callbacks do nothing, and onError returns false.
     */
    private void prepare() {
        if(mRequestHandler != null){
            return;
        }

        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void progressShow() {
                showProgress(7);
            }

            @Override
            public void progressHide() {
                hideProgress();
            }
        };
    }

    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only this one preference key refreshes the title; other keys are ignored.
            if ("pref_key_user_system_info".equals(key)) {
                //两处地址信息
                updateAddress();
            }
        }
    };

    /**
     * The helper passed in is either the current one or a newer one built in onLayoutChanged. If
     * Progress was loading, it switches to success and its overlay fades out before the swap.
     * Otherwise a different container causes the old scroll view to fade out before the same swap.
     * Either way the auto punch check runs afterwards.
     */
    @Override
    public void onDataLoadFinished(final StandardLaunchPadLayoutViewHelper helper) {
        swipeRefreshComplete();
        // The state is read before loadingSuccess changes it, so the switch here and the animation
        // branch below both act on the original value.
        int startProgress = mProgress.getProgress();
        synchronized (this) {
            if (startProgress == 1) {
                /* 处于加载中状态时，把 Progress 切换成成功状态 */
                mProgress.loadingSuccess();
            }
        }

        if (mToolbarEnable) {
            mToolbar.setVisibility(View.VISIBLE);
        }
        if (startProgress == 1) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Refresh stays disabled for the 500 ms fade and is re-enabled in
                    // onAnimationEnd. Meanwhile the new container is shown, and a different old
                    // scroll view is hidden.
                    mSwipeRefreshLayout.setEnabled(false);
                    helper.getContentContainer().setVisibility(View.VISIBLE);
                    if (mObservableScrollView != null && mObservableScrollView != helper.getContentContainer()) {
                        mObservableScrollView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //删除无用的View
                    synchronized (LaunchPadForGangWanOneFragment.this) {
                        // On a first load the helper's container is the existing scroll view, so
                        // nothing is swapped and only the refresh and Progress rebinding below
                        // runs.
                        if (helper.getContentContainer() != null && mObservableScrollView != helper.getContentContainer()) {
                            mLaunchPadLayoutViewHelper.destroy();
                            mFrameRoot.removeView(mObservableScrollView);
                            mLaunchPadLayoutViewHelper = helper;
                            mObservableScrollView = helper.getContentContainer();
                            initScrollViewListener();
                        }

                    }
                    //因此这时候 mLaunchPadLayoutViewHelper 正持有的 helper 已经为 我们需要操作的
                    mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
                    mSwipeRefreshLayout.setEnabled(true);

                    mProgress.attach(mFrameRoot, mObservableScrollView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mProgress.getView().startAnimation(animation);
        } else {
            // Without the loading overlay, a swap happens only when a different container arrived
            // and the activity is still alive. A reload of the same helper leaves the view in
            // place.
            if (null != helper && helper.getContentContainer() != mObservableScrollView
                    && getActivity() != null && !getActivity().isFinishing()) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                anim.setDuration(500);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mSwipeRefreshLayout.setEnabled(false);
                        helper.getContentContainer().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //删除无用的View
                        if(mLaunchPadLayoutViewHelper != null){
                            mLaunchPadLayoutViewHelper.destroy();
                        }
                        mLaunchPadLayoutViewHelper = helper;
                        mFrameRoot.removeView(mObservableScrollView);
                        mObservableScrollView = helper.getContentContainer();
                        initScrollViewListener();
                        //因此这时候 mLaunchPadLayoutViewHelper 正持有的 helper 已经为 我们需要操作的
                        mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
                        mSwipeRefreshLayout.setEnabled(true);

                        mProgress.attach(mFrameRoot, mObservableScrollView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The fade runs on the outgoing view. When it ends, the old helper is destroyed,
                // its view is removed, and the new container takes over.
                mObservableScrollView.startAnimation(anim);
            }
        }
        startAutoPunchService();
    }

    /**
     * Starts AutomaticPunchService only when the workbench org id equals the single hard-coded id
     * and an activity exists. Any id that passes the equality check already passes the orgId > 0
     * check.
     */
    private void startAutoPunchService() {
        long orgId = WorkbenchHelper.getOrgId();
        //特定组织开启自动打卡
        if (orgId > 0 && orgId == 1035830 && getActivity() != null) {
            AutomaticPunchService.startService(getActivity(), orgId);
        }
    }

    /**
     * When retry is tapped on the error view, Progress returns to loading and the current helper
     * fetches again. Nothing happens if no helper exists.
     */
    @Override
    public void todoAfterError() {
        if (null != mLaunchPadLayoutViewHelper) {
            mProgress.loading();
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Same retry as the error case, triggered from the network-blocked view.
        if (null != mLaunchPadLayoutViewHelper) {
            mProgress.loading();
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Override
    public void onLayoutStart() {
    }

    @Override
    public void onLayoutFinished() {
    }

    @Override
    public void onLayoutFailed() {
        swipeRefreshComplete();
        if (VolleyTrigger.getNetHelper().isConnected()) {
            mProgress.error(-1, "服务器开小差了，请稍候重试", "再试一次");
        } else {
            mProgress.networkblocked();
        }
    }

    @Override
    public void onLayoutEmpty() {
        swipeRefreshComplete();
        // This must follow swipeRefreshComplete, which has just enabled refresh.
        mSwipeRefreshLayout.setEnabled(false);
        // 空界面不能滚动
        mProgress.loadingSuccessButEmpty();
    }

    /**
     * Detaches the current helper from data callbacks so only the new helper reports to
     * onDataLoadFinished. It then builds a hidden scroll view and a new helper for the same layout
     * name and request handler, starts its update, and adds its container at index 0, beneath the
     * existing views, until the swap.
     */
    @Override
    public void onLayoutChanged() {
        final StandardLaunchPadLayoutViewHelper itemRequestHelper = mLaunchPadLayoutViewHelper;
        if (null != itemRequestHelper) {
            // 旧的 helper 不再响应数据回调
            itemRequestHelper.setOnDataListener(null);
        }
        // The old helper is detached even when the activity is finishing, in which case no
        // replacement is built.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final ObservableNestedScrollView observableScrollView = new ObservableNestedScrollView(getContext());
        observableScrollView.setOverScrollMode(ObservableNestedScrollView.OVER_SCROLL_NEVER);
        observableScrollView.setVisibility(View.INVISIBLE);
        final StandardLaunchPadLayoutViewHelper helper = new StandardLaunchPadLayoutViewHelper();
        helper.init(getActivity(), observableScrollView, 2, mLayoutName, mRequestHandler, this);
        helper.setOnDataListener(this);
        helper.update();
        mFrameRoot.addView(helper.getContentContainer(), 0);
    }

    @Override
    public void onAddressChanged() {
        // 切换了当前的小区地址，需要 update 一些界面
        if (null == AddressHelper.getCurrent()) {
            return;
        }
        // 在主线程更新界面
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                updateAddress();
            }
        });

    }

    @Override
    public void onCommunityChanged() {
        // Unlike onAddressChanged, there is no null check here: every community change posts a
        // title update.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                updateAddress();
            }
        });
    }

    /**
     * With no network, the spinner is cancelled at once. Otherwise mRefreshEnable acts as a 500 ms
     * guard: only the first refresh in that window calls update(), and a false result stops the
     * spinner. Refreshes that arrive inside the window just stop the spinner and show the toolbar.
     */
    @Override
    public void onRefresh() {
        // 触发网络请求
        if (!NetHelper.isNetworkConnected(getActivity())) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (mToolbarEnable) {
                mToolbar.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (mRefreshEnable) {
            mRefreshEnable = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshEnable = true;
                }
            }, 500);
            if (mLaunchPadLayoutViewHelper != null) {
                if (!mLaunchPadLayoutViewHelper.update()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            if (mToolbarEnable) {
                mToolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true for search, message and unknown items. For the QR item it returns whether the
     * scanner opened, which is false when camera permission had to be requested.
     */
    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_action_search) {
            SearchActivity.actionActivity(getContext());
        }else if (id == R.id.menu_action_qrcode) {//扫一扫
            return checkCameraPermission(getContext());
        }else if (id == R.id.menu_alert) {//消息
            FragmentLaunch.launch(getActivity(), SessionFragment.class);
        }
        return true;
    }

    private boolean checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            // Request code 4 is the one onRequestPermissionsResult handles for the scanner.
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            // The static scan source is set to INDEX before the scanner starts, both here and
            // after a permission grant.
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
            return true;
        }
        return false;
    }

    /**
     * Code 1 comes from the location request in TitleClickListener and opens the address switch.
     * Code 4 comes from checkCameraPermission and opens the scanner. A denial or an empty result
     * shows the permission dialog with the same code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: // 切换小区所需的定位权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AddressSwitchUtils.actionAddressSwitch(this);
                } else {
                    // Permission request was denied.
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
                }
                break;
            case 4: // 扫一扫所需的相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
                    CaptureActivity.actionActivity(getActivity());
                } else {
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the scroll offset linearly onto 0 to 255 over the banner height dimension and caps it
     * at 255. With a 200 px distance, t = 100 gives 100 / 200 * 255 = 127 after truncation, and t
     * = 300 gives 255. It returns the alpha it applied.
     */
    public int updateToolbarAlphaByDistance(int t) {
        int alpha;
        int distance = (int) getResources().getDimension(R.dimen.launchpad_banner_height_gangwanone);
        if (t < distance) {
            alpha = (int) ((t * 1.0f) / distance * 255f);
        }else{
            alpha = 255;
        }
        updateToolbarAlpha(alpha);
        return alpha;
    }

    /**
     * Fades the toolbar and status bar backgrounds in while the arc fades out at 1 minus alpha /
     * 255. The tint flips to sdk_color_001 at alpha 50 or below and back to sdk_color_009 at 200
     * or above; isUpdateTint makes each flip happen once per crossing, and the 50 to 200 gap stops
     * small scrolls from toggling it.
     */
    public  void updateToolbarAlpha(int alpha) {
        if (mToolbarEnable) {
            mToolbar.getBackground().setAlpha(alpha);
            mStatusBarHolder.getBackground().setAlpha(alpha);
            mArcView.setAlpha(1.0f - alpha / 255f);
            if (alpha <= 50 && !isUpdateTint) {
                isUpdateTint = true;
                initToolbarTint(R.color.sdk_color_001);
            }else if(alpha >= 200 && isUpdateTint){
                isUpdateTint = false;
                initToolbarTint(R.color.sdk_color_009);
            }
        }
    }

    /**
     * Re-enables refresh, stops the spinner and shows the toolbar. onDataLoadFinished,
     * onLayoutFailed and onLayoutEmpty all call it.
     */
    private void swipeRefreshComplete() {
        //完成刷新
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        if (mToolbarEnable) {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles taps on the address title. It keeps this fragment so it can open the address switch
     * or request location permission.
     */
    private MildClickListener mMildClickListener = new TitleClickListener(this);

    private boolean isPageAlreadyTop() {
        // Reads the current helper's container, so after a swap the check follows the new view.
        return 0 == mLaunchPadLayoutViewHelper.getContentContainer().getScrollY();
    }

    /**
     * When the already selected tab is tapped at the top, the page refreshes under the same 500 ms
     * guard as onRefresh and shows the spinner. Otherwise it scrolls smoothly back to the top.
     */
    @Override
    public void onCurrentPageClick() {
        if (this.isPageAlreadyTop()) {
            if(mRefreshEnable){
                mRefreshEnable = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshEnable = true;
                    }
                }, 500);
                mSwipeRefreshLayout.setRefreshing(true);
                mLaunchPadLayoutViewHelper.update();
            }
        } else {
            mLaunchPadLayoutViewHelper.smoothScrollToTop();
        }
    }

    public void setOnLaunchPadScrollListener(OnLaunchPadScrollListener listener){
        mOnLaunchPadScrollListener = listener;
    }

    /**
     * Passed to ChangeNotifier for the message snapshot and session store URIs.
     */
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {

        @Override
        public void onContentDirty(Uri resourceUri) {
            if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(resourceUri) ||
                    CacheProvider.CacheUri.SESSION_STORE.equals(resourceUri)) {
            }
        }
    };
    private OnLaunchPadScrollListener mOnLaunchPadScrollListener;
    /**
     * parseArguments overwrites this default before any helper is built.
     */
    private String mLayoutName = LAYOUT_NAME_DEFAULT;
    /**
     * Cleared when onRefresh or onCurrentPageClick starts an update, and set back by a runnable
     * posted 500 ms later, so repeated refreshes in that window are ignored.
     */
    private boolean mRefreshEnable = true;
    private boolean isFirstIndex;
    /**
     * Ensures only the first banner theme event that grows the arc retints the toolbar.
     */
    private boolean isFirstBannerColor = true;

    /**
     * Sets the title to the address title 50 ms later through the title view's own message queue,
     * so the text is applied on the UI thread. It requires mTvTitle, which initToolbar creates.
     */
    public void updateAddress() {
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvTitle.setText(AddressSwitchDialog.getAddressTitle(getContext()));
            }
        },50);
    }

    /**
     * True while the toolbar carries the sdk_color_001 tint according to updateToolbarAlpha. The
     * initial updateToolbarAlpha(0) call in initToolbar sets it.
     */
    private Boolean isUpdateTint = false;
}
