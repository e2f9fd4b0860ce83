/*
 * Base for launchpad pages with a scrolling content area under a title bar whose background fades
 * in with the scroll position. onViewCreated runs a fixed setup order: the subclass's initData,
 * prepare to build the RequestHandler, initViews to wire the views, build the
 * StandardLaunchPadLayoutViewHelper and start the first load, the subclass's initTitle, then
 * initListener to register change listeners. Load results come back through the layout and data
 * callbacks, which end the swipe refresh and move the Progress view between loading, success,
 * empty, error and network-blocked states. The Progress retry callbacks start a new update.
 * mRefreshEnable, which subclasses may change, gates both pull to refresh and a refresh started by
 * tapping the shown tab again.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.rest.qrcode.QRCodeSource;

/**
 * A launchpad page under a title bar that fades in as the page scrolls: the title (a subclass
 * tells what it shows and what a tap on it does), search, scan and messages in the bar, pull to
 * refresh, and the launchpad layout that a StandardLaunchPadLayoutViewHelper builds.
 */
public abstract class BaseToolbarAnimationLaunchpadFragment extends BaseLaunchpadFragment
        implements Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        ChangeNotifier.ContentListener, AddressHelper.OnAddressChangedListener,
        CommunityHelper.OnCommunityChangedListener, StandardLaunchPadLayoutController.OnLayoutListener,
        StandardLaunchPadLayoutViewHelper.OnDataListener, Progress.Callback,
        StandardMainFragment.OnCurrentPageListener {
    /**
     * Request code for the camera permission request; onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_CODE_CAMERA = 4;

    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    protected Handler mHandler = new Handler();
    protected ZlSwipeRefreshLayout mSwipeRefreshLayout;
    protected ObservableNestedScrollView mObservableScrollView;
    protected Toolbar mScrollalbeToolbar;
    protected TextView mTvTitle;
    protected FrameLayout mFrameRoot;
    protected StandardLaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;
    protected RequestHandler mRequestHandler;
    protected Progress mProgress;
    /**
     * Read when a refresh starts and again when a load ends, where it decides whether the swipe
     * layout stays enabled.
     */
    protected boolean mRefreshEnable = true;
    private ChangeNotifier mChangeNotifier;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toolbar_animation_launchpad, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first, so whatever a subclass sets there is ready when initViews calls
        // initLaunchPadLayoutViewHelper.
        initData();
        prepare();
        initViews();
        initTitle();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records the kind of launchpad now in front when this page becomes visible; becoming
            // hidden leaves the recorded type as it is.
            ContextHelper.setCurrentLaunchpadType(getLaunchpadType());
        }
    }

    protected abstract void initData();

    protected abstract void initTitle();

    protected abstract void onClickTitle();

    protected abstract int getLaunchpadType();

    protected abstract void initLaunchPadLayoutViewHelper(StandardLaunchPadLayoutViewHelper viewHelper, ObservableNestedScrollView observableNestedScrollView);

    protected void initViews() {
        mScrollalbeToolbar = findViewById(R.id.tool_bar);
        mTvTitle = findViewById(R.id.tv_title);
        mScrollalbeToolbar.inflateMenu(R.menu.menu_main);
        mScrollalbeToolbar.setOnMenuItemClickListener(this);
        mTvTitle.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                onClickTitle();
            }
        });

        mFrameRoot = findViewById(R.id.frame_root);
        mObservableScrollView = findViewById(R.id.observablescrollview);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mLaunchPadLayoutViewHelper = new StandardLaunchPadLayoutViewHelper();
        // The subclass configures the helper with the scroll view before the data listener is
        // attached and before the first update starts.
        initLaunchPadLayoutViewHelper(mLaunchPadLayoutViewHelper, mObservableScrollView);
        mLaunchPadLayoutViewHelper.setOnDataListener(this);

        mProgress = new Progress(getContext(), this);
        // Progress is attached over the scroll view inside the root frame and starts in its
        // loading state; the update below starts the load whose callbacks later end it.
        mProgress.attach(mFrameRoot, mObservableScrollView);
        mProgress.loading();
        mLaunchPadLayoutViewHelper.update();

        mObservableScrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // t is the new vertical scroll offset.
                updateToolbarAlphaByDistance(t);
            }
        });
        // Starts the bar at alpha 0, fully see-through, before any scroll happens.
        updateToolbarAlphaByDistance(0);
    }

    private void prepare() {
        // Requests made through this handler run through this fragment's executeRequest and show
        // progress through showProgress and hideProgress; onError returns false for every error
        // and onComplete does nothing.
        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
                // The listener argument is not used; calling startActivityForResult on the
                // fragment delivers the result to this fragment's onActivityResult.
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }
        };
    }

    private void initListener() {
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);
        // Watches the message snapshot and session store cache URIs; register returns the
        // notifier, which is kept so onDestroyView can unregister it.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                CacheProvider.CacheUri.SESSION_STORE}, this).register();
        // Only inside MainActivity is there a main fragment to report taps on this page's tab;
        // elsewhere the page is not registered for them.
        if (getActivity() instanceof MainActivity) {
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registOnCurrentPageListener(this, this);
            }
        }
    }

    /**
     * The title bar's background goes from see-through to solid over the first screen height of
     * scrolling.
     */
    private void updateToolbarAlphaByDistance(int scrollY) {
        // Example: with a distance of 300 px, scrollY 150 gives 150 * 255 / 300 = 127, and any
        // scrollY of 300 or more gives 255, fully solid; the float math keeps fractions that int
        // division of scrollY by distance would drop to 0.
        int distance = getResources().getDimensionPixelSize(R.dimen.launchpad_toolbar_animation_distance);
        int alpha = scrollY >= distance ? 255 : (int) (scrollY * 255f / distance);
        if (mScrollalbeToolbar.getBackground() != null) {
            // mutate gives this toolbar its own drawable state, so the alpha change does not carry
            // over to other views sharing the same background drawable.
            mScrollalbeToolbar.getBackground().mutate().setAlpha(alpha);
        }
    }

    private void swipeRefreshComplete() {
        // Sets the swipe layout's enabled state from mRefreshEnable each time a load ends, so a
        // change to the flag takes effect at the next finished load.
        mSwipeRefreshLayout.setEnabled(mRefreshEnable);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        // Mirrors initListener; the null check covers a view destroyed before the notifier was
        // made.
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Without AUTH access none of the menu actions runs, yet the click is still reported as
        // handled.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.menu_action_search) {
            SearchActivity.actionActivity(getContext());
        } else if (id == R.id.menu_action_qrcode) {
            // Without camera permission, the scanner is opened later from
            // onRequestPermissionsResult once the user grants it.
            if (!PermissionUtils.hasPermissionForCamera(getContext())) {
                requestPermissions(PermissionUtils.PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
            } else {
                // The scan source is set in a shared static before the scanner starts, marking the
                // scan as coming from the index.
                QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
                CaptureActivity.actionActivity(getActivity());
            }
        } else if (id == R.id.menu_alert) {
            // The message session page is launched by its class name as a string.
            FragmentLaunch.launch(getActivity(), "com.taltevo.android.message.session.SessionFragment");
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first requested permission for this request code opens the scanner;
        // a denial or an empty result, as when the dialog is cancelled, does nothing.
        if (requestCode == REQUEST_CODE_CAMERA && grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    @Override
    public void onRefresh() {
        // The indicator stops at once when offline, when refresh is disabled or when update
        // returns false; the short-circuit means update is not even called in the first two cases.
        // Otherwise it spins until onDataLoadFinished, onLayoutFailed or onLayoutEmpty ends it.
        if (!NetHelper.isNetworkConnected(getActivity()) || !mRefreshEnable || !mLaunchPadLayoutViewHelper.update()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDataLoadFinished(StandardLaunchPadLayoutViewHelper helper) {
        swipeRefreshComplete();
        // Success is shown only when getProgress returns 1; in any other state the Progress view
        // is left as it is.
        if (mProgress.getProgress() == 1) {
            mProgress.loadingSuccess();
        }
    }

    @Override
    public void todoAfterError() {
        // Both the error and the network-blocked retry go back to loading and run a fresh update.
        mProgress.loading();
        mLaunchPadLayoutViewHelper.update();
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mProgress.loading();
        mLaunchPadLayoutViewHelper.update();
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
            // A failed load while connected shows the error state with a retry label; without a
            // connection the network-blocked state is shown instead.
            mProgress.error(-1, getString(R.string.launchpad_load_failed), getString(R.string.launchpad_retry));
        } else {
            mProgress.networkblocked();
        }
    }

    @Override
    public void onLayoutEmpty() {
        swipeRefreshComplete();
        // An empty layout turns pull to refresh off whatever mRefreshEnable says, because this
        // runs after swipeRefreshComplete has just set it from the flag.
        mSwipeRefreshLayout.setEnabled(false);
        mProgress.loadingSuccessButEmpty();
    }

    @Override
    public void onLayoutChanged() {
        // A layout change starts a new update without putting the Progress view back into loading.
        mLaunchPadLayoutViewHelper.update();
    }

    @Override
    public void onContentDirty(Uri uri) {
    }

    @Override
    public void onCommunityChanged() {
    }

    @Override
    public void onAddressChanged() {
    }

    @Override
    public void onCurrentPageClick() {
        // A tap at the very top refreshes if allowed; a tap further down only scrolls to the top,
        // so from deep in the page two taps first scroll up and then refresh.
        if (mLaunchPadLayoutViewHelper.getContentContainer().getScrollY() == 0) {
            if (mRefreshEnable) {
                mSwipeRefreshLayout.setRefreshing(true);
                mLaunchPadLayoutViewHelper.update();
            }
        } else {
            mLaunchPadLayoutViewHelper.smoothScrollToTop();
        }
    }
}
