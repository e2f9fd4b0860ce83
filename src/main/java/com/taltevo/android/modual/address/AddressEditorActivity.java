/*
 * Lets the user build an address by picking a city, community, building and apartment on a chain
 * of picker screens, then either submits it to the server or hands it back to the caller. The
 * static launchers put the starting values and an action type into the Intent: 1 claims, 2
 * modifies and 3 only returns the address. parseArguments copies the Intent into the fields, and
 * update mirrors those fields into the row text views. onActivityResult writes each picker's
 * answer back into the fields and clears every level below the one chosen. Submitting goes through
 * onEditDone, which validates with check and then calls the AuthHandler, whose onComplete posts
 * AddAddressSucEvent and finishes with RESULT_OK.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.auth.AuthHandler;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthConstant;
import com.taltevo.android.modual.region.RegionActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ViewUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>通过选择界面来完善园区、楼栋、房源信息</p>
 */
public class AddressEditorActivity extends BaseFragmentActivity implements EnterpriseAuthConstant {

    private static final String TAG = AddressEditorActivity.class.getName();

    //立即认领
    public static void claim(Context context) {
        // Fills city and community from the cached user, so autoRun opens no picker when both are
        // known; building, apartment and the replaced address id are left at their defaults.
        UserInfo userInfo = UserCacheSupport.get(context);
        Intent intent = new Intent(context, AddressEditorActivity.class);
        intent.putExtra("key_action_type", 1);
        intent.putExtra("key_city_id", userInfo.getRegionId());
        intent.putExtra("key_city_name", userInfo.getRegionName());
        intent.putExtra("key_community_id", userInfo.getCommunityId());
        intent.putExtra("key_community_name", userInfo.getCommunityName());
        context.startActivity(intent);
    }

    /**
     * Action type 3 only collects an address and hands it back as an activity result; nothing is
     * sent to the server. context must be an Activity, which gets the result under requestCode.
     */
    public static void get(Context context, int requestCode) {
        UserInfo userInfo = UserCacheSupport.get(context);
        Intent intent = new Intent(context, AddressEditorActivity.class);
        intent.putExtra("key_action_type", 3);
        intent.putExtra("key_city_id", userInfo.getRegionId());
        intent.putExtra("key_city_name", userInfo.getRegionName());
        intent.putExtra("key_community_id", userInfo.getCommunityId());
        intent.putExtra("key_community_name", userInfo.getCommunityName());
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Modify mode sends the existing family as JSON so isModified can compare against it, and
     * sends its address id so the claim call replaces that address.
     */
    public static void modify(Context context, FamilyDTO familyDTO) {
        Intent intent = new Intent(context, AddressEditorActivity.class);
        intent.putExtra("key_action_type", 2);
        intent.putExtra("key_city_id", familyDTO.getCityId());
        intent.putExtra("key_city_name", familyDTO.getCityName());
        intent.putExtra("key_community_id", familyDTO.getCommunityId());
        intent.putExtra("key_community_name", familyDTO.getCommunityName());
        intent.putExtra("key_replaced_address_id", familyDTO.getAddressId());
        intent.putExtra("key_building_name", familyDTO.getBuildingName());
        intent.putExtra("key_apt_name", familyDTO.getApartmentName());
        intent.putExtra("key_original_family", GsonHelper.toJson(familyDTO));
        context.startActivity(intent);
    }

    /**
     * Current selection, with defaults used until parseArguments runs; a lower level only makes
     * sense when every level above it is set, and onActivityResult clears the lower levels
     * whenever a higher one changes.
     */
    private int mActionType = 1;
    private long mCityId = 0;
    private String mCityName = "";
    private long mCommunityId = 0;
    private String mCommunityName = "";
    private String mBuildingName = "";
    /**
     * Only the building picker's result sets this, never the Intent, so after modify prefills a
     * building name the apartment row still asks for a building until one is picked.
     */
    private long mBuildingId = 0;
    private String mAptName = "";
    /**
     * Stays 0 unless the Intent carries key_replaced_address_id, which only modify puts there.
     */
    private long mReplacedAddressId = 0;
    private FamilyDTO originalFamilyDTO = new FamilyDTO();
    private LinearLayout mLayoutCity;
    private LinearLayout mLayoutCommunity;
    private LinearLayout mLayoutBuilding;
    private LinearLayout mLayoutApt;
    private TextView mTvCity;
    private TextView mTvCommunity;
    private TextView mTvBuilding;
    private TextView mTvApartment;
    private SubmitTextView mTvSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_editor);
        // Must run before initViews, because update and autoRun in there read the parsed fields.
        parseArguments();
        initViews();
    }

    private void parseArguments() {
        mActionType = getIntent().getIntExtra("key_action_type", 1);
        mCityId = getIntent().getLongExtra("key_city_id", 0);
        mCityName = getIntent().getStringExtra("key_city_name");
        mCommunityId = getIntent().getLongExtra("key_community_id", 0);
        mCommunityName = getIntent().getStringExtra("key_community_name");
        mBuildingName = getIntent().getStringExtra("key_building_name");
        mAptName = getIntent().getStringExtra("key_apt_name");
        mReplacedAddressId = getIntent().getLongExtra("key_replaced_address_id", 0);
        // Claim and get put no key_original_family extra into the Intent; isModified treats a null
        // value here as unmodified.
        originalFamilyDTO = GsonHelper.fromJson(getIntent().getStringExtra("key_original_family"), FamilyDTO.class);

        // Type 3 sets no title, so the screen keeps its default one.
        switch (mActionType) {
            case 1:
                setTitle(R.string.addr_fill_in);
                break;
            case 2:
                setTitle(R.string.addr_modified);
                break;
        }
    }

    private void initViews() {
        mLayoutCity = findViewById(R.id.layout_city);
        mLayoutCommunity = findViewById(R.id.layout_community);
        mLayoutBuilding = findViewById(R.id.layout_building);
        mLayoutApt = findViewById(R.id.layout_apt);
        mTvCity = findViewById(R.id.tv_city);
        mTvCommunity = findViewById(R.id.tv_community);
        mTvBuilding = findViewById(R.id.tv_building);
        mTvApartment = findViewById(R.id.tv_apt);
        mTvSubmit = findViewById(R.id.tv_submit);

        // Watchers are attached before update fills the rows, so the prefilled text already drives
        // the submit button's enabled state.
        initListener();

        update();

        autoRun();
    }

    private void initListener() {
        observeTextViewChange();
        mLayoutCity.setOnClickListener(mMildClickListener);
        mLayoutCommunity.setOnClickListener(mMildClickListener);
        mLayoutBuilding.setOnClickListener(mMildClickListener);
        mLayoutApt.setOnClickListener(mMildClickListener);
        mTvSubmit.setOnClickListener(mMildClickListener);
    }

    /**
     * The blocks run top-down and a later block rewrites the row it owns, so each row ends up
     * showing its own field or empty; setError(null) clears any error icon on a row that now has a
     * value.
     */
    private void update() {
        if (!Utils.isNullString(mCityName)) {
            mTvCity.setText(mCityName);
            mTvCity.setError(null);
        } else {
            mTvCity.setText("");
            mTvCommunity.setText("");
            mTvBuilding.setText("");
            mTvApartment.setText("");
        }

        if (!Utils.isNullString(mCommunityName)) {
            mTvCommunity.setText(mCommunityName);
            mTvCommunity.setError(null);
        } else {
            mTvCommunity.setText("");
            mTvBuilding.setText("");
            mTvApartment.setText("");
        }

        if (!Utils.isNullString(mBuildingName)) {
            mTvBuilding.setText(mBuildingName);
            mTvBuilding.setError(null);
        } else {
            mTvBuilding.setText("");
            mTvApartment.setText("");
        }

        if (!Utils.isNullString(mAptName)) {
            mTvApartment.setText(mAptName);
            mTvApartment.setError(null);
        } else {
            mTvApartment.setText("");
        }
    }

    /**
     * Opens the first missing picker at once: the city picker when there is no city name, else the
     * community picker when there is no community name, else nothing.
     */
    private void autoRun() {
        if (Utils.isNullString(mCityName)) {
            needCity();
        } else if (TextUtils.isEmpty(mCommunityName)) {
            needCommunity();
        }
    }

    private void needCity() {
        // Request code 3 stores the city and clears the lower levels in onActivityResult, without
        // going on to the community picker.
        RegionActivity.request(this, 3);
    }

    private void needCommunity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_support_community_add", false);//禁止创建小区
        bundle.putLong("city-communityId", mCityId);
        bundle.putString("city-communityName", mCityName);
        // The request code 2 result carries the city as well as the community, so onActivityResult
        // overwrites both.
        LocateActivity.actionActivityForResult(this, bundle, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the current selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择城市后继续选择小区
                case 1:
                    // Same as case 3, except that after storing the city it opens the community
                    // picker right away.
                    if (data != null) {
                        mCityId = data.getLongExtra("region_id", 0);
                        mCityName = data.getStringExtra("region_name");
                        // A new city makes the old community, building and apartment invalid, so
                        // they are reset before update redraws the rows.
                        mCommunityId = 0;
                        mCommunityName = "";
                        mBuildingName = "";
                        mAptName = "";
                        update();
                        needCommunity();
                    }
                    break;
                //需要小区
                case 2:
                    if (data != null) {
                        mCityId = data.getLongExtra("city-communityId", 0);
                        mCityName = data.getStringExtra("city-communityName");
                        mCommunityId = data.getLongExtra("key_community_id", 0);
                        mCommunityName = data.getStringExtra("key_community_name");
                        // The building and apartment belong to the old community, so they are
                        // cleared.
                        mBuildingName = "";
                        mAptName = "";
                        update();
                    }
                    break;
                //选择城市
                case 3:
                    if (data != null) {
                        mCityId = data.getLongExtra("region_id", 0);
                        mCityName = data.getStringExtra("region_name");
                        mCommunityId = 0;
                        mCommunityName = "";
                        mBuildingName = "";
                        mAptName = "";
                        update();
                    }
                    break;

                //选择园区
                case 99:
                    // The community comes from the community row's picker; the city is kept and
                    // everything below the community is reset.
                    if (data != null) {
                        mCommunityId = data.getLongExtra("key_community_id", 0);
                        mCommunityName = data.getStringExtra("key_community_name");
                        mBuildingName = "";
                        mAptName = "";
                        update();
                    }
                    break;

                //选择楼
                case 100:
                    if (data != null) {
                        mBuildingName = data.getStringExtra("buildingName");
                        // The id is kept because the apartment row will not open its picker while
                        // it is 0.
                        mBuildingId = data.getLongExtra("buildingId",0);
                        mTvBuilding.setText(mBuildingName);
                        // The old apartment belongs to the previous building, so it is cleared and
                        // update blanks its row.
                        mAptName = "";
                        update();
                    }
                    break;

                //选择房源
                case 101:
                    // Only the apartment changes here, so its row is set directly and update is
                    // not needed.
                    if (data != null) {
                        mAptName = data.getStringExtra("apartmentName");
                        mTvApartment.setText(mAptName);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Sends the toolbar's home button through onBackPressed, so it gets the same
        // unsaved-changes check.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemMildSelected(item);
    }

    //返回时,判断是否更改
    @Override
    public void onBackPressed() {
        //如果楼栋和房源没有填写,直接返回
        if (TextUtils.isEmpty(mBuildingName) && TextUtils.isEmpty(mAptName)) {
            // Nothing is lost when neither building nor apartment has been chosen, so the screen
            // closes without asking.
            super.onBackPressed();
        } else {
            // With no original family (claim and get), isModified is false and back simply leaves.
            if (!isModified()) {
                super.onBackPressed();
                return;
            } else {
                //提醒用户未完成更改
                new AlertDialog.Builder(this)
                        .setTitle(R.string.prompt_dialog_title)
                        .setMessage(getString(R.string.addr_give_up, getAddress()))
                        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Discarding the edit returns RESULT_CANCELED to any caller that
                                // used startActivityForResult.
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        })
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirm submits the edit; if check fails, a toast names the
                                // missing field and the screen stays open.
                                onEditDone();
                            }
                        })
                        .create().show();
            }
        }
    }

    /**
     * Checks city id, community id, building name and apartment name against the family passed to
     * modify; any difference counts as modified.
     */
    private boolean isModified() {
        if (originalFamilyDTO == null) {
            return false;
        }
        return !(    originalFamilyDTO.getCityId().longValue() == mCityId
                && originalFamilyDTO.getCommunityId().longValue() == mCommunityId
                && originalFamilyDTO.getBuildingName().equals(mBuildingName)
                && originalFamilyDTO.getApartmentName().equals(mAptName));
    }

    /**
     * Used in the give-up dialog; for example community "A", building "3" and apartment "201" give
     * "A 3 201".
     */
    private String getAddress() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mCommunityName).append(" ");
        stringBuilder.append(mBuildingName).append(" ");
        stringBuilder.append(mAptName);
        return stringBuilder.toString();
    }

    private void onEditDone() {
        // Every action type validates first, including type 3, which sends nothing to the server.
        if (!check()) {
            return;
        }
        switch (mActionType) {
            //认领
            case 1:
                // Claim sends the replaced address id, which is 0 unless the Intent carried one,
                // and no family id.
                mHandler.claimAddress(mReplacedAddressId, mCommunityId, mBuildingName, mAptName, null);
                break;
            //修改
            case 2:
                // The original family id is sent only when its membership status decodes to
                // INACTIVE; in any other case null is sent, as in a claim.
                Long familyId = (originalFamilyDTO!=null && originalFamilyDTO.getId()!=null && GroupMemberStatus.INACTIVE == GroupMemberStatus.fromCode(originalFamilyDTO.getMembershipStatus())) ? originalFamilyDTO.getId() : null;
                mHandler.claimAddress(mReplacedAddressId, mCommunityId, mBuildingName, mAptName, familyId);
                break;
            //获取
            case 3:
                returnAddress();
                break;
            default:
                //默认认领地址
                mHandler.claimAddress(mReplacedAddressId, mCommunityId, mBuildingName, mAptName, null);
                break;
        }
    }

    //是否提供完整信息
    private boolean check() {
        // Levels are checked top-down, so the toast names the highest level that is missing.
        if (TextUtils.isEmpty(mCityName)) {
            ToastManager.showToastShort(this, R.string.add_addr_hint_no_city);
            return false;
        }

        if (TextUtils.isEmpty(mCommunityName)) {
            ToastManager.showToastShort(this, R.string.add_addr_hint_no_community);
            return false;
        }

        if (TextUtils.isEmpty(mBuildingName)) {
            ToastManager.showToastShort(this, R.string.add_addr_hint_no_building);
            return false;
        }

        if (TextUtils.isEmpty(mAptName)) {
            ToastManager.showToastShort(this, R.string.add_addr_hint_no_apt);
            return false;
        }

        return true;
    }

    //返回选择的地址信息
    private void returnAddress() {
        Intent data = new Intent();
        data.putExtra("key_city_id", mCityId);
        data.putExtra("key_city_name", mCityName);
        data.putExtra("key_community_id", mCommunityId);
        data.putExtra("key_community_name", mCommunityName);
        // key_address joins the four names with no separator, e.g. city "X", community "Y",
        // building "1" and apartment "101" give "XY1101"; building and apartment are not returned
        // as separate extras.
        data.putExtra("key_address", mCityName + mCommunityName + mBuildingName + mAptName);
        setResult(RESULT_OK, data);
        finish();
    }

    //关联小区成功
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        request.getId();

        // Posted on the default EventBus before the screen closes, so subscribers learn that the
        // request succeeded.
        EventBus.getDefault().post(new AddAddressSucEvent());

        setResult(RESULT_OK);
        finish();
    }

    //如果指定控件全部不为空则设置提交按钮可用
    private void observeTextViewChange() {
        // Watches the TextViews that ViewUtils collects from this activity, and each watcher
        // rechecks the whole collected list, not just its own view.
        final List<TextView> textViews = ViewUtils.getAllChildTextViewFormActivity(this);
        for (TextView textView : textViews) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Submit is switched off during each edit; afterTextChanged then sets its
                    // final state.
                    mTvSubmit.setEnabled(false);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mTvSubmit.setEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Submit is enabled only when Utils.isNullString is false for the trimmed text
                    // of every collected view; a single blank view keeps it disabled.
                    List<Boolean> booleans = new ArrayList<>(4);
                    for (TextView textView : textViews) {
                        booleans.add(Utils.isNullString(textView.getText().toString().trim()));
                    }
                    if (booleans.contains(true)) {
                        mTvSubmit.setEnabled(false);
                    } else {
                        mTvSubmit.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Each picker row refuses with a toast naming the highest missing level, so pickers open in
     * order: city, community, building, apartment.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            //选择城市
            if (v.getId() == R.id.layout_city) {
                needCity();
            }
            //选择园区
            else if (v.getId() == R.id.layout_community) {
                if (Utils.isNullString(mCityName)) {
                    ToastManager.showToastShort(AddressEditorActivity.this, getString(R.string.add_addr_hint_no_city));
                } else
                    ChooseCommunityActivity.actionActivity(AddressEditorActivity.this, mCityId);
            }
            //选择楼栋
            else if (v.getId() == R.id.layout_building) {
                if (Utils.isNullString(mCityName)) {
                    ToastManager.showToastShort(AddressEditorActivity.this, getString(R.string.add_addr_hint_no_city));
                } else if (Utils.isNullString(mCommunityName)) {
                    ToastManager.showToastShort(AddressEditorActivity.this, getString(R.string.add_addr_hint_no_community));
                } else {
                    ChooseBuildingActivity.actionActivity(AddressEditorActivity.this, mCommunityId);
                }
            }
            //房源
            else if (v.getId() == R.id.layout_apt) {
                if (Utils.isNullString(mCityName)) {
                    ToastManager.showToastShort(AddressEditorActivity.this, getString(R.string.add_addr_hint_no_city));
                } else if (Utils.isNullString(mCommunityName)) {
                    ToastManager.showToastShort(AddressEditorActivity.this, getString(R.string.add_addr_hint_no_community));
                } else if (Utils.isNullString(mBuildingName) || mBuildingId == 0) {
                    ToastManager.showToastShort(AddressEditorActivity.this, getString(R.string.add_addr_hint_no_building));
                } else {
                    ChooseApartmentActivity.actionActivity(AddressEditorActivity.this, mCommunityId, mBuildingName,mBuildingId);
                }
            }
            //提交
            else if (v.getId() == R.id.tv_submit) {
                onEditDone();
            }
        }
    };

    /**
     * Runs requests through the activity's executeRequest, shows the waiting dialog while a
     * request is RUNNING and hides it on QUIT or DONE.
     */
    private AuthHandler mHandler = new AuthHandler(this) {

        @Override
        public void call(Request request) {
            AddressEditorActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    AddressEditorActivity.this.showWaitingDialog();
                    break;
                case QUIT:
                case DONE:
                    AddressEditorActivity.this.hideProgress();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDescription) {
            return false;
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // A completed request posts the success event and closes the screen with RESULT_OK.
            onRequestComplete(request, response);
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
    };

}
