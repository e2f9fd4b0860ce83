/*
 * Runs the parking screen. It picks the current parking lot, turns that lot's feature flags into
 * one ViewPager tab per enabled feature, and fills the header with the lot name and an occupancy
 * line. Startup goes through initData. That either lists lots at once (request 999) or first asks
 * for the user's organizations (2031), whose handler then calls loadData. Every response comes
 * back to onRequestComplete by request id. Choosing a lot runs initParkingLot, which sets the flag
 * fields, sends follow-up requests and calls initTabs. Follow-up replies update fields and post
 * EventBus events, and mProgress switches the page between loading, error and network states.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.base.navigationbar.BaseToolbar;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.support.selector.SelectorDialog;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.adapter.ParkTabAdapter;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardFragment;
import com.taltevo.android.vendor.modual.park.apply.ApplyProgressActivity;
import com.taltevo.android.vendor.modual.park.event.CarVerificationEvent;
import com.taltevo.android.vendor.modual.park.event.ChangeParkingLotEvent;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.vendor.modual.park.lock.LockFragment;
import com.taltevo.android.vendor.modual.park.recharge.RechargeFragment;
import com.taltevo.android.vendor.modual.park.recharge.RechargeRecordFragment;
import com.taltevo.android.vendor.modual.park.search.SearchCarFragment;
import com.taltevo.android.vendor.modual.park.tempcard.TempCardFragment;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.park.vehicle.VehicleManagerActivity;
import com.taltevo.android.vendor.modual.park.widget.PagerSlidingTabStrip;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.VIPReserveFragment;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.enterprise.ListUserOrganizationsResponse;
import com.taltevo.rest.organization.ListUserOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.parking.GetFreeSpaceNumRestResponse;
import com.taltevo.rest.parking.GetParkingCarNumsResponse;
import com.taltevo.rest.parking.GetParkingCarNumsRestResponse;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestTypesRestResponse;
import com.taltevo.rest.parking.ListParkingLotsRestResponse;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingCurrentInfoType;
import com.taltevo.rest.parking.ParkingFreeSpaceNumDTO;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingRequestCardConfigDTO;
import com.taltevo.rest.parking.ParkingRequestFlowType;
import com.taltevo.rest.user.AddressUserType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * appId and resourceTypeId are read as long extras in onCreate, and searchCarFlag as a byte extra
 * in loadData. Each defaults to 0 when absent.
 */
@Router(value = {"parking/query", "park-service/parking-recharge", "parking/index"},longParams = {"appId", "resourceTypeId"}, byteParams = "searchCarFlag",stringParams = "displayName")
public class ParkActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private static final String TAG = ParkActivity.class.getSimpleName();

    // This static is set to the newest instance in onCreate and is cleared in onDestroy when it
    // still refers to that instance.
    public static ParkActivity mActivity;

    private ImageView mIvBackdrop;
    private TextView mTvTitle;
    private TextView mTvParkingCarNums;
    private FrameLayout rootContainer;
    private UiProgress mProgress;

    private PagerSlidingTabStrip mTabs;
    private ViewPager mPager;
    // Replaced by each lot-list response. When the response holds more than one lot, lots with
    // every feature off are removed from it in place.
    private List<ParkingLotDTO> parkingLotDTOs = new ArrayList<>();
    // The current lot. It stays null until the first lot-list response with at least one lot. The
    // menu handler checks it, but initParkingLot, the chooser and onRefreshVehicleEvent
    // dereference it directly.
    private ParkingLotDTO parkingLotDTO;//车场
    private ParkTabAdapter mAdapter;

    // True when the lot's flow mode is null or anything other than FORBIDDEN.
    private boolean isFlowMode = false;
    private long appId;
    private boolean isSupportTempFee = false;//是否支持临时缴费
    private boolean isSupportRecharge = false;//是否支持充值
    private boolean isSupportApplyCard = false;//是否支持申请月卡
    public String mCardTypeTip;
    private boolean isSearchCar = false;//是否支持寻车
    private boolean isLockable = false;//是否支持锁车
    // Once set to true it is never reset, so every later onPrepareOptionsMenu clears the whole
    // menu.
    private boolean isClearMenu = false;
    private String mNoticeContact;
    private String mSummary;

    //VIP车位预约
    private boolean isVIPReserve = false;//是否支持预约
    private boolean isMonthCardMax = false;//是否大用户

    private long resourceTypeId = 0l;
    // Public and filled by the card-type response (1013). The card config response (2001) may
    // replace it, but only when both lists are non-empty.
    public List<ParkingCardRequestTypeDTO> mParkingCardRequestTypeDTOs = new ArrayList<>();
    // Set only by a verification response (2010) that has at least one request. An empty reply
    // leaves the previous list in place.
    protected List<ParkingCarVerificationDTO> mParkingCarVerificationDTOs;

    private boolean isShowOrderRecord = true;
    private boolean isShowUserNotice = false;
    // Static copy of the current lot's flow mode code, or 0 when the lot has none. It is written
    // on every initParkingLot that gets past the all-features-off check.
    public static int parkingLotMode;
    private String mVIPParkingUrl;
    // Static and overwritten in initData by the first community's type when the app is not the
    // standard one. The value persists across instances.
    public static Byte mAddressUserType = AddressUserType.ORGANIZATION.getCode();

    // The title tap opens a bottom sheet of lots. The sheet is built on the first tap from the
    // list held at that moment and is reused afterwards. Taps while the list is null or empty do
    // nothing.
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.text_title:
                    if (CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                        if (mParkingLotDialog == null) {
                            ArrayList<BottomDialogItem> dialogItems = new ArrayList<>();
                            for (ParkingLotDTO parkingLotDTO : parkingLotDTOs) {
                                // The item id is the lot's Long id narrowed to int.
                                // ParkingLotChooseListener compares it back against the Long id to
                                // find the chosen lot.
                                dialogItems.add(new BottomDialogItem(parkingLotDTO.getId().intValue(), parkingLotDTO.getName()));
                            }
                            mParkingLotDialog = new BottomDialog(ParkActivity.this, dialogItems, new ParkingLotChooseListener());
                        }
                        mParkingLotDialog.show();
                    }
                    break;
            }
        }
    };

    private BottomDialog mParkingLotDialog;
    // Tab titles. Position n here pairs with key n in fragmentSparseArray, and both lists are
    // shared by reference with ParkTabAdapter.
    private ArrayList<String> texts = new ArrayList<>();
    private SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    // Set from the intent in loadData. A value of 1 makes initTabs build only the search-car tab,
    // while 0 lets the lot's flags decide and also allows lot filtering and the empty-screen case.
    private byte searchCarFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page draws its own BaseToolbar, so the framework action bar is hidden.
        // attachToolbarToLayout installs a separate support toolbar only when there is nothing to
        // show.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_park);

        mActivity = this;

        // The guard keeps a second register call from throwing if the instance is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Views and mProgress must exist before any request starts, because the response callbacks
        // write to them.
        initView();


        initListener();

        // Clears any organization left from an earlier visit. A current organization is then set
        // only by the 2031 response handling.
        OrganizationHelper.setCurrent(null);
        appId = getIntent().getLongExtra("appId", 0L);
        resourceTypeId = getIntent().getLongExtra("resourceTypeId", 0L);
        initData();
    }

    private void initData() {
        if (ContextHelper.isStandardApp()) {
            Byte communityType = CommunityHelper.getCommunityType();
            if (communityType == null) {
                communityType = (byte) 1;
            }
            if (communityType.byteValue() == 0) {
                loadData();
            }else{
                mParkHandler.selectCompany(appId);
            }
        } else {
            AddressModel addressModel = AddressCache.getAddressById(this, AddressHelper.getAddressId());
            if (addressModel != null) {
                List<CommunityInfoDTO> communityInfoDTOS = GsonHelper.fromJson(addressModel.getCommunityInfoListJson(), new TypeToken<List<CommunityInfoDTO>>() {
                }.getType());
                // 只取第一个小区的类型
                for (CommunityInfoDTO communityInfoDTO : communityInfoDTOS) {
                    // Stored in the static field before the switch, so later readers see this type
                    // even when it matches neither case.
                    mAddressUserType = communityInfoDTO.getCommunityType();
                    AddressUserType userType = AddressUserType.fromCode(mAddressUserType);
                    switch (userType){
                        case FAMILY:
                            loadData();
                            break;

                        case ORGANIZATION:
                            mParkHandler.selectCompany(appId);
                            break;
                    }
                    break;
                }
            }else{
                // With no cached address for the current id, the flow falls back to organization
                // selection.
                mParkHandler.selectCompany(appId);
            }
        }

    }

    private void initView() {
        LinearLayout linearLayout = findViewById(R.id.llt_toolbar);
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(linearLayout);
        mBaseToolbar.setType(1);
        mBaseToolbar.setShowDivide(false);
        mBaseToolbar.setTitle("");
        mBaseToolbar.setOnToolbarClickListener(new BaseToolbar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick(String title) {

            }
        });
        mIvBackdrop = findViewById(R.id.backdrop);
        mTvTitle = findViewById(R.id.text_title);
        mTvParkingCarNums = findViewById(R.id.tv_parking_car_nums);
        rootContainer = findViewById(R.id.root_container);
        CoordinatorLayout contentContainer = findViewById(R.id.content_container);

        // The loading state is shown at once. It stays until a handler calls loadingSuccess,
        // error, networkNo, networkblocked or toBeContinued.
        mProgress = new UiProgress(this, this);
        mProgress.attach(rootContainer, contentContainer, View.GONE);
        mProgress.loading();

        mTabs = findViewById(R.id.tabs);
        mPager = findViewById(R.id.pager);

        // The adapter reads texts and fragmentSparseArray directly. initTabs must therefore change
        // both lists together and then notify.
        mAdapter = new ParkTabAdapter(getSupportFragmentManager(), texts, fragmentSparseArray);
        mPager.setAdapter(mAdapter);

        mTabs.setViewPager(mPager);
        // Hides the current tab's keyboard when the backdrop is touched. Returning false leaves
        // the touch unconsumed. A missing fragment at the current position is null, and the
        // resulting exception inside the try is swallowed.
        mIvBackdrop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ParkFragment fragment = (ParkFragment) fragmentSparseArray.get(mPager.getCurrentItem());
                try {
                    if (fragment.mKeyboardUtil.isShow()) {
                        fragment.mKeyboardUtil.hideKeyboard();
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
    }

    private void initListener() {
        mTvTitle.setOnClickListener(mMildClickListener);
    }

    // Handles a pick from the lot sheet. The cancel id and the lot already shown return early, and
    // the sheet is not dismissed there. Otherwise the title is updated, the lot with the same id
    // becomes current, its id and plate prefix are saved, and initParkingLot rebuilds everything
    // for it.
    private class ParkingLotChooseListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem bottomDialogItem) {
            // 取消项
            if (bottomDialogItem.id == 65536) {
                return;
            }

            // The int item id is compared with the Long lot id through unboxing.
            if (bottomDialogItem.id == parkingLotDTO.getId()) {
                return;
            }
            // 更新标题
            mTvTitle.setText(bottomDialogItem.getTitle());
            // 查询对应的车场
            for (ParkingLotDTO parkingLotDTO : parkingLotDTOs) {
                if (bottomDialogItem.id == parkingLotDTO.getId()) {
                    ParkActivity.this.parkingLotDTO = parkingLotDTO;
                    // The lot-list handler reads this saved id to restore the selection on the
                    // next visit.
                    Preferences.saveLong(ParkActivity.this, "parking_lot", parkingLotDTO.getId());
                    // Province and city are saved only when non-empty, so earlier values remain
                    // otherwise.
                    if (!Utils.isNullString(parkingLotDTO.getProvince())) {
                        Preferences.saveString(ParkActivity.this, "plate_number_province", parkingLotDTO.getProvince());
                    }
                    if (!Utils.isNullString(parkingLotDTO.getCity())) {
                        Preferences.saveString(ParkActivity.this, "plate_number_city", parkingLotDTO.getCity());
                    }

                    initParkingLot();

                    return;
                }
            }

            // Reached only when no lot in the list matches the picked id.
            mParkingLotDialog.dismiss();
        }
    }

    // Reads searchCarFlag before requesting lots, so the lot-list handler sees the current intent
    // value when it filters lots.
    private void loadData() {
        searchCarFlag = getIntent().getByteExtra("searchCarFlag", (byte) 0);
        ELog.d(TAG, "intent searchCarFlag: " + searchCarFlag);
        mParkHandler.listParkingLots();
    }

    // Reruns after each invalidateOptionsMenu. Visibility comes from the fields that
    // initParkingLot sets. The vehicle management item is not touched here and keeps its resource
    // visibility.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.d("aaa", isClearMenu + "," + isShowOrderRecord + "," + isSupportApplyCard + "," + isShowUserNotice);
        if (isClearMenu){
            menu.clear();
            return true;
        }

        MenuItem menuItem = menu.findItem(R.id.menu_action_order_record);
        menuItem.setVisible(isShowOrderRecord);

        MenuItem menuItem1 = menu.findItem(R.id.menu_action_apply_card_record);
        menuItem1.setVisible(isSupportApplyCard);

        MenuItem menuItem2 = menu.findItem(R.id.menu_action_user_notice);
        menuItem2.setVisible(isShowUserNotice);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_parking, menu);
        return true;
    }

    // Every branch for a known item returns true, even when no lot is chosen yet and nothing is
    // launched.
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_order_record) {
            if (parkingLotDTO != null) {
                // The same condition as in initParkingLot without the VIP check. With no recharge,
                // no temp fee and a set flow mode that is not INTELLIGENT, the record opens in the
                // imported VIPReserveFragment with the VIP URL and resourceTypeId.
                if ((!isSupportRecharge && !isSupportTempFee) && parkingLotDTO.getFlowMode() != null && !ParkingRequestFlowType.INTELLIGENT.getCode().equals(parkingLotDTO.getFlowMode())){
                    Bundle bundle = new Bundle();
                    bundle.putLong("parkingLotId", parkingLotDTO.getId());
                    bundle.putLong("resourceTypeId", resourceTypeId);
                    bundle.putString("vipParkingUrl", mVIPParkingUrl);
                    bundle.putString("displayName", "订单记录");
                    FragmentLaunch.launch(this, VIPReserveFragment.class.getName(), bundle);
                } else {
                    if (isVIPReserve) {
                        OrderRecordActivity.actionActivity(this, parkingLotDTO.getId(), resourceTypeId, mVIPParkingUrl);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("parkingLotId", parkingLotDTO.getId());
                        bundle.putString("displayName", "订单记录");
                        FragmentLaunch.launch(this, RechargeRecordFragment.class.getName(), bundle);
                    }
                }
            }
            return true;
        }

        if (item.getItemId() == R.id.menu_action_apply_card_record) {
            if (parkingLotDTO != null) {
                ApplyProgressActivity.actionActivity(this, parkingLotDTO.getId(), parkingLotDTO.getFlowMode());
            }
            return true;
        }

        if (item.getItemId() == R.id.menu_action_vehicle_management) {
            if (parkingLotDTO != null) {
                VehicleManagerActivity.actionActivity(this, parkingLotDTO.getId(), isLockable);
            }
            return true;
        }

        if (item.getItemId() == R.id.menu_action_user_notice) {
            // Summary and contact are the values cached in initParkingLot. They are empty strings
            // when the lot lacks them and null before any lot is chosen.
            UserNoticeActivity.actionActivity(this, mSummary, mNoticeContact, "");
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    // Rebuilds every tab from scratch, and i keeps fragment keys aligned with title positions.
    // Example: temp fee, recharge, VIP, search car and locking all on gives three tabs before the
    // check at the end. That check then adds a single "更多" tab in place of separate search and
    // lock tabs, for four in total.
    private void initTabs() {
        ELog.d(TAG, searchCarFlag + "," + isSupportTempFee + "," + isSupportRecharge + "," + isSupportApplyCard + "," + isVIPReserve + "," + isSearchCar + "," + isLockable);
        int i = 0;
        texts.clear();
        fragmentSparseArray.clear();

        // A search-car entry from the intent ignores every lot flag and shows only this tab.
        if (searchCarFlag == 1) {
            texts.add("寻车");
            Bundle bundle = new Bundle();
            bundle.putString("json", GsonHelper.toJson(parkingLotDTO));
            bundle.putBoolean("isSupportApplyCard", false);
            bundle.putBoolean("isMonthCardMax", isMonthCardMax);
            bundle.putString("typeJson", GsonHelper.toJson(mParkingCardRequestTypeDTOs));
            bundle.putString("cardTypeTip", mCardTypeTip);
            bundle.putBoolean("isLockable",isLockable);
            bundle.putBoolean("isFlowMode", isFlowMode);

            fragmentSparseArray.put(i++, SearchCarFragment.newInstance(bundle));
        } else {
            if (isSupportTempFee) {
                texts.add("临时车缴费");
                Bundle bundle = new Bundle();
                bundle.putString("json", GsonHelper.toJson(parkingLotDTO));
                // The temp-fee tab offers card application only when there is no recharge tab,
                // which then carries it instead.
                bundle.putBoolean("isSupportApplyCard", isSupportApplyCard && !isSupportRecharge);
                bundle.putBoolean("isMonthCardMax", isMonthCardMax);
                bundle.putString("typeJson", GsonHelper.toJson(mParkingCardRequestTypeDTOs));
                bundle.putString("cardTypeTip", mCardTypeTip);
                bundle.putBoolean("isLockable", isLockable);
                bundle.putBoolean("isFlowMode", isFlowMode);

                fragmentSparseArray.put(i++, TempCardFragment.newInstance(bundle));
            }

            if (isSupportRecharge) {
                texts.add("月卡充值");
                Bundle bundle = new Bundle();
                bundle.putString("json", GsonHelper.toJson(parkingLotDTO));
                bundle.putBoolean("isSupportApplyCard", isSupportApplyCard);
                bundle.putBoolean("isMonthCardMax", isMonthCardMax);
                bundle.putString("typeJson", GsonHelper.toJson(mParkingCardRequestTypeDTOs));
                bundle.putString("cardTypeTip", mCardTypeTip);
                bundle.putBoolean("isLockable",isLockable);
                bundle.putBoolean("isFlowMode", isFlowMode);

                fragmentSparseArray.put(i++, RechargeFragment.newInstance(bundle));
            }

            // A standalone apply-card tab appears only when neither the temp-fee tab nor the
            // recharge tab exists.
            if (isSupportApplyCard && !isSupportTempFee && !isSupportRecharge) {
                texts.add("申请月卡");
                Bundle bundle = new Bundle();
                bundle.putString("json", GsonHelper.toJson(parkingLotDTO));
                // This bundle carries no isMonthCardMax or isFlowMode keys, unlike the temp-fee
                // and recharge bundles.
                bundle.putBoolean("isSupportApplyCard", false);

                bundle.putString("typeJson", GsonHelper.toJson(mParkingCardRequestTypeDTOs));
                bundle.putString("cardTypeTip", mCardTypeTip);
                bundle.putBoolean("isLockable",isLockable);
                fragmentSparseArray.put(i++, ApplyCardFragment.newInstance(bundle));
            }

            if (isVIPReserve){
                // VIP车位预约
                texts.add("车位预约");
                Bundle bundle = new Bundle();
                bundle.putString("json", GsonHelper.toJson(parkingLotDTO));
                bundle.putLong("resourceTypeId", resourceTypeId);
                bundle.putBoolean("isSupportApplyCard", false);
                bundle.putString("typeJson", GsonHelper.toJson(mParkingCardRequestTypeDTOs));
                bundle.putString("cardTypeTip", mCardTypeTip);
                bundle.putBoolean("isLockable",isLockable);
                // The fully qualified vip package class differs from the imported
                // VIPReserveFragment that the order-record menu launches.
                fragmentSparseArray.put(i++, com.taltevo.android.vendor.modual.park.vip.VIPReserveFragment.newInstance(bundle));
            }

            // Example: temp fee and recharge on, VIP off, search and lock on gives only two tabs
            // here. The else branch then adds separate search and lock tabs, for four.
            if (texts.size() >= 3 && isSearchCar && isLockable){
                texts.add("更多");
                Bundle bundle = new Bundle();
                bundle.putString("json", GsonHelper.toJson(parkingLotDTO));
                bundle.putBoolean("isSupportApplyCard", false);
                bundle.putString("typeJson", GsonHelper.toJson(mParkingCardRequestTypeDTOs));
                bundle.putString("cardTypeTip", mCardTypeTip);
                bundle.putBoolean("isLockable",isLockable);
                fragmentSparseArray.put(i++, MoreFragment.newInstance(bundle));
            }else{
                if (isSearchCar){
                    texts.add("寻车");
                    Bundle bundle = new Bundle();
                    bundle.putString("json", GsonHelper.toJson(parkingLotDTO));
                    bundle.putBoolean("isSupportApplyCard", false);
                    bundle.putString("typeJson", GsonHelper.toJson(mParkingCardRequestTypeDTOs));
                    bundle.putString("cardTypeTip", mCardTypeTip);
                    bundle.putBoolean("isLockable",isLockable);
                    fragmentSparseArray.put(i++, SearchCarFragment.newInstance(bundle));
                }

                if (isLockable){
                    texts.add("锁车/解锁");
                    Bundle bundle = new Bundle();
                    bundle.putString("json", GsonHelper.toJson(parkingLotDTO));
                    bundle.putBoolean("isSupportApplyCard", false);
                    bundle.putString("typeJson", GsonHelper.toJson(mParkingCardRequestTypeDTOs));
                    bundle.putString("cardTypeTip", mCardTypeTip);
                    bundle.putBoolean("isLockable",isLockable);
                    fragmentSparseArray.put(i++, LockFragment.newInstance(bundle));
                }
            }
        }

        // Both the tab strip and the adapter must be told, because they draw from the shared
        // lists.
        mTabs.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    // A null flag counts as off, with two exceptions. Recharge is on unless it is explicitly
    // NOTSUPPORT, and flow mode counts as on unless it is FORBIDDEN. So a lot with no flags set
    // still gets a recharge tab.
    private void initParkingLot() {
        //初始化parkingLotDTO
        this.isSupportTempFee = parkingLotDTO.getTempfeeFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getTempfeeFlag().byteValue();
        this.isFlowMode = parkingLotDTO.getFlowMode() == null || !ParkingRequestFlowType.FORBIDDEN.getCode().equals(parkingLotDTO.getFlowMode());
        this.isSupportApplyCard = parkingLotDTO.getMonthCardFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getMonthCardFlag().byteValue();
        this.isSearchCar = parkingLotDTO.getSearchCarFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getSearchCarFlag().byteValue();
        this.isLockable = parkingLotDTO.getLockCarFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getLockCarFlag().byteValue();
        this.isVIPReserve = parkingLotDTO.getVipParkingFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getVipParkingFlag().byteValue();
        this.isMonthCardMax = parkingLotDTO.getMonthCardMaxRequestFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getMonthCardMaxRequestFlag().byteValue();
        if (parkingLotDTO.getMonthRechargeFlag() != null && ParkingConfigFlag.NOTSUPPORT.getCode() == parkingLotDTO.getMonthRechargeFlag().byteValue()){
            this.isSupportRecharge = false;
        }else{
            this.isSupportRecharge = true;
        }
        this.isShowUserNotice = parkingLotDTO.getNoticeFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getNoticeFlag().byteValue();
        // The menu is redrawn here only when notices are enabled. Later invalidations in this
        // method also pick up the notice flag.
        if(this.isShowUserNotice) {
            invalidateOptionsMenu();
        }
        ELog.d(TAG, searchCarFlag + ","+ isSupportTempFee + "," + isSupportRecharge + ","+ isSupportApplyCard + ","+isVIPReserve + "," + isSearchCar + "," + isLockable);
        // With nothing to offer, no tabs are built: a plain toolbar is attached, the menu is
        // cleared and mProgress is moved to its toBeContinued state. isFlowMode is not part of
        // this check.
        if (searchCarFlag == 0 && !isSupportTempFee && !isSupportRecharge && !isSupportApplyCard && !isVIPReserve && !isSearchCar && !isLockable) {
            attachToolbarToLayout();
            isClearMenu = true;
            invalidateOptionsMenu();
            mProgress.toBeContinued();
            return;
        }
        parkingLotMode = parkingLotDTO.getFlowMode() == null ? 0 : parkingLotDTO.getFlowMode();

        //初始化标题
        mTvTitle.setText(parkingLotDTO.getName());
        mTvTitle.setVisibility(View.VISIBLE);
        // Sends the card-type request (1013) and the card config request (2001). initTabs below
        // serializes the type list and tip as held when it runs; later replies are only posted as
        // ChangeParkingLotEvent.
        if (isSupportApplyCard){
            invalidateOptionsMenu();
            mParkHandler.listParkingCardRequestTypes(parkingLotDTO.getId());
            mParkHandler.getParkingRequestCardConfig(parkingLotDTO.getId(), null, CommunityHelper.getCommunityId());
        }

        // Normalizing to empty strings lets the menu handlers pass these values without null
        // checks.
        mVIPParkingUrl = Utils.isNullString(parkingLotDTO.getVipParkingUrl()) ? "" : parkingLotDTO.getVipParkingUrl();
        mSummary = Utils.isNullString(parkingLotDTO.getSummary()) ? "" : parkingLotDTO.getSummary();
        mNoticeContact = Utils.isNullString(parkingLotDTO.getNoticeContact()) ? "" : parkingLotDTO.getNoticeContact();

        // CAR_NUM requests the in-lot car count (1009), FREE_PLACE requests free spaces (1010),
        // and NONE hides the line. For the first two, the line keeps its old text until the reply
        // arrives.
        if (parkingLotDTO.getCurrentInfoType() != null) {
            Byte type = parkingLotDTO.getCurrentInfoType();
            if (type != null) {
                switch (ParkingCurrentInfoType.fromCode(type)) {
                    case CAR_NUM:
                        mParkHandler.getParkingCarNums(parkingLotDTO.getId());
                        break;
                    case FREE_PLACE:
                        mParkHandler.getFreeSpaceNum(parkingLotDTO.getId());
                        break;
                    case NONE:
                        mTvParkingCarNums.setVisibility(View.GONE);
                        break;
                }
            }

        }
        //  车牌认证
        mParkHandler.listParkingCarVerifications(parkingLotDTO.getId(), null, null);

        // Hides order records in the same case in which the menu would route to the VIP record
        // page, unless VIP reservation is on. The else-if redraws the menu only when the flag
        // actually flips back.
        if ((!isSupportRecharge && !isSupportTempFee) && !isVIPReserve && parkingLotDTO.getFlowMode() != null && !ParkingRequestFlowType.INTELLIGENT.getCode().equals(parkingLotDTO.getFlowMode()) ){
            isShowOrderRecord = false;
            invalidateOptionsMenu();
        } else if (!isShowOrderRecord) {
            isShowOrderRecord = true;
            invalidateOptionsMenu();
        }
        if (searchCarFlag == 0 && !isSupportTempFee && !isSupportRecharge && !isSupportApplyCard && !isVIPReserve && !isSearchCar && !isLockable) {
            return;
        }
        initTabs();
    }


    // Installs a support toolbar so the options menu still has a place to appear. The title is set
    // only when mActionBarTitle is non-empty, and the toolbar is added to rootContainer at the
    // device's action bar height.
    private void attachToolbarToLayout() {
        View actionBar = getLayoutInflater().inflate(R.layout.park_toolbar, null, false);
        Toolbar toolbar = actionBar.findViewById(R.id.actionbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            if (!Utils.isNullString(mActionBarTitle)) {
                setTitle(mActionBarTitle);
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getActionBarHeight(this));
        rootContainer.addView(actionBar, layoutParams);
    }

    // Initialized as a field, so it already exists before onCreate calls initData. QUIT on the lot
    // list shows the error view, and QUIT on any other request shows the network view. onError
    // returns true only for 999, 1013 and 2001; errors on 1013 and 2001 change nothing on screen.
    // progressShow and progressHide do nothing, since mProgress drives the visible state.
    private ParkHandler mParkHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case QUIT:
                    // 999: 车场列表
                    if (request.getId() == 999) {
                        mProgress.error();
                    } else {
                        mProgress.networkNo();
                    }
                    break;
            }
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            switch (request.getId()) {
                case 999: // 车场列表
                    mProgress.networkblocked(errorCode);
                    return true;
                case 1013: // 月卡申请类型
                case 2001: // 月卡申请配置
                    return true;
            }
            return false;
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }
    };

    private Drawable transformDrawable(Drawable drawable){
        // 将图标染成白色
        return TintUtils.tintDrawable(drawable, ContextCompat.getColor(this, android.R.color.white));
    }

    // Runs for every successful response, switched on the request id the handler assigned. Ids not
    // listed here are ignored.
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 999: // 车场列表
                parkingLotDTOs = ((ListParkingLotsRestResponse) response).getResponse();
                // Filtering applies only when there is more than one lot and searchCarFlag is 0. A
                // single all-off lot is never removed here; it reaches the all-off branch in
                // initParkingLot instead. Example: lot A has only temp fee, and lot B has
                // everything off with flow mode FORBIDDEN. B is removed, one lot remains, and the
                // title becomes non-clickable.
                if (CollectionUtils.isNotEmpty(parkingLotDTOs) && parkingLotDTOs.size() > 1) {
                    List<ParkingLotDTO> parkingLotDTOList = parkingLotDTOs;
                    ParkingLotDTO dto = null;
                    for (Iterator<ParkingLotDTO> it = parkingLotDTOList.iterator(); it.hasNext(); ){
                        dto = it.next();
                        boolean currentTempFee = dto.getTempfeeFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == dto.getTempfeeFlag().byteValue();
                        boolean currentFlowMode = dto.getFlowMode() == null || !ParkingRequestFlowType.FORBIDDEN.getCode().equals(dto.getFlowMode());
                        boolean currentSearchCar = dto.getSearchCarFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == dto.getSearchCarFlag().byteValue();
                        boolean currentLockable = dto.getLockCarFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == dto.getLockCarFlag().byteValue();
                        boolean currentVIP = dto.getVipParkingFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == dto.getVipParkingFlag().byteValue();
                        boolean currentRecharge;
                        if (dto.getMonthRechargeFlag() != null && ParkingConfigFlag.NOTSUPPORT.getCode() == dto.getMonthRechargeFlag().byteValue()){
                            currentRecharge = false;
                        }else{
                            currentRecharge = true;
                        }
                        ELog.d(TAG, searchCarFlag + ","+ currentTempFee + "," + currentRecharge + ","+ currentFlowMode + ","+currentVIP + "," + currentSearchCar + "," + currentLockable);
                        if (searchCarFlag == 0 && !currentTempFee && !currentRecharge && !currentFlowMode && !currentVIP && !currentSearchCar && !currentLockable) {
                            it.remove();
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                    mProgress.loadingSuccess();
                    // With one lot the title loses its arrow and cannot open the chooser.
                    // Otherwise it gets a white-tinted arrow and becomes clickable.
                    if (parkingLotDTOs.size() == 1) {
                        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        mTvTitle.setClickable(false);
                        mTvTitle.setEnabled(false);
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_fold_grey);
                        Drawable bottomDrawable = transformDrawable(drawable);
                        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, bottomDrawable, null);
                        mTvTitle.setClickable(true);
                        mTvTitle.setEnabled(true);
                    }


                    // 获取缓存
                    long parkinglotId = Preferences.getLong(this, "parking_lot", 0);
                    // An id of 0 means none was saved. Example: saved id 42 with no lot 42 in the
                    // list falls through to the first lot, but only while parkingLotDTO is still
                    // null.
                    if (parkinglotId != 0) {
                        for (ParkingLotDTO parkingLotDTO : parkingLotDTOs) {
                            if (parkingLotDTO.getId() == parkinglotId) {
                                this.parkingLotDTO = parkingLotDTO;
                                break;
                            }
                        }
                        // 缓存的车场id在列表中查询不到
                        if (this.parkingLotDTO == null) {
                            this.parkingLotDTO = parkingLotDTOs.get(0);
                        }
                    } else {
                        this.parkingLotDTO = parkingLotDTOs.get(0);
                    }

                    if (!Utils.isNullString(parkingLotDTO.getProvince())) {
                        Preferences.saveString(this, "plate_number_province", parkingLotDTO.getProvince());
                    }
                    if (!Utils.isNullString(parkingLotDTO.getCity())) {
                        Preferences.saveString(this, "plate_number_city", parkingLotDTO.getCity());
                    }


                    initParkingLot();
                } else {
                    // An empty or missing list gets the same bare-toolbar presentation as an
                    // all-off lot.
                    attachToolbarToLayout();
                    isClearMenu = true;
                    invalidateOptionsMenu();
                    mProgress.toBeContinued();
                }

                break;
            case 1013: // 月卡申请类型
                // The event is posted only for a non-empty list. loadingSuccess runs either way.
                mParkingCardRequestTypeDTOs = ((ListParkingCardRequestTypesRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(mParkingCardRequestTypeDTOs)) {
                    EventBus.getDefault().post(new ChangeParkingLotEvent(mParkingCardRequestTypeDTOs));
                }
                mProgress.loadingSuccess();
                break;
            case 2001: // 月卡申请配置
                ParkingRequestCardConfigDTO cardConfigDTO = ((GetParkingRequestCardConfigRestResponse) response).getResponse();
                if (cardConfigDTO != null){
                    // The tip is kept only when its flag is SUPPORT and its text is non-empty.
                    // Otherwise it becomes an empty string, so it is never null after this reply.
                    if (cardConfigDTO.getCardTypeTipFlag() != null && cardConfigDTO.getCardTypeTipFlag().byteValue() == ParkingConfigFlag.SUPPORT.getCode() && !Utils.isNullString(cardConfigDTO.getCardTypeTip())){
                        mCardTypeTip = cardConfigDTO.getCardTypeTip();
                    }else {
                        mCardTypeTip = "";
                    }
                    // The config's types replace the list only if the card-type reply has already
                    // filled it. A config reply that arrives first keeps its types out.
                    if (CollectionUtils.isNotEmpty(mParkingCardRequestTypeDTOs) && CollectionUtils.isNotEmpty(cardConfigDTO.getRequestTypes())){
                        mParkingCardRequestTypeDTOs = cardConfigDTO.getRequestTypes();
                        EventBus.getDefault().post(new ChangeParkingLotEvent(mParkingCardRequestTypeDTOs));
                    }
                }
                break;
            case 2010: // 车牌认证
                ListParkingCarVerificationsResponse verificationsResponse = ((ListParkingCarVerificationsRestResponse) response).getResponse();
                boolean showPlateBar = false;
                if(verificationsResponse != null && CollectionUtils.isNotEmpty(verificationsResponse.getRequests())) {
                    showPlateBar = true;
                }
                // The event is posted only when requests exist. In this block showPlateBar is
                // true, so the stored redirect value is 0.
                if(verificationsResponse != null && CollectionUtils.isNotEmpty(verificationsResponse.getRequests())) {
                    mParkingCarVerificationDTOs = verificationsResponse.getRequests();
                    if (!showPlateBar) {
                        LocalPreferences.saveInt(this, "redirect", View.GONE);
                    } else {
                        LocalPreferences.saveInt(this, "redirect", 0);
                    }

                    EventBus.getDefault().post(new CarVerificationEvent(showPlateBar, mParkingCarVerificationDTOs));
                }


                break;
            case 1009: // 在场车辆数
                GetParkingCarNumsResponse getParkingCarNumsResponse = ((GetParkingCarNumsRestResponse) response).getResponse();
                if (getParkingCarNumsResponse != null && getParkingCarNumsResponse.getCarNum() != null) {
                    // Only shown when the count is present; a missing response or count hides the
                    // line.
                    mTvParkingCarNums.setText("当前在场车：" + getParkingCarNumsResponse.getCarNum() + "辆");
                    mTvParkingCarNums.setVisibility(View.VISIBLE);
                } else {
                    mTvParkingCarNums.setVisibility(View.GONE);
                }
                break;
            case 1010: // 剩余车位数
                ParkingFreeSpaceNumDTO getFreeSpaceNumResponse = ((GetFreeSpaceNumRestResponse) response).getResponse();
                if (getFreeSpaceNumResponse != null && getFreeSpaceNumResponse.getFreeSpaceNum() != null) {
                    mTvParkingCarNums.setText("当前剩余车位：" + getFreeSpaceNumResponse.getFreeSpaceNum());
                    mTvParkingCarNums.setVisibility(View.VISIBLE);
                } else {
                    mTvParkingCarNums.setVisibility(View.GONE);
                }
                break;
            // With several organizations the user must pick one. Picking sets the current
            // organization, shows loading and lists lots, while cancelling closes the screen. The
            // return skips the loadData below. With exactly one organization it is set directly;
            // with none, loadData runs with no current organization.
            case 2031: // 选择企业
                ListUserOrganizationsResponse listUserOrganizationsResponse = ((ListUserOrganizationsRestResponse) response).getResponse();
                if (listUserOrganizationsResponse != null && CollectionUtils.isNotEmpty(listUserOrganizationsResponse.getDtos())) {
                    List<OrganizationDTO> organizationDTOList = listUserOrganizationsResponse.getDtos();
                    if (organizationDTOList.size() > 1) {
                        SelectorDialog<OrganizationDTO> selectorDialog = new SelectorDialog<>(this, "请选择企业", organizationDTOList, new SelectorDialog.OnItemSelectListener<OrganizationDTO>() {
                            @Override
                            public void onItemSelect(int position, OrganizationDTO organizationDTO) {
                                mProgress.loading();
                                OrganizationHelper.setCurrent(organizationDTO);
                                loadData();
                            }
                        }, new SelectorDialog.OnCancelSelectListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                        selectorDialog.show();
                        return;
                    } else if (organizationDTOList.size() == 1) {
                        OrganizationHelper.setCurrent(organizationDTOList.get(0));
                    }
                }
                loadData();
                break;
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        initData();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    // Back goes to the current tab first. If onBackPressed returns false, super.onKeyDown is
    // skipped, so the activity's default back handling does not start. A null fragment at that
    // position throws inside the try, and the key then falls back to default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 捕捉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ParkFragment fragment = (ParkFragment) fragmentSparseArray.get(mPager.getCurrentItem());
            try {
                if (!fragment.onBackPressed()) {
                    return false;
                }
            } catch (Exception e) {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    // Delivered on the main thread. It re-sends the verification request only after a vehicle was
    // bound, and it needs a lot already chosen.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVehicleEvent(RefreshVehicleEvent event) {
        if (event != null) {
            if (event.isBindVehicle) {
                mParkHandler.listParkingCarVerifications(parkingLotDTO.getId(), null, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the static only when it still points here, so a newer instance created first
        // keeps its reference.
        if (mActivity == this) {
            mActivity = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
