/*
 * Hosts one child fragment inside a tab and wraps it with a toolbar that carries a title or
 * address/community name, a search item and an alert badge. The child comes from one of two paths:
 * a local Fragment class named in the arguments, or a remote Application JSON whose router URI
 * picks a URL handler or falls back to the Router. onCreate parses the arguments, onCreateView
 * builds and attaches the child, and onViewCreated sets up the toolbar, the preference, cache,
 * address and community listeners, and the tab-page callbacks. onDestroyView undoes the cache
 * observer, the helper listeners and the preference listener. Tab clicks, tab selection and
 * toolbar taps are forwarded to the child only when it is added and implements the matching
 * interface.
 */
package com.taltevo.android.vendor.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;
import com.taltevo.android.vendor.modual.associationindex.handler.BaseAssociationHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.InsideUrlHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OfflinePackageHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OutsideUrlHandler;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.indexconfigjson.Application;
import com.taltevo.rest.portal.ClientHandlerType;
import com.taltevo.rest.qrcode.QRCodeSource;

/**
 * 正常应用的页面框架, 布局: fragment_application_tab_fragment.xml
 * <p>
 * public static Fragment newInstance(String applicationConfig, String displayName) 远程的实现 --> getRemoteFragment()
 * public static Fragment newInstance(Bundle bundle) 本地的实现 --> getLocalFragment()
 * </p>
 */
public class ApplicationTabFragment extends BaseFragment implements AddressHelper.OnAddressChangedListener,
        CommunityHelper.OnCommunityChangedListener, StandardMainFragment.OnCurrentPageListener,
        StandardMainFragment.OnCurrentPageSelectedListener {
    private static final String KEY_INDEX = "key_index";// 传给子Fragment的标记, 远程路由时也附加在url上

    public static final String KEY_LOCAL_CONFIG = "isLocalConfig";// 是不是本地的配置
    public static final String KEY_APPLICATION_CONFIG = "applicationConfig";// 应用的配置
    public static final String KEY_ACTIONBAR_TITLE = "displayName";

    private static final int DELAY_MSG = 0;
    private static final int MSG_NEW_HINT = 2;

    protected Toolbar toolbar;
    protected String title;
    private View titleView;
    private TextView tvTitle;
    private SharedPreferences sharedPreferences;
    private Application application;
    private ChangeNotifier observer;
    private boolean isShowAddress = false;//是否显示标题的地址信息
    private boolean isShowToolbar = false;//是否显示toolbar
    private boolean isLocalConfig = true;//默认是本地的
    private Fragment childFragment;

    //配置参数 applicationConfig
    private static Bundle newArguments(String applicationConfig, String displayName) {
        // Builds the arguments for a remote tab; KEY_LOCAL_CONFIG set to false makes onCreate
        // choose getRemoteFragment, which reads the JSON stored under KEY_APPLICATION_CONFIG.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_APPLICATION_CONFIG, applicationConfig);
        bundle.putString(KEY_ACTIONBAR_TITLE, displayName);
        bundle.putBoolean(KEY_LOCAL_CONFIG, false);//远程的配置
        return bundle;
    }

    /**
     * 远程的url
     */
    public static Fragment newInstance(String applicationConfig, String displayName) {
        ApplicationTabFragment fragment = new ApplicationTabFragment();
        Bundle bundle = newArguments(applicationConfig, displayName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 本地的内部应用
     *
     * @param bundle 参数中的 "fragmentName" 为要加载的Fragment类名
     */
    public static Fragment newInstance(@Nullable Bundle bundle) {
        ApplicationTabFragment fragment = new ApplicationTabFragment();
        // A null bundle becomes an empty one. The caller's bundle is modified in place and becomes
        // this fragment's arguments, so getLocalFragment later reads its "fragmentName" entry.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(KEY_LOCAL_CONFIG, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both factories always write this key, so the false default here only matters for
            // arguments built some other way; the field itself starts true.
            this.isLocalConfig = bundle.getBoolean(KEY_LOCAL_CONFIG, false);//默认
            title = bundle.getString(KEY_ACTIONBAR_TITLE);
            String config = bundle.getString(KEY_APPLICATION_CONFIG);
            try {
                if (!Utils.isNullString(config)) {
                    application = GsonHelper.fromJson(config, Application.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_application_tab_fragment, container, false);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        // A new child is built each time the view is created, and replace() swaps it in under its
        // class name as tag. This keeps childFragment pointing at the instance the forwarding
        // methods below talk to.
        childFragment = getFragment();
        Bundle bundle = childFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The child's own arguments get KEY_INDEX=true and the title, so both local and remote
        // children receive the same marker.
        bundle.putBoolean(KEY_INDEX, true);//传递了固定的参数
        bundle.putString(KEY_ACTIONBAR_TITLE, title);
        childFragment.setArguments(bundle);
        transaction.replace(R.id.layout_content, childFragment, childFragment.getClass().getName());
        // commitAllowingStateLoss does not throw if the host state was already saved, at the cost
        // of the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();

        return layout;
    }


    private Fragment getFragment() {
        return isLocalConfig ? getLocalFragment() : getRemoteFragment();
    }

    /**
     * 本地的应用
     */
    private Fragment getLocalFragment() {
        /**
         * {
         *     "name" : "fragmentName",
         *     "value" :  "com.xxx.xxx.fragment",
         *     "parameter" : ""
         * }
         */
        Bundle bundle = getArguments();
        // "fragmentName" must be a fully qualified Fragment class name. The whole argument bundle,
        // including KEY_LOCAL_CONFIG, is handed to the child as its arguments.
        String fragmentName = bundle.getString("fragmentName");
        Fragment fragment = Fragment.instantiate(getContext(), fragmentName, bundle);
        return fragment;
    }

    /**
     * 远程的应用, 除了原生的以外
     */
    private Fragment getRemoteFragment() {
        /**
         * 按router中的clientHandlerType选择处理器:
         * {@link ClientHandlerType#INSIDE_URL InsideUrlHandler}
         * {@link ClientHandlerType#OUTSIDE_URL OutsideUrlHandler}
         * {@link ClientHandlerType#OFFLINE_PACKAGE OfflinePackageHandler}
         * 其它情况走路由
         */
        Fragment childFragment = null;
        // Default router used when there is no parsed application or its router is empty; it
        // normally ends in RouterErrorFragment or whatever the Router maps it to.
        String router = "zl://404";
        if (null != application && !Utils.isNullString(application.getRouter())) {
            router = application.getRouter();
        }

        Uri uri = Uri.parse(router);
        // The handler type travels as a query parameter of the router URI, e.g.
        // "?clientHandlerType=1" parses to the Byte 1.
        String clientHandlerType = uri.getQueryParameter("clientHandlerType");
        Byte handlerType = null;
        try {
            // A missing parameter or a non-numeric one such as "abc" makes Byte.valueOf throw
            // NumberFormatException. handlerType then stays null and the handler switch is
            // bypassed when fromCode yields no type.
            handlerType = Byte.valueOf(clientHandlerType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Any type other than the three handled cases leaves handler null, so control drops
        // through to the plain router path below.
        ClientHandlerType serverType = ClientHandlerType.fromCode(handlerType);
        if (serverType != null) {
            BaseAssociationHandler handler = null;
            switch (serverType) {
                case OUTSIDE_URL:
                    handler = new OutsideUrlHandler(getContext(), uri, ModuleDispatchingController.getExtraQuery());
                    break;
                case INSIDE_URL:
                    handler = new InsideUrlHandler(getContext(), uri, ModuleDispatchingController.getExtraQuery());
                    break;
                case OFFLINE_PACKAGE:
                    handler = new OfflinePackageHandler(getContext(), uri, ModuleDispatchingController.getExtraQuery());
                    break;
            }

            // A handler that cannot produce a fragment also falls through to the router path
            // instead of returning null.
            if (handler != null) {
                childFragment = handler.getFragment();
                if (childFragment != null) {
                    return childFragment;
                }
            }
        }

        /**
         * 路由方式
         */
        String result;
        if (router.contains("?")) {
            result = router + "&" + KEY_INDEX + "=true";//传递了固定的参数
        } else {
            result = router + "?" + KEY_INDEX + "=true";
        }
        // Resolution errors are logged; together with the null check below this guarantees
        // onCreateView always receives a non-null child.
        try {
            childFragment = Router.resolveFragment(Uri.parse(result));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (childFragment == null) {
            childFragment = new RouterErrorFragment();
        }
        return childFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.tool_bar);

        // Inflated without a parent; it is attached to the toolbar only when isShowAddress is
        // true, but tvTitle is filled and clickable either way.
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_opaque_navigator_title, null);
        tvTitle = titleView.findViewById(R.id.tv_title);
        updateAddress();//设置地址

        //设置toolBar
        if (isShowToolbar) {
            // Pads the root by the status bar height so the visible toolbar is not drawn under it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Only a live activity and an added child that implements
                    // OnClickToolbarListener receive the tap; otherwise it is ignored.
                    if (!getActivity().isFinishing() && childFragment != null && childFragment.isAdded() &&
                            (childFragment instanceof OnClickToolbarListener)) {
                        ((OnClickToolbarListener) childFragment).onClickToolbar();
                    }
                }
            });
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // With the address shown, the plain title is blanked so only the custom title view is
        // visible.
        if (isShowAddress) {
            toolbar.setTitle("");
            toolbar.addView(titleView);
        } else {
            toolbar.setTitle(title);
        }
        // The QR code item is hidden here, so its branch in onMenuItemClickListener is reached
        // only if that item is made visible.
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.getMenu().findItem(R.id.menu_action_search).setVisible(true);
        toolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(false);
        toolbar.getMenu().findItem(R.id.menu_alert).setVisible(true);
        // Must run after inflateMenu, because updateAlerts looks up menu_alert in the toolbar
        // menu.
        updateAlerts();
        sharedPreferences = LocalPreferences.getPref(getContext());
        // The listener is kept in a field because SharedPreferences holds registered listeners
        // weakly; onDestroyView unregisters it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);

        if (null != tvTitle) {
            tvTitle.setOnClickListener(mMildClickListener);
        }
        // Paired with the removals in onDestroyView, so the helpers stop calling back once the
        // view is gone.
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        }

        // Only SESSION_STORE is registered here, although the callback also accepts
        // CONVERSATION_MESSAGE.
        observer = new ChangeNotifier(getContext(), new Uri[]{
                CacheProvider.CacheUri.SESSION_STORE
        }, new ChangeNotifier.ContentListener() {
            @Override
            public void onContentDirty(Uri uri) {
                if ((CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)
                        || CacheProvider.CacheUri.SESSION_STORE.equals(uri))
                        && null != toolbar) {
                    // Removing any pending MSG_NEW_HINT before sending a new one collapses a burst
                    // of dirty notifications into one updateAlerts call on mainHandler's thread.
                    mainHandler.removeMessages(MSG_NEW_HINT);
                    mainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                }
            }
        });
        observer.register();

        // Only inside MainActivity does this tab hear about tab clicks and tab selection, which it
        // then forwards to the child.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            StandardMainFragment mainFragment = mainActivity.getMainFragment();
            if (null != mainFragment) {
                mainFragment.registOnCurrentPageListener(this, this);
                mainFragment.registerOnCurrentPageSelectedListener(this, this);
            } else {
                ELog.e("ApplicationTabFragment", "getActivity.getMainFragment null");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Launchpad type 2 is set whenever the tab becomes visible; becoming hidden does not
            // reset it.
            ContextHelper.setCurrentLaunchpadType(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 0 is the one used to start CommunitySwitchActivity from the title
            // click.
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    //清除当前的地址
                    AddressModel temp = null;
                    // The workbench and address selections are cleared before applying the
                    // community returned under the "community" extra.
                    WorkbenchHelper.setCurrent(temp);
                    AddressHelper.setCurrent(temp);

                    CommunityModel communityModel = (CommunityModel) data.getSerializableExtra("community");
                    CommunityHelper.setCurrentAndUpdateAddress(getContext(), communityModel);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling the observer makes a second onDestroyView skip unregistering.
        if (null != observer) {
            observer.unregister();
            observer = null;
        }
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        if (null != sharedPreferences) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        }
    }

    /**
     * 地址改变 --> 延迟更新标题
     */
    @Override
    public void onAddressChanged() {
        // Changes that leave no current address do not refresh the title.
        if (null == AddressHelper.getCurrent()) {
            return;
        }

        // The refresh runs 50 ms later on mainHandler; updateAddress returns early if tvTitle is
        // not set yet.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAddress();
            }
        }, 50);
    }

    /**
     * 切换小区 --> 延迟更新标题
     */
    @Override
    public void onCommunityChanged() {
        // Unlike onAddressChanged, every community change schedules a refresh with no
        // precondition.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAddress();
            }
        }, 50);
    }

    private void checkCameraPermission(Context context) {
        // Request code 4 is answered in onRequestPermissionsResult, which opens the scanner once
        // the grant arrives.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            // 4: 扫码的相机权限请求码
            this.requestPermissions(PermissionUtils.PERMISSION_CAMERA
                    , 4);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4: 相机权限, 1: 定位权限
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AddressSwitchUtils.actionAddressSwitch(this);
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEW_HINT:
                    updateAlerts();
                    break;
                default:
                    break;
            }
        }
    };

    // 菜单点击: 搜索 / 扫码
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // The access check comes first; if it fails, no item opens anything and the click is
            // reported as unhandled.
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return false;
            }

            if (item.getItemId() == R.id.menu_action_search) {
                SearchActivity.actionActivity(getContext());
                return true;
            } else if (item.getItemId() == R.id.menu_action_qrcode) {
                checkCameraPermission(getContext());
                return true;
            } else {
                return false;
            }
        }
    };

    public void updateAddress() {

        if (null == tvTitle) {
            return;
        }

        // Standard apps show the community name; other apps show the address title built by
        // AddressSwitchDialog.
        if (ContextHelper.isStandardApp()) {
            tvTitle.setText(CommunityHelper.getCommunityName());
        } else {
            tvTitle.setText(AddressSwitchDialog.getAddressTitle(getContext()));
        }
    }

    private void updateAlerts() {
        if (toolbar == null) {
            return;
        }

        // The cast relies on menu_main declaring a MessageAlterProvider as the action provider of
        // menu_alert.
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_alert);
        MessageAlterProvider messageAlterProvider = (MessageAlterProvider)
                MenuItemCompat.getActionProvider(menuItem);
        messageAlterProvider.update();
    }

    // 点击标题切换地址
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title:
                    // Standard apps pick a community through an activity whose result returns
                    // under request code 0. Other apps need location permission, requested with
                    // code 1 after a confirmation dialog.
                    if (ContextHelper.isStandardApp()) {
                        CommunitySwitchActivity.actionActivityForResult(ApplicationTabFragment.this, 0);
                    } else {
                        if (PermissionUtils.hasPermissionForLocation(getContext())) {
                            AddressSwitchUtils.actionAddressSwitch(ApplicationTabFragment.this);
                        } else {
                            new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                    .setTitle(R.string.address_community_request_permission_title)
                                    .setMessage(R.string.address_community_request_permission_message)
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                        requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);
                                    })
                                    .create()
                                    .show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only changes to "pref_key_user_system_info" refresh the title; other keys are
            // ignored.
            if ("pref_key_user_system_info".equals(key)) {
                updateAddress();
            }
        }
    };

    @Override
    public void onCurrentPageClick() {
        // The click reaches the child only when it is added and implements OnCurrentPageListener;
        // otherwise nothing happens.
        if (getActivity().isFinishing()) {
            return;
        }

        if (childFragment != null && childFragment.isAdded() &&
                (childFragment instanceof StandardMainFragment.OnCurrentPageListener)) {
            ((StandardMainFragment.OnCurrentPageListener) childFragment).onCurrentPageClick();
        }
    }

    @Override
    public void onCurrentPageSelected() {
        // Same forwarding rule as onCurrentPageClick, but for OnCurrentPageSelectedListener.
        if (getActivity().isFinishing()) {
            return;
        }

        if (childFragment != null && childFragment.isAdded() &&
                (childFragment instanceof StandardMainFragment.OnCurrentPageSelectedListener)) {
            ((StandardMainFragment.OnCurrentPageSelectedListener) childFragment).onCurrentPageSelected();
        }
    }

    /**
     * Implemented by a child that wants toolbar taps; it is called only when the toolbar is shown
     * and its click listener is set.
     */
    public interface OnClickToolbarListener {
        void onClickToolbar();
    }
}
