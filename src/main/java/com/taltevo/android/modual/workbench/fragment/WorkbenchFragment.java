/*
 * Hosts a workbench tab whose launchpad content sits in a scroll view under a collapsing app bar,
 * and reloads that content for the current organization. onViewCreated wires everything in a fixed
 * order: read arguments, build the request handler, create views and the first launchpad helper,
 * then attach listeners. Organization switches, address cache changes, pull-to-refresh and taps on
 * the current bottom tab all call update on the active helper. When the helper reports a layout
 * change, a second helper loads into a hidden scroll view. Once its data arrives, the old view
 * fades out and the new helper takes over.
 */
package com.taltevo.android.modual.workbench.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.modual.workbench.widget.OrganizationSwitchDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Workbench tab of the main screen: a collapsing toolbar over a launchpad scroll view, with
 * pull-to-refresh. It reloads when the current organization or the address cache changes. It
 * registers with the event bus, the address cache observer, the organization listeners and the
 * main fragment's page listener, and unregisters the first three in onDestroyView.
 */
public class WorkbenchFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        ChangeNotifier.ContentListener, StandardLaunchPadLayoutController.OnLayoutListener, StandardLaunchPadLayoutViewHelper.OnDataListener, WorkbenchHelper.OnOrganizationChangedListener, StandardMainFragment.OnCurrentPageListener,
        AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout mAppBarLayout;

    /**
     * Toolbar that moves with the app bar; its Y position tells whether the bar is fully expanded.
     */
    private Toolbar mScrollalbeToolbar;

    /**
     * Toolbar pinned at the top of the collapsing layout; its Y is recorded as the collapsed end
     * position.
     */
    private Toolbar mPinToolbar;

    /**
     * Zero means not yet measured; onOffsetChanged fills both values lazily from the toolbars'
     * current Y.
     */
    private float mToolbarOriginYPosition = 0;
    private float mToolbarFinalYPosition = 0;

    private CoordinatorLayout mCoordinatorLayout;
    private ObservableNestedScrollView mObservableScrollView;
    private ZlSwipeRefreshLayout mSwipeRefreshLayout;
    private StandardLaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;
    /**
     * Shared gate for refreshing: set by ConfigLaunchPadRefreshEvent and dropped for 500 ms after
     * each refresh, it is checked by onRefresh, onCurrentPageClick and onOffsetChanged.
     */
    private boolean mRefreshEnable = true;
    /**
     * Bound to the looper of the thread that created the fragment; used to defer organization
     * updates and to re-open the refresh gate.
     */
    private Handler mHandler = new Handler();

    private TextView mTvTitle;
    private Drawable mTitleCompoundDrawable;
    private AddressModel mCurrentOrg;

    private RequestHandler mRequestHandler;

    /**
     * Launchpad layout this tab shows, read from the arguments and passed to every helper it
     * creates.
     */
    private Long mLayoutId;

    /**
     * Address cache observer; created in initListener and unregistered in onDestroyView.
     */
    private ChangeNotifier mObserver;

    /**
     * The key is only written for a non-null id, so a null id leaves the bundle empty.
     */
    public static WorkbenchFragment newInstance(Long layoutId) {
        WorkbenchFragment fragment = new WorkbenchFragment();
        Bundle bundle = new Bundle();
        if (layoutId != null) {
            bundle.putLong("layoutId", layoutId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies the event only when its layout id matches this fragment's id, so several launchpad
     * tabs can listen without affecting each other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        if (event != null && event.layoutId != null && mLayoutId != null) {
            if (event.layoutId.longValue() == mLayoutId.longValue()) {
                if (mSwipeRefreshLayout != null) {
                    // The flag is also stored, because onOffsetChanged recomputes the enabled
                    // state later and would otherwise undo this setting.
                    mSwipeRefreshLayout.setEnabled(event.refreshEnable);
                    mRefreshEnable = event.refreshEnable;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workbench, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        prepare();
        initViews();
        initListener();

        // update title while data not ready
        mCurrentOrg = WorkbenchHelper.getCurrent();
        // With no current organization yet, the first address that supports the workbench becomes
        // current, so the title has text before any launchpad data loads.
        if (mCurrentOrg == null) {
            List<AddressModel> addressModelList = AddressCache.getSupportWorkBenchValidAddresses(getContext());
            if (addressModelList != null && addressModelList.size() > 0) {
                WorkbenchHelper.setCurrent(addressModelList.get(0));
                mCurrentOrg = WorkbenchHelper.getCurrent();
            }
        }
        if (mCurrentOrg != null) {
            mTvTitle.setText(mCurrentOrg.getDisplayName());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).hideToolBar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this tab becomes visible, the context helper records launchpad type 0.
        if (isVisibleToUser) {
            ContextHelper.setCurrentLaunchpadType(0);
        }
    }

    @Override
    public void onDestroyView() {
        // mObserver is assigned in initListener, so this needs onViewCreated to have run in full.
        mObserver.unregister();
        WorkbenchHelper.removeOrganizationListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is missing, so a null id passed to newInstance
            // ends up here as 0, not null.
            mLayoutId = arguments.getLong("layoutId");
        }
    }

    private void initViews() {
        mAppBarLayout = findViewById(R.id.appbar);
        
        mTvTitle = findViewById(R.id.tv_toolbar_title_scrollable);
        // Caps the title at the display width minus dp2px of 116. For example, if that is 348 on a
        // 1080-pixel-wide display, the title may grow to 732 pixels.
        mTvTitle.setMaxWidth(DensityUtils.displayWidth(getContext()) - DensityUtils.dp2px(getContext(), 116));
        
        mPinToolbar = findViewById(R.id.toolbar);
        // From KitKat on, a top margin equal to the status bar height keeps the pinned toolbar
        // below the status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mPinToolbar.getLayoutParams();
            params.setMargins(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            mPinToolbar.setLayoutParams(params);
        }
        
        mScrollalbeToolbar = findViewById(R.id.toolbar_scrollable);
        mScrollalbeToolbar.inflateMenu(R.menu.menu_workbench_light);
        // Tinting happens right after inflation so the menu icons show in the white color.
        tintMenuDrawable();
        // updateTitle decides whether the title shows a switch arrow and takes clicks.
        updateTitle();
        
        mCoordinatorLayout = findViewById(R.id.coordinator_layout);
        mObservableScrollView = findViewById(R.id.observablescrollview);
        
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The refresh layout is told which child scrolls; this has to be reset whenever
        // onDataLoadFinished swaps in a new scroll view.
        mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setEnabled(true);

        mLaunchPadLayoutViewHelper = new StandardLaunchPadLayoutViewHelper();
        // The fragment is passed as the layout listener, so this helper's callbacks arrive at
        // onLayoutChanged, onLayoutFailed and the other onLayout methods.
        mLaunchPadLayoutViewHelper.init(getActivity(), mObservableScrollView, 0, mLayoutId, mRequestHandler, this);
        mLaunchPadLayoutViewHelper.setOnDataListener(this);

        // Starts the first load; the result comes back through onDataLoadFinished or one of the
        // layout callbacks.
        mLaunchPadLayoutViewHelper.update();
        
    }

    private void tintMenuDrawable() {
        // Replaces each menu item's icon with a copy tinted in the background_white color.
        for (int i = 0, count = mScrollalbeToolbar.getMenu().size(); i < count; i++) {
            MenuItem menuItem = mScrollalbeToolbar.getMenu().getItem(i);
            menuItem.setIcon(TintUtils.tintDrawable(menuItem.getIcon(), ContextCompat.getColor(getContext(), R.color.background_white)));
        }
    }

    private void initListener() {
        if (getActivity() != null) {
            // Registers with the main fragment so that a tap on the tab that is already selected
            // reaches onCurrentPageClick.
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registOnCurrentPageListener(this, this);
            }
        }
        WorkbenchHelper.addOrganizationListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mScrollalbeToolbar.setOnMenuItemClickListener(this);
        // Watches the address cache URI; a change calls onContentDirty.
        mObserver = new ChangeNotifier(getContext(), CacheProvider.CacheUri.ADDRESS, this).register();
        mObservableScrollView.setOnScrollListener(mOnScrollListener);
        EventBus.getDefault().register(this);
    }

    private void prepare() {
        // The handler is built once per fragment instance and is kept when the view is recreated.
        if (mRequestHandler != null) {
            return;
        }

        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                // Helpers send their requests through this handler; call hands them to the
                // fragment's executeRequest.
                WorkbenchFragment.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public void requestForResult(OnRequestForResultListener callback, Intent intent, int requestCode) {

            }

            @Override
            public void progressShow() {
                WorkbenchFragment.this.showProgress(7);
            }

            @Override
            public void progressHide() {
                WorkbenchFragment.this.hideProgress();
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Returns false for every error.
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }
        };
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Y values are read on the first offset callbacks because the views only have positions
        // after layout. A value still at 0 is read again on the next callback.
        if (mToolbarOriginYPosition == 0) {
            mToolbarOriginYPosition = mScrollalbeToolbar.getY();
        }

        if (mToolbarFinalYPosition == 0) {
            mToolbarFinalYPosition = mPinToolbar.getY();
        }

        // Until both positions are known, the refresh state is left as it is.
        if (mToolbarOriginYPosition == 0 || mToolbarFinalYPosition == 0) {
            return;
        }

        // 这里只有滑动到顶部才允许刷新
        mSwipeRefreshLayout.setEnabled(mRefreshEnable && mScrollalbeToolbar.getY() == mToolbarOriginYPosition);

    }

    private void updateTitle() {
        // With one or no valid workbench addresses there is nothing to switch to, so the arrow and
        // the click listener are removed.
        if (AddressCache.getSupportWorkBenchValidAddressCount(getContext())<= 1) {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvTitle.setOnClickListener(null);
        } else {
            // 右侧箭头
            if (mTitleCompoundDrawable == null) {
                // The arrow drawable is loaded once and reused; each call tints it again.
                mTitleCompoundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.uikit_navigator_company_switch_black_icon);
            }

            Drawable endDrawable = TintUtils.tintDrawable(mTitleCompoundDrawable, ContextCompat.getColor(getContext(), R.color.sdk_color_white));
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, endDrawable, null);
            mTvTitle.setOnClickListener(mMildClickListener);
        }

    }

    private void updateOrganizationName() {
        if (mCurrentOrg != null) {
            mTvTitle.setText(mCurrentOrg.getDisplayName());
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_action_qrcode:
                // Returns true only when the camera permission is already held and the scanner
                // starts. Other items fall through to true.
                return checkCameraPermission(getContext());
            default: 
                break;
        }
        return true;
    }

    private boolean checkCameraPermission(Context context) {
        boolean result = PermissionUtils.hasPermissionForCamera(context);
        if (!result) {
            // Request code 4 is matched again in onRequestPermissionsResult to start the scanner
            // after the user grants permission.
            this.requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
            return false;
        } else {
            // The scan source is set to INDEX before the capture activity starts, on both paths
            // that open the scanner.
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A first result of 0 is PackageManager.PERMISSION_GRANTED. Every other outcome, including
        // other request codes, goes to the permission dialog.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == 0) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    @Override
    public void onOrganizationChanged() {
        // Posted to mHandler, so the title and launchpad update run on that handler's looper
        // whichever thread calls this.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentOrg = WorkbenchHelper.getCurrent();
                if (mCurrentOrg != null) {
                    updateOrganizationName();
                }
                if (mLaunchPadLayoutViewHelper != null) {
                    mLaunchPadLayoutViewHelper.update();
                }
            }
        });
    }

    @Override
    public void onLayoutFailed() {
        swipeRefreshComplete();
    }

    @Override
    public void onLayoutEmpty() {
        swipeRefreshComplete();
    }

    @Override
    public void onLayoutStart() {

    }

    @Override
    public void onLayoutChanged() {

        // The old helper stops reporting data, so only the replacement helper built below calls
        // onDataLoadFinished.
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.setOnDataListener(null);
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final ObservableNestedScrollView observableNestedScrollView;
        final CoordinatorLayout.LayoutParams params;
        observableNestedScrollView = new ObservableNestedScrollView(getContext());
        params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        // ScrollingViewBehavior places the new view under the app bar, the same way as the scroll
        // view it will replace.
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        observableNestedScrollView.setLayoutParams(params);
        // The new scroll view stays invisible while it loads; onDataLoadFinished shows it when the
        // fade starts.
        observableNestedScrollView.setVisibility(View.INVISIBLE);

        final StandardLaunchPadLayoutViewHelper helper = new StandardLaunchPadLayoutViewHelper();
        helper.init(getActivity(), observableNestedScrollView, 0, mLayoutId, mRequestHandler, this);
        helper.setOnDataListener(this);
        helper.update();

        // Added on top of the current content; the old scroll view is removed only at the end of
        // the fade.
        mCoordinatorLayout.addView(observableNestedScrollView);

    }

    @Override
    public void onLayoutFinished() {

    }

    @Override
    public void onDataLoadFinished(final StandardLaunchPadLayoutViewHelper helper) {
        // Any completed load ends the refresh spinner, whether it came from the current helper or
        // from a replacement.
        swipeRefreshComplete();
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A helper that is not the current one must be the replacement from onLayoutChanged,
            // so its arrival starts the swap.
            if (mLaunchPadLayoutViewHelper != helper) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Pull-to-refresh stays off during the 500 ms fade so that no refresh
                        // starts on a helper that is about to be destroyed.
                        mSwipeRefreshLayout.setEnabled(false);
                        helper.getContentContainer().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        if (mLaunchPadLayoutViewHelper != null) {
                            // Only after the fade does the old helper get destroyed and its scroll
                            // view removed; then all fields point at the replacement.
                            mLaunchPadLayoutViewHelper.destroy();
                        }
                        mLaunchPadLayoutViewHelper = helper;
                        mCoordinatorLayout.removeView(mObservableScrollView);
                        mObservableScrollView = mLaunchPadLayoutViewHelper.getContentContainer();
                        // The new scroll view becomes the refresh layout's scrollable child, so
                        // the pull-to-refresh checks follow the new content.
                        mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
                        mSwipeRefreshLayout.setEnabled(true);
                        mLaunchPadLayoutViewHelper.addEndDivider();
                    }
                });
                mObservableScrollView.startAnimation(animation);
            }
        }

        // Runs right away in both cases; during a swap this still targets the old helper, and the
        // new one gets its divider in onAnimationEnd.
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.addEndDivider();
        }
    }

    /**
     * Turns refresh back on without checking mRefreshEnable.
     */
    private void swipeRefreshComplete() {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // With no network connection the spinner stops and no load starts.
        if (!NetHelper.isNetworkConnected(getActivity())) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (mRefreshEnable) {
            // Closes the gate for 500 ms. For example, a second pull 200 ms after the first only
            // stops its spinner and does not call update.
            mRefreshEnable = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshEnable = true;
                }
            }, 500);
            // 下拉刷新
            if (mLaunchPadLayoutViewHelper != null) {
                mLaunchPadLayoutViewHelper.update();
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCurrentPageClick() {
        // A scroll offset of 0 means the content is already at the top, so a tap refreshes it.
        // Otherwise the tap scrolls back to the top.
        if (mLaunchPadLayoutViewHelper.getContentContainer().getScrollY() == 0) {
            // 已在顶部，则刷新当前
            if (mRefreshEnable) {
                mRefreshEnable = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshEnable = true;
                    }
                }, 500);
                // The spinner is shown by hand here, since this refresh does not start with a
                // pull.
                mSwipeRefreshLayout.setRefreshing(true);
                mLaunchPadLayoutViewHelper.update();
            }
        } else {
            // 不在顶部，则平滑回顶
            mLaunchPadLayoutViewHelper.smoothScrollToTop();
        }

    }

    @Override
    public void onContentDirty(Uri uri) {
        // Calls getActivity without a null check, so this relies on the fragment still being
        // attached.
        if (getActivity().isFinishing()) {
            return;
        }
        if (CacheProvider.CacheUri.ADDRESS.equals(uri)) {
            // The title arrow is recomputed first because the number of valid addresses may have
            // changed.
            updateTitle();
            // update mCurrentOrg while address cache refresh
            if (mCurrentOrg != null) {
                AddressModel addressModel = AddressCache.getAddressById(getContext(), mCurrentOrg.getId());
                // The current organization is replaced when it has left the cache or its
                // workplatform flag now equals the FALSE code. The first valid address takes over
                // and the launchpad reloads.
                if (addressModel == null || addressModel.getWorkplatformFlag() == TrueOrFalseFlag.FALSE.getCode().byteValue()) {
                    List<AddressModel> addressModelList = AddressCache.getSupportWorkBenchValidAddresses(getContext());
                    if (addressModelList != null && addressModelList.size() > 0) {
                        mCurrentOrg = addressModelList.get(0);
                        WorkbenchHelper.setCurrent(mCurrentOrg);
                        updateOrganizationName();
                        if (mLaunchPadLayoutViewHelper != null) {
                            mLaunchPadLayoutViewHelper.update();
                        }
                    }
                } else {
                    // The organization still qualifies, so only the stored model and the title
                    // change, and no reload is made.
                    mCurrentOrg = addressModel;
                    WorkbenchHelper.setCurrent(mCurrentOrg);
                    updateOrganizationName();
                }
            }
        }
    }

    /**
     * Tells the main fragment when scrolling starts (true) and stops (false) through
     * updateECardAlpha, if the activity is still active.
     */
    private ObservableNestedScrollView.OnScrollListener mOnScrollListener = new ObservableNestedScrollView.OnScrollListener() {

        @Override
        public void onStartScroll() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (((MainActivity) getActivity()).getMainFragment() != null) {
                    ((MainActivity) getActivity()).getMainFragment().updateECardAlpha(true);
                }
            }
        }

        @Override
        public void onStopScroll() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (((MainActivity) getActivity()).getMainFragment() != null) {
                    ((MainActivity) getActivity()).getMainFragment().updateECardAlpha(false);
                }
            }
        }
    };

    /**
     * Attached to the title only by updateTitle when there is more than one valid address; a tap
     * opens the organization switch dialog.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_toolbar_title_scrollable:
                    new OrganizationSwitchDialog(getActivity()).show();
                    break;
                default:
                    break;
            }

        }
    };

}
