/*
 * Shows a screen with one tab for each door-opening method and swaps that method's fragment into a
 * shared container when a tab is picked. onCreate reads the intent extras and the cached
 * capability flags, builds the tab list from those flags, and shows the first tab's fragment.
 * Later tab changes hide the current fragment and show or add the chosen one, with fromFragment
 * tracking which fragment is on screen. When the base config reports isAclinkWanglong, the screen
 * also shows a tikong panel whose icon follows Bluetooth state through a registered receiver. In
 * that mode the WanglongController singleton is toggled in onResume and onPause and destroyed in
 * onDestroy.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.vendor.modual.accesscontrol.customization.common.AccessControlQrDisplayType;
import com.taltevo.android.vendor.modual.accesscontrol.customization.fragment.BtAccessFragment;
import com.taltevo.android.vendor.modual.accesscontrol.customization.fragment.FaceAccessFragment1;
import com.taltevo.android.vendor.modual.accesscontrol.customization.fragment.LongRangeAccessFragment;
import com.taltevo.android.vendor.modual.accesscontrol.customization.fragment.QrAccessFragment;
import com.taltevo.android.vendor.modual.accesscontrol.customization.fragment.WanglongBtFragment;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCapability;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.TikongActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.controller.WanglongController;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class AccesscontrolActivity extends BaseFragmentActivity {

    public static final int TYPE_QR = 2;
    public static final int TYPE_SMART = 1;

    public static final String EXTRA_SOURCE = "intentSource";
    public static final String EXTRA_CUR_SHOW_TYPE = "curShowType";


    public static final int TYPE_NOTIFICATION = 1;
    public static final int TYPE_ACTIVITY = 2;

    /**
     * Each tab fragment below is created on first use and then reused, so its state survives
     * switching away and back.
     */
    private ZLTabLayout mTabLayout;
    private List<TabItem> tabList;
    private BtAccessFragment btAccessFragment;
    private QrAccessFragment qrAccessFragment;
    private LongRangeAccessFragment longRangeAccessFragment;
    private FaceAccessFragment1 faceAccessFragment;
    private WanglongBtFragment wanglongBtFragment;

    /**
     * The fragment now shown in R.id.contentLayout; switchContent hides it before showing the next
     * one, so it must be updated after every switch.
     */
    private Fragment fromFragment;

    /**
     * Passed to BtAccessFragment.setSourceType when that fragment is created; it stays 0 if the
     * intent has no extras.
     */
    private int sourceType;
    private int curShowType;

    /**
     * The capability flags below keep the Java default 0 when no cached AccessCapability exists,
     * so no tab is offered in that case unless the Lingling config forces the QR tab.
     */
    private int mSupportBt; // 0：不支持，1：支持
    private int mSupportQr; // 0：不支持，1：支持
    private int mShowMyKey; // 0：不支持，1：支持
    private int mSupportLongRange;
    private int mSupportFace;

    /**
     * Passed to QrAccessFragment.newInstance along with the display type.
     */
    private int mHighlight;

    private ImageView mTikongActionImg;

    private RelativeLayout mLayoutTikong;

    /**
     * These ids identify a tab's method and drive fragment dispatch; they are separate from a
     * tab's position, which depends on which methods are supported.
     */
    private static final int FRAGMENT_ID_QR = 0;
    private static final int FRAGMENT_ID_BT = 1;
    private static final int FRAGMENT_ID_LONGRANGE = 2;
    private static final int FRAGMENT_ID_FACE = 3;

    /**
     * Starts this screen with the title under "displayName" and the two ints under the EXTRA_ keys
     * that parseArguments reads back.
     */
    public static void actionActivity(Context context, String title, int sourceType, int curShowType) {
        Intent intent = new Intent(context, AccesscontrolActivity.class);
        intent.putExtra("displayName", title);
        intent.putExtra(EXTRA_SOURCE, sourceType);
        intent.putExtra(EXTRA_CUR_SHOW_TYPE, curShowType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_main);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true,0.2f)
                .init();

        //动态设置 title
        if(!TextUtils.isEmpty(mActionBarTitle)){
            setTitle(mActionBarTitle);
        }

        // The order matters: createTabItems in initView reads the flags set by parseArguments,
        // verifyDisplay reads the tabList built by initView, and dshTikong uses views looked up in
        // initView.
        parseArguments();
        initView();
        verifyDisplay();

        dshTikong();
    }



    private void initView() {
        // 页签

        mTabLayout = findViewById(R.id.tab_layout);
        tabList = createTabItems();
        // A single tab gives the user no choice, so the tab strip is hidden and only that tab's
        // content is shown.
        mTabLayout.setTabItems(tabList);
        if (tabList != null && tabList.size() == 1){
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }
        mLayoutTikong = findViewById(R.id.layout_tikong);
        mTikongActionImg= findViewById(R.id.img_tikong_action);
        mTabLayout.setOnTabListener(new ZLTabLayout.OnTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes tabList, and the stored id picks the fragment. Example:
                // with only BT and face supported, position 0 is FRAGMENT_ID_BT and position 1 is
                // FRAGMENT_ID_FACE.
                TabItem item = tabList.get(tab.getPosition());
                if (item.getId() == FRAGMENT_ID_QR) {
                    //扫描开门
                    if (qrAccessFragment == null) {
                        // The Lingling config picks the QR_DISPLAY_LINGLING display type; any
                        // other config uses QR_DISPLAY_ZUOLIN.
                        if(TaltevoApp.getBaseConfig().isAclinkLingling()){
                            qrAccessFragment = QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_LINGLING, mHighlight);
                        }else {
                            qrAccessFragment = QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN, mHighlight);
                        }
                    }


                    switchContent(fromFragment, qrAccessFragment);
                    fromFragment = qrAccessFragment;
                } else if (item.getId() == FRAGMENT_ID_BT) {
                    // The BT tab has two implementations: WanglongBtFragment when isAclinkWanglong
                    // is on, otherwise BtAccessFragment. Only one of the two is ever created for a
                    // given config.
                    if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
                        //旺龙智能的逻辑
                        if(wanglongBtFragment == null){
                            wanglongBtFragment = new WanglongBtFragment();
                        }
                        switchContent(fromFragment, wanglongBtFragment);
                        fromFragment = wanglongBtFragment;
                    }else {

                        //蓝牙开门
                        if (btAccessFragment == null) {
                            btAccessFragment = BtAccessFragment.newInstance();
                            // sourceType is set only when the fragment is first created, so a
                            // later change to the field does not reach an existing fragment.
                            btAccessFragment.setSourceType(sourceType);
                        }

                        switchContent(fromFragment, btAccessFragment);
                        fromFragment = btAccessFragment;
                    }

                } else if (item.getId() == FRAGMENT_ID_LONGRANGE) {
                    if (longRangeAccessFragment == null) {
                        longRangeAccessFragment = LongRangeAccessFragment.newInstance();
                    }
                    switchContent(fromFragment, longRangeAccessFragment);
                    fromFragment = longRangeAccessFragment;
                } else if (item.getId() == FRAGMENT_ID_FACE) {
                    if (faceAccessFragment == null) {
                        faceAccessFragment = FaceAccessFragment1.newInstance();
                    }
                    switchContent(fromFragment, faceAccessFragment);
                    fromFragment = faceAccessFragment;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void parseArguments() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            sourceType = args.getInt(EXTRA_SOURCE, 0);
            curShowType = args.getInt(EXTRA_CUR_SHOW_TYPE, 0);
        }

        // A null capability leaves every flag at its previous value, which is 0 on first creation.
        AccessCapability capability = CacheAccessControl.loadAccessCapapility(this);
        if(capability != null){
            mSupportBt = capability.getIsSupportSmart();
            mSupportQr = capability.getIsSupportQR();
            mShowMyKey = capability.getIsShowMyKey();
            mHighlight = capability.getIsHighlight();
            mSupportLongRange = capability.getIsSupportLongRange();
            mSupportFace = capability.getIsSupportFace();
        }
    }

    private List<TabItem> createTabItems() {
        List<TabItem> list = new ArrayList<>();
        // Under the Lingling config only the QR tab is built and all capability flags are ignored,
        // so the tab strip is always hidden there.
        if (TaltevoApp.getBaseConfig().isAclinkLingling()) {
            list.add(new TabItem().setId(FRAGMENT_ID_QR).setName("扫码开门").setPosition(list.size()));
        }
        else {
            // A flag counts as supported only when it equals exactly 1, and any other value leaves
            // its tab out. Tabs are added in the fixed order QR, BT, long range, face, and each
            // tab's position is the list size before it is added, so positions run 0, 1, 2 without
            // gaps.
            if (1 == mSupportQr) {
                list.add(new TabItem().setId(FRAGMENT_ID_QR).setName("扫码开门").setPosition(list.size()));
            }
            if (1 == mSupportBt) {
                list.add(new TabItem().setId(FRAGMENT_ID_BT).setName("蓝牙开门").setPosition(list.size()));
            }

            if (1 == mSupportLongRange) {
                list.add(new TabItem().setId(FRAGMENT_ID_LONGRANGE).setName("远程开门").setPosition(list.size()));
            }

            if (1 == mSupportFace) {
                list.add(new TabItem().setId(FRAGMENT_ID_FACE).setName("人脸开门").setPosition(list.size()));
            }
    }

        return list;
    }

    /**
     * Creates a fresh fragment for the first tab and puts it in the container with replace, so the
     * container holds only that fragment. Later switches go through switchContent. With an empty
     * tab list nothing is shown and fromFragment stays null.
     */
    private void verifyDisplay() {
        // 进入第一个
        if(tabList != null && tabList.size() > 0) {
            TabItem item = tabList.get(0);
            if (item.getId() == FRAGMENT_ID_QR) {
                //扫描开门
                if (TaltevoApp.getBaseConfig().isAclinkLingling()) {
                    qrAccessFragment = QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_LINGLING, mHighlight);
                } else {
                    qrAccessFragment = QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN, mHighlight);
                }
                fromFragment = qrAccessFragment;
            } else if (item.getId() == FRAGMENT_ID_BT) {
                if (TaltevoApp.getBaseConfig().isAclinkWanglong()){
					wanglongBtFragment = new WanglongBtFragment();
                    fromFragment = wanglongBtFragment;

                } else {
					//蓝牙开门
                    btAccessFragment = BtAccessFragment.newInstance();
                    btAccessFragment.setSourceType(sourceType);
                    fromFragment = btAccessFragment;
                }
            } else if (item.getId() == FRAGMENT_ID_LONGRANGE) {
                longRangeAccessFragment = LongRangeAccessFragment.newInstance();
                fromFragment = longRangeAccessFragment;
            } else if (item.getId() == FRAGMENT_ID_FACE) {
                faceAccessFragment = FaceAccessFragment1.newInstance();
                fromFragment = faceAccessFragment;
            }

            // commitAllowingStateLoss lets the commit go ahead even if the activity state has
            // already been saved, at the cost of losing the change on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fromFragment).commitAllowingStateLoss();
        }


    }


    /**
     * Uses one transaction to hide the current fragment and show the target, adding the target
     * first if it is not yet attached. Hidden fragments stay attached, so their views and state
     * are kept. A null argument, such as the null fromFragment left when no tab exists, makes this
     * do nothing.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (to == null || from == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (!to.isAdded()) { // 先判断是否被add过
            transaction.hide(from).add(R.id.contentLayout, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
        }
    }

    /**
     * Gives the plain Bluetooth fragment to callers. It is null until the BT tab has been shown,
     * and under the Wanglong config it stays null.
     */
    public BtAccessFragment getSmartAccessFragment() {
        return btAccessFragment;
    }

    /**
     * Passes the request on to the long-range fragment, which exists only after its tab has been
     * created.
     */
    public void remoteOpenDoor(int specialType, long doorId) {
        longRangeAccessFragment.remoteOpenDoor(specialType, doorId);
    }

    /**
     * Shows or hides every item in R.id.main_menu_group at once; a null menu is ignored.
     */
    public void showOrHiddenMenu(Menu menu, boolean isShow) {
        if (menu == null) {
            return;
        }
        menu.setGroupVisible(R.id.main_menu_group, isShow);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Closing this instance and starting a new one with the incoming intent makes
        // parseArguments, the tab building and the first-tab display run again for the new extras.
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Auto mode in WanglongController is turned on only while the screen is in the foreground
        // and turned off again in onPause.
        if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
            WanglongController.instance().setAutoHuti(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
            WanglongController.instance().setAutoHuti(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only under the Wanglong config, the same condition under
        // which dshTikong registered it.
        if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
            WanglongController.instance().destroy();
            unregisterReceiver(btStateBroadcastReceiver);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu depends on two flags: mSupportBt 0 with mShowMyKey 1 gives the my-key menu, 1
        // with 0 gives the settings menu, and 1 with 1 gives the combined menu. When both are 0 no
        // menu is inflated and the superclass decides.
        if (mSupportBt == 0 && mShowMyKey == 1) {
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main_mykey, menu);
            return true;
        } else if (mSupportBt == 1 && mShowMyKey == 0) {
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main_setting, menu);
            return true;
        } else if (mSupportBt == 1 && mShowMyKey == 1) {
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();

        // These ids come from the menus inflated above, and any other item goes to the superclass
        // handler.
        if (id == R.id.menu_action_mykey) {
            MykeyActivity.actionActivity(this, 0);
            return true;
        } else if (id == R.id.menu_action_setting) {
            AccessControlSettingActivity1.actionActivity(this, null);
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 asks the Bluetooth fragment to scan again,
        // and only if that fragment was created.
        if (RESULT_OK == resultCode && requestCode == 1) {
            if (this.btAccessFragment != null) {
                this.btAccessFragment.checkScan(false, true);
            }
        }
    }

    private void dshTikong(){
        // Everything here runs only under the Wanglong config. The panel opens TikongActivity
        // through a MildClickListener, and the receiver tracks Bluetooth on and off changes for as
        // long as the activity lives.
        if (TaltevoApp.getBaseConfig().isAclinkWanglong()) {
            registerReceiver(btStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            mLayoutTikong.setVisibility(View.VISIBLE);
            mLayoutTikong.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    TikongActivity.actionActivity(AccesscontrolActivity.this);
                }
            });

            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // enable() asks the adapter to turn on. A true result shows the matching icon with a
            // pulsing animation, and false shows the off icon with no animation.
            if(bluetoothAdapter.enable()) {
                mTikongActionImg.setBackgroundResource(R.drawable.entrance_guard_elevator_bluetooth_matching_icon);
                // The alpha goes from 1 to 0.1 over 500 ms and then reverses, repeating without
                // end, so one fade-out and fade-in cycle lasts 1000 ms.
                Animation mAnimation = new AlphaAnimation(1, (float) 0.1);
                mAnimation.setDuration(500);
                mAnimation.setInterpolator(new LinearInterpolator());
                mAnimation.setRepeatCount(Animation.INFINITE);
                mAnimation.setRepeatMode(Animation.REVERSE);
                mTikongActionImg.startAnimation(mAnimation);
            } else {
                mTikongActionImg.setBackgroundResource(R.drawable.entrance_guard_elevator_bluetooth_off_icon);
                mTikongActionImg.clearAnimation();
            }
            // Auto mode is started once here, and the receiver starts it again each time Bluetooth
            // reports STATE_ON.
            WanglongController.instance().autoHuti(this);
        }
    }

    /**
     * Keeps the tikong panel in step with the adapter. STATE_OFF stops the pulse, shows the off
     * icon and dims the panel to alpha 0.3. STATE_ON restarts auto mode and the pulse and sets
     * alpha back to 1.
     */
    private BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(TaltevoApp.getBaseConfig().isAclinkWanglong()) {
                // A missing EXTRA_STATE falls back to 0, which matches no case, so the broadcast
                // is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        mTikongActionImg.clearAnimation();
                        mTikongActionImg.setBackgroundResource(R.drawable.entrance_guard_elevator_bluetooth_off_icon);
                        mLayoutTikong.setAlpha(0.3f);
                        break;
                    // The transitional states change nothing, so the icon keeps its last state
                    // until the adapter settles on on or off.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        WanglongController.instance().autoHuti(AccesscontrolActivity.this);
                        mTikongActionImg.setBackgroundResource(R.drawable.entrance_guard_elevator_bluetooth_matching_icon);
                        Animation mAnimation = new AlphaAnimation(1, (float) 0.1);
                        mAnimation.setDuration(500);
                        mAnimation.setInterpolator(new LinearInterpolator());
                        mAnimation.setRepeatCount(Animation.INFINITE);
                        mAnimation.setRepeatMode(Animation.REVERSE);
                        mTikongActionImg.startAnimation(mAnimation);
                        mLayoutTikong.setAlpha(1f);
                        break;
                }
            }
        }
    };
}
