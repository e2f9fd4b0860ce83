/*
 * Shows a launchpad screen with a custom toolbar (search, QR scan and alert menu items plus a
 * community/avatar view), and embeds a LucencyNavigatorLaunchpadFragment child chosen by layout
 * name. onCreateView reads the arguments, then onViewCreated builds the views before registering
 * listeners, and onDestroy unregisters those listeners. The toolbar view is refreshed on resume,
 * on one preference key, and on community or address changes. Message snapshot changes reach the
 * alert menu through a handler. Camera and location permission requests use codes 4 and 1, and
 * onRequestPermissionsResult routes them.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.card.CardPreferences;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.DragableImageView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.main.view.RuiAnLaunchpadToolbarView;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccesscontrolActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCapability;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.qrcode.QRCodeSource;

/**
 * 园区空间用的主导航界面
 */
public class LaunchpadForRuiAnFragment extends BaseLaunchpadFragment implements Toolbar.OnMenuItemClickListener, AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener, RuiAnLaunchpadToolbarView.OnClickListener {
    /**
     * A zero delay still goes through the handler queue, so the removeMessages call before each
     * send can merge a burst of notifications into one menu update.
     */
    private static final int DELAY_MSG = 0;
    private Toolbar mToolbar;
    private View mStatusBarBg;
    private RelativeLayout.LayoutParams mStatusBarParams = null;
    private RuiAnLaunchpadToolbarView mRuiAnLaunchpadToolbarView;
    private LucencyNavigatorLaunchpadFragment mLaunchpadFragment;
    /**
     * The same key is read from this fragment's arguments and written into the child fragment's
     * arguments, so the layout name passes through unchanged unless the param JSON overrides it.
     */
    private static final String KEY_LAYOUT_NAME = "key_layout_name";
    private static final String KEY_PARAM = "param";
    private String mLayoutName;
    private SharedPreferences sharedPreferences;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; the community and address callbacks use it to run toolbar updates there.
     */
    private Handler mHandler = new Handler();
    /**
     * Kept in a field because SharedPreferences holds its change listeners weakly; a listener held
     * only by the registration call could be collected. Only the user system info key triggers a
     * toolbar refresh.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if("pref_key_user_system_info".equals(key)){
                mRuiAnLaunchpadToolbarView.update();
            }
        }
    };

    /**
     * Assigned in initListener; the null check in onDestroy covers a fragment destroyed before its
     * view was created.
     */
    private ChangeNotifier mChangeNotifier;
    private static final int MSG_NEW_HINT  = 2;

    /**
     * Only the message snapshot URI matters here; other dirty URIs are ignored.
     */
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener(){
        @Override
        public void onContentDirty(Uri uri) {
            if(CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)){
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            }
        }
    };

    /**
     * Any message other than MSG_NEW_HINT falls through the switch and does nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mMainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_NEW_HINT:
                    updateMenu();
                    break;
            }
        }
    };

    /**
     * Handles the access control button. A failed auth check stops the flow. A failed service
     * check starts a DataSync with mode 2 and stops. Otherwise a stored router URL is opened
     * directly; with none stored, a default capability is cached and the access control screen is
     * started.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.iv_accesscontrol) {
                if (!AccessController.verify(getContext(), Access.AUTH)) {
                    return;
                }
                if(!AccessController.verify(getContext(), Access.SERVICE)){
                    DataSync.startService(TaltevoApp.getContext(), 2);
                    return;
                }
                String url = CardPreferences.getRouterUrl(getContext());
                if(Utils.isNullString(url)){
                    // The default enables QR, my key and highlight, and disables smart, face and
                    // long range.
                    AccessCapability accessCapability = new AccessCapability();
                    accessCapability.setIsSupportQR(TrueOrFalseFlag.TRUE.getCode());
                    accessCapability.setIsSupportSmart(TrueOrFalseFlag.FALSE.getCode());
                    accessCapability.setIsShowMyKey(TrueOrFalseFlag.TRUE.getCode());
                    accessCapability.setIsHighlight(TrueOrFalseFlag.TRUE.getCode());

                    accessCapability.setIsSupportFace(TrueOrFalseFlag.FALSE.getCode());
                    accessCapability.setIsSupportLongRange(TrueOrFalseFlag.FALSE.getCode());

                    // The capability JSON is written before AccesscontrolActivity is started, so
                    // the write comes first in the sequence.
                    CacheAccessControl.cacheAccessCapapility(getContext(), GsonHelper.toJson(accessCapability));
                    AccesscontrolActivity.actionActivity(getContext(), null, 2, 0);
                }else{
                    Router.open(getContext(), url);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_launchpad_for_ruian, container, false);
        // Runs here, before onViewCreated, so mLayoutName is set by the time initViews passes it
        // to the child fragment.
        parseArguments();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first, because initListener uses mToolbar and the access control
        // view that initViews looks up.
        initViews();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the toolbar view on every resume, so changes made while the fragment was
        // paused still show.
        mRuiAnLaunchpadToolbarView.update();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible records launchpad type 2; becoming hidden leaves the recorded type
        // as it was.
        if(isVisibleToUser) {
            ContextHelper.setCurrentLaunchpadType(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // Request code 0 returns a chosen community. The current address is cleared first,
            // then the community from the "community" extra is set and the address is updated from
            // it.
            case 0:
                if(resultCode == Activity.RESULT_OK){
                    AddressHelper.setCurrent((AddressModel)null);
                    CommunityModel communityModel = (CommunityModel)data.getSerializableExtra("community");
                    CommunityHelper.setCurrentAndUpdateAddress(getContext(), communityModel);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in initListener. The change notifier is null-checked, but
        // sharedPreferences is used directly.
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);

        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        super.onDestroy();
    }

    /**
     * With no arguments, mLayoutName stays null. A non-empty param overrides the plain layout name
     * only when it parses and carries a non-null layout name. For example, layout name "A" plus a
     * param parsed to layout name "B" gives "B", while an unparsable param keeps "A".
     */
    private void parseArguments(){
        if(getArguments() == null){
            return;
        }
        mLayoutName = getArguments().getString(KEY_LAYOUT_NAME);
        String param = getArguments().getString(KEY_PARAM);
        if (!TextUtils.isEmpty(param)) {
            LauncherActionData launcherActionData = GsonHelper.fromJson(param, LauncherActionData.class);
            if(launcherActionData != null && null != launcherActionData.getLayoutName()){
                mLayoutName = launcherActionData.getLayoutName();
            }
        }
    }

    private void initViews(){
        // This fragment is passed in as the click listener, so avatar and community taps arrive at
        // onAvatarClick and onCommunityClick.
        mRuiAnLaunchpadToolbarView = new RuiAnLaunchpadToolbarView(getContext(), this);
        mRuiAnLaunchpadToolbarView.setStyle(1);
        mStatusBarBg = findViewById(R.id.status_bar_bg_for_ruian);

        mToolbar = findViewById(R.id.ruian_launchpad_toolbar);
        if (null != mToolbar) {
            mToolbar.setTitle("");
            // The title is emptied and the menu icons are replaced after inflation. The custom
            // view is then added inside the toolbar itself.
            mToolbar.inflateMenu(R.menu.menu_main);
            mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.uikit_navigator_search_btn_normal);
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setIcon(R.drawable.uikit_navigator_scan_btn_normal);
            mToolbar.addView(mRuiAnLaunchpadToolbarView.getView());
        }
        // topBarView背景图高度
        if(mStatusBarBg != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getView() != null){
                // The cached params mean the height is set to the status bar height only on the
                // first pass. Later passes only make the background visible.
                if(mStatusBarParams == null){
                    mStatusBarParams = (RelativeLayout.LayoutParams) mStatusBarBg.getLayoutParams();
                    mStatusBarParams.height = DensityUtils.getStatusBarHeight(getActivity());
                    mStatusBarBg.setLayoutParams(mStatusBarParams);
                }
                mStatusBarBg.setVisibility(View.VISIBLE);
            }else {
                mStatusBarBg.setVisibility(View.GONE);
            }
        }
        ((MainActivity)getActivity()).updateToolbarAlpha(0);
        // Initial refresh of the alert action provider, before any snapshot change arrives.
        updateMenu();

        Bundle args = new Bundle();
        // The child is created with key_index false, along with the resolved layout name.
        args.putBoolean("key_index", false);
        args.putString(KEY_LAYOUT_NAME, mLayoutName);

        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        mLaunchpadFragment = (LucencyNavigatorLaunchpadFragment) Fragment.instantiate(getActivity(),
                LucencyNavigatorLaunchpadFragment.class.getName(), args);
        transaction.replace(R.id.layout_content, mLaunchpadFragment, LucencyNavigatorLaunchpadFragment.class.getName());
        // Unlike commit, this does not throw if the activity state is already saved; the
        // replacement can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
        unlockDrawerLayout();
        DragableImageView dragableImageView = findViewById(R.id.iv_accesscontrol);

        // Sizes are zero until layout has run, so the positioning is posted to run afterwards. For
        // example, a 1080x1920 parent and a 150x150 button give leftMargin 930 and topMargin 885,
        // which places it at the right edge, vertically centred. The button is made visible only
        // once it has been placed.
        dragableImageView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dragableImageView.getLayoutParams();

                layoutParams.leftMargin = ((FrameLayout)dragableImageView.getParent()).getWidth() - dragableImageView.getWidth(); //距离右边设置距离
                layoutParams.topMargin = (((FrameLayout)dragableImageView.getParent()).getHeight() - dragableImageView.getHeight())/2; // 垂直居中
                dragableImageView.setLayoutParams(layoutParams);
                dragableImageView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initListener() {
        sharedPreferences = LocalPreferences.getPref(getContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        mToolbar.setOnMenuItemClickListener(this);

        // Watches only the message snapshot URI; mContentListener receives the dirty
        // notifications.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.MESSAGE_SNAPSHOT}, mContentListener).register();
        findViewById(R.id.iv_accesscontrol).setOnClickListener(mMildClickListener);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Without auth, the click goes to the base mild-selection handling instead of search or
        // scan.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return super.onOptionsItemMildSelected(item);
        }
        if (item.getItemId() == R.id.menu_action_search) {
            // Search falls through to return false; only the QR item reports the click as
            // consumed.
            SearchActivity.actionActivity(getContext());
        } else if (item.getItemId() == R.id.menu_action_qrcode) {
            checkCameraPermission(getContext());
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array returns early, so no permission dialog is shown.
        if (grantResults.length == 0) {
            return;
        }
        // Code 4 comes from checkCameraPermission and opens the scanner with source INDEX; code 1
        // comes from the location dialog in onCommunityClick. Any other code, or a denial, shows
        // the permission dialog.
        if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
            return;
        }
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AddressSwitchUtils.actionAddressSwitch(this);
            return;
        }
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
    }
    /**
     * Whether permission was already held or granted later, the scanner is opened the same way,
     * with the QR source set before the activity starts.
     */
    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    /**
     * Uses the action provider of the alert menu item, assumed to be a MessageAlterProvider, and
     * asks it to update. A null toolbar means views are not built yet.
     */
    private void updateMenu(){
        if (mToolbar == null) {
            return;
        }
        MessageAlterProvider providerCompat = (MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
        providerCompat.update();
    }

    @Override
    public void onCommunityClick() {
        // With location permission the address switch opens directly. Without it, a dialog
        // explains the need, and only its confirm button requests permission with code 1.
        if (PermissionUtils.hasPermissionForLocation(getContext())) {
            AddressSwitchUtils.actionAddressSwitch(this);
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.address_community_request_permission_title)
                    .setMessage(R.string.address_community_request_permission_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);
                        }
                    })
                    .create().show();
        }
    }

    @Override
    public void onAvatarClick() {
        // Auth is checked first. The drawer opens only when the host is a MainActivity that is not
        // finishing and has a main fragment.
        if (!AccessController.verify(getContext(), Access.AUTH)) {
            return;
        }

        if (getActivity() != null && getActivity() instanceof MainActivity && !getActivity().isFinishing()) {
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.openDrawerLayout();
            }
        }
    }

    @Override
    public void onCommunityChanged() {
        // Posted rather than called directly, so the update runs on mHandler's thread, whichever
        // thread raised the change.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRuiAnLaunchpadToolbarView.update();
            }
        });
    }

    @Override
    public void onAddressChanged() {
        mHandler.post(() -> mRuiAnLaunchpadToolbarView.update());
    }

    /**
     * Called once at the end of initViews, with the same host checks as onAvatarClick.
     */
    private void unlockDrawerLayout() {
        if (getActivity() != null && getActivity() instanceof MainActivity && !getActivity().isFinishing()) {
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.unlockDrawerLayout();
            }
        }
    }
}
