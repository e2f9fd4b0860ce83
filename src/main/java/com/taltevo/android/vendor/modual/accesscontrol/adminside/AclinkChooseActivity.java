/*
 * Shows a single-choice list for the access-control admin screens and returns the picked row's
 * name and id to the caller. The "type" extra picks one of seven modes, and that value drives the
 * title, the loader and what a tap does. Office sites, companies, projects and floors come from
 * local caches or the floor count. Door groups and buildings are fetched through REST requests
 * whose replies arrive in onRestComplete. Every loader fills the shared mData list that backs the
 * adapter, and the list is redrawn with notifyDataSetChanged.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter.AclinkChooseAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ChooseEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.ListBuildingsForAppRequest;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.ListDoorGroupNewRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCategory;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkGroupDTO;
import com.taltevo.rest.aclink.ListDoorGroupCommand;
import com.taltevo.rest.aclink.ListDoorGroupNewRestResponse;
import com.taltevo.rest.aclink.ListDoorGroupResponse;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.community.BuildingStatisticsForAppDTO;
import com.taltevo.rest.community.ListBuildingsForAppCommand;
import com.taltevo.rest.community.ListBuildingsForAppResponse;
import com.taltevo.rest.community.ListBuildingsForAppRestResponse;
import com.taltevo.rest.community.ListCommunitiesByOrgIdResponse;
import com.taltevo.rest.community.ListCommunitiesByOrgIdRestResponse;
import com.taltevo.rest.user.AddressSiteDTO;
import com.taltevo.rest.user.AddressUserDTO;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives its own REST replies as the RestCallback, so onRestComplete uses the request id to tell
 * which loader's reply has arrived.
 */
public class AclinkChooseActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * These ids are set on outgoing requests and matched in the switch in onRestComplete, so each
     * value must stay distinct.
     */
    private static final int REQUEST_NEW_GROUP = 1;
    private static final int REQUEST_PROJECT = 2;
    private static final int REQUEST_BUILDING = 3;

    private static final String EXTRA_DEVICE = "device";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_OWNER_TYPE = "owner_type";
    private static final String EXTRA_FLOOR_NUM = "floor_num";

    public static final int TYPE_CHOOSE_COMPANY_SITE = 1;//选择办公地点
    public static final int TYPE_CHOOSE_ACLINK_GROUP = 2;//加门禁组
    public static final int TYPE_CHOOSE_OWNER_BT = 3;//蓝牙门禁选择 项目或公司
    public static final int TYPE_CHOOSE_OWNER_QR = 4;//二维码门禁选择 项目或公司
    public static final int TYPE_CHOOSE_PROJECT = 5;//选择项目
    public static final int TYPE_CHOOSE_BUILDING = 6;//选择楼栋
    public static final int TYPE_CHOOSE_FLOOR = 7;//选择楼层

    /**
     * Filled once from the launch Intent in parseArguments and only read after that; mType picks
     * the mode for every later branch.
     */
    private int mType;
    private byte mOwnerType;
    private long mOwnerId;
    private int mFloorNum;

    /**
     * Starts the chooser without waiting for a result, so a selection only reaches other screens
     * through the ChooseEvent posted in company-site mode.
     */
    public static void actionActivity(Context context, BleDevice device, byte owner_type, long id, int type) {
        Intent intent = new Intent(context, AclinkChooseActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_OWNER_TYPE, owner_type);
        context.startActivity(intent);
    }

    /**
     * Sends only the type and a floor count, which suits the floor mode where loadFloor builds
     * rows from mFloorNum; owner type and id fall back to 0.
     */
    public static void actionActivityForRequest(Activity activity, int requestCode, int floorCount, int type) {
        Intent intent = new Intent(activity, AclinkChooseActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FLOOR_NUM, floorCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as actionActivity, but the caller gets the picked "name" and "id" back in
     * onActivityResult under requestCode.
     */
    public static void actionActivityForRequest(Activity activity, int requestCode, BleDevice device, byte owner_type, long id, int type) {
        Intent intent = new Intent(activity, AclinkChooseActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_OWNER_TYPE, owner_type);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the Intent without starting it and adds no device extra, so mDevice is null and
     * loadOwner returns at once in the owner modes.
     */
    public static Intent actionActivityForRequest(Context activity, byte owner_type, long id, int type) {
        Intent intent = new Intent(activity, AclinkChooseActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_OWNER_TYPE, owner_type);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    private TextView mTvTips;
    private ListView mListView;
    private BleDevice mDevice;
    /**
     * Shared by the adapter and every loader; rows are appended, or cleared first in the owner and
     * project loaders, and the click handler looks them up by list position.
     */
    private ArrayList<ChooseModel> mData = new ArrayList<>();
    private AclinkChooseAdapter mChooseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aclink_choose);

        // The isRegistered check keeps EventBus from registering the same subscriber twice, which
        // it rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2f).init();

        // Runs before initView because titles and the tips view depend on mType and mDevice, and
        // initView runs before loadData because the loaders notify mChooseAdapter, which is
        // created in initView.
        parseArguments();

        initView();

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so EventBus no longer holds a reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void parseArguments() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra(EXTRA_DEVICE);
        // A missing type gives 0, which matches no TYPE_ constant, so no title is set, nothing
        // loads and taps do nothing.
        mType = intent.getIntExtra(EXTRA_TYPE, 0);
        mOwnerId = intent.getLongExtra(EXTRA_ID, 0);
        mOwnerType = intent.getByteExtra(EXTRA_OWNER_TYPE, (byte) 0);
        mFloorNum = intent.getIntExtra(EXTRA_FLOOR_NUM, 0);
        Log.i("xxxdddd222....", mOwnerId + "...");
    }

    private void initView() {
        mTvTips = findViewById(R.id.tv_tips);
        mListView = findViewById(R.id.listview);
        mChooseAdapter = new AclinkChooseAdapter(this, mData);
        mListView.setAdapter(mChooseAdapter);
        // The list position indexes straight into mData, which stays valid because the adapter is
        // built on the same list.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            ChooseModel model = mData.get(position);
            if (mType == TYPE_CHOOSE_COMPANY_SITE) {

                // Only company-site mode also broadcasts the whole ChooseEvent, as well as
                // returning name and id as a result.
                EventBus.getDefault().post(new ChooseEvent(model));

                Intent intent = new Intent();
                intent.putExtra("name", model.getName());
                intent.putExtra("id", model.getId());
                setResult(RESULT_OK, intent);
                finish();

            } else if (mType == TYPE_CHOOSE_ACLINK_GROUP) {

                Intent intent = new Intent();
                intent.putExtra("name", model.getName());
                intent.putExtra("id", model.getId());
                setResult(RESULT_OK, intent);
                finish();

            } else if (mType == TYPE_CHOOSE_PROJECT) {

                Intent intent = new Intent();
                intent.putExtra("name", model.getName());
                intent.putExtra("id", model.getId());
                setResult(RESULT_OK, intent);
                finish();

            } else if (mType == TYPE_CHOOSE_BUILDING) {

                Intent intent = new Intent();
                intent.putExtra("name", model.getName());
                intent.putExtra("id", model.getId());
                // The building rows' data is the floor count set in the REST_BUILDING handler,
                // with a null floor number stored as 0, so the caller receives "floorNum" for a
                // later floor chooser.
                intent.putExtra("floorNum", (int) model.getData());
                setResult(RESULT_OK, intent);
                finish();

            } else if (mType == TYPE_CHOOSE_FLOOR) {

                Intent intent = new Intent();
                intent.putExtra("name", model.getName());
                intent.putExtra("id", model.getId());
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        // Only the title and the tips view depend on the mode here; no data has been loaded yet at
        // this point.
        if (mType == TYPE_CHOOSE_COMPANY_SITE) {
            setTitle("办公地点");
        } else if (mType == TYPE_CHOOSE_ACLINK_GROUP) {

            setTitle("加入门禁组");
            // The tips line is shown only for a device whose isNew() is true, and stays in its
            // layout state when no device was passed.
            if (mDevice != null && mDevice.isNew()) {
                mTvTips.setVisibility(View.VISIBLE);
            }

        } else if (mType == TYPE_CHOOSE_OWNER_BT || mType == TYPE_CHOOSE_OWNER_QR) {

            // Owner type 0 means project and any other value means company, the same coding
            // loadOwner stores in each row's data (0 for project, 1 for company).
            if (mOwnerType == 0) {
                setTitle("选择项目");
            } else {
                setTitle("选择公司");
            }

        } else if (mType == TYPE_CHOOSE_PROJECT) {

            setTitle("所属项目");
        } else if (mType == TYPE_CHOOSE_BUILDING) {

            setTitle("所属楼栋");
        } else if (mType == TYPE_CHOOSE_FLOOR) {

            setTitle("所属楼层");
        }
    }

    /**
     * Picks the loader that matches mType. The company-site, owner, project and floor loaders fill
     * mData at once, while the group and building loaders show a progress dialog and fill it later
     * in onRestComplete.
     */
    private void loadData() {
        if (mType == TYPE_CHOOSE_COMPANY_SITE) {
            loadCompanySiteCache(mOwnerId);
        } else if (mType == TYPE_CHOOSE_ACLINK_GROUP) {
            loadAclinkGroup();
        } else if (mType == TYPE_CHOOSE_OWNER_BT || mType == TYPE_CHOOSE_OWNER_QR) {
            loadOwner(mDevice);
        } else if (mType == TYPE_CHOOSE_PROJECT) {
            loadProject();
        } else if (mType == TYPE_CHOOSE_BUILDING) {
            loadBuilding();
        } else if (mType == TYPE_CHOOSE_FLOOR) {
            loadFloor();
        }
    }

    /**
     * Reads the cached address by the owner id and parses its stored JSON into AddressUserDTO to
     * get its office sites.
     */
    private void loadCompanySiteCache(long id) {

        AddressModel address = AddressCache.getAddressById(this, id);
        AddressUserDTO addressUserDTO = GsonHelper.fromJson(address.getAddressJson(), AddressUserDTO.class);
        Log.i("xxdddmmm", address.getAddressJson());
        if (addressUserDTO.getAddressSiteDtos() != null) {
            List<AddressSiteDTO> dtos = addressUserDTO.getAddressSiteDtos();

            if (dtos != null && dtos.size() > 0) {
                for (AddressSiteDTO dto : dtos) {
                    // Sites without an id are dropped, and a missing name is shown as "未知" rather
                    // than left blank.
                    if (dto.getId() != null) {
                        ChooseModel model = new ChooseModel();
                        model.setId(dto.getId());
                        model.setName(dto.getName() == null ? "未知" : dto.getName());
                        mData.add(model);
                    }
                }
            }
        }

        // Adds the single "默认地址" row with id 0 when no usable site was found, so the list is never
        // empty in this mode.
        if (mData == null || mData.size() == 0) {
            ChooseModel model = new ChooseModel();
            model.setId(0);
            model.setName("默认地址");
            mData.add(model);
        }

        mChooseAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for the door groups of the owner given at launch; the reply is handled under
     * REQUEST_NEW_GROUP.
     */
    private void loadAclinkGroup() {

        showProgress("加载中....");
        ListDoorGroupCommand command = new ListDoorGroupCommand();
        command.setOwnerId(mOwnerId);
        command.setOwnerType(mOwnerType);
        ListDoorGroupNewRequest request = new ListDoorGroupNewRequest(this, command);
        request.setId(REQUEST_NEW_GROUP);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds one list of companies followed by projects, so the data value of each row tells which
     * kind was picked.
     */
    private void loadOwner(BleDevice bleDevice) {
        // Without a device nothing is loaded and the list stays empty.
        if (bleDevice == null) return;
        ArrayList<AccessCategory> data = new ArrayList<>();
        //公司
        List<AddressModel> addressModels = AddressCache.getAll(this);

        //项目
        List<CommunityModel> communityModels = CommunityCache.getAllOrderByPinyin(this);

        // Company names get the "[公司]" prefix so they can be told apart from the project rows
        // added after them, which keep the cache's pinyin order.
        if (addressModels != null && addressModels.size() > 0) {
            for (AddressModel dto : addressModels) {
                if (dto != null) {

                    AccessCategory category = new AccessCategory();
                    category.setName("[公司]" + dto.getDisplayName());
                    category.setId(dto.getId());
                    category.setOwerType((byte) 1);//公司
                    data.add(category);
                }
            }
        }

        if (communityModels != null && communityModels.size() > 0) {
            for (CommunityModel dto : communityModels) {
                if (dto != null) {
                    //导入所有我的项目
                    AccessCategory category = new AccessCategory();
                    category.setName(dto.getName());
                    category.setId(dto.getId());
                    category.setOwerType((byte) 0);//项目
                    data.add(category);
                }
            }
        }

        // mData is cleared and rebuilt only when at least one company or project was found; when
        // both caches are empty the list is left as it was.
        if (data.size() > 0) {
            mData.clear();
            for (AccessCategory model : data) {
                ChooseModel chooseModel = new ChooseModel();
                chooseModel.setName(model.getName());
                chooseModel.setId(model.getId());
                chooseModel.setData(model.getOwerType());
                mData.add(chooseModel);
            }

            mChooseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same project conversion as the second half of loadOwner, but with no companies and no device
     * check.
     */
    private void loadProject() {
        ArrayList<AccessCategory> data = new ArrayList<>();

        //项目
        List<CommunityModel> communityModels = CommunityCache.getAllOrderByPinyin(this);

        if (communityModels != null && communityModels.size() > 0) {
            for (CommunityModel dto : communityModels) {
                if (dto != null) {
                    //导入所有我的项目
                    AccessCategory category = new AccessCategory();
                    category.setName(dto.getName());
                    category.setId(dto.getId());
                    category.setOwerType((byte) 0);//项目
                    data.add(category);
                }
            }
        }

        if (data.size() > 0) {
            mData.clear();
            for (AccessCategory model : data) {
                ChooseModel chooseModel = new ChooseModel();
                chooseModel.setName(model.getName());
                chooseModel.setId(model.getId());
                chooseModel.setData(model.getOwerType());
                mData.add(chooseModel);
            }

            mChooseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The owner id from the launch Intent is used as the community id, so the caller must pass the
     * project id picked earlier; the reply is handled under REQUEST_BUILDING.
     */
    private void loadBuilding() {
        showProgress("加载中....");
        ListBuildingsForAppCommand command = new ListBuildingsForAppCommand();
        command.setCommunityId(mOwnerId);
        ListBuildingsForAppRequest request = new ListBuildingsForAppRequest(this, command);
        request.setId(REQUEST_BUILDING);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds rows locally from the floor count passed by the caller, so no request or progress
     * dialog is needed.
     */
    private void loadFloor() {
        if (mFloorNum != 0) {
            // Numbering starts at 0: a count of 3 gives rows "0层", "1层", "2层" with ids 0, 1 and 2,
            // so the highest row is count minus 1.
            for (int i = 0; i < mFloorNum; i++) {
                ChooseModel model = new ChooseModel();
                model.setId(i);
                model.setName(i + "层");
                mData.add(model);
            }

            mChooseAdapter.notifyDataSetChanged();
        } else {
            ChooseModel model = new ChooseModel();
            model.setId(0);
            model.setName("0层");
            mData.add(model);
            mChooseAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Every handled branch hides the progress dialog first and returns false on a null response
     * before casting. The cast in each case must match the request class that was sent with that
     * id.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_NEW_GROUP:
                hideProgress();
                if (response == null) {
                    return false;
                }

                ListDoorGroupResponse listDoorGroupResponse = ((ListDoorGroupNewRestResponse) response).getResponse();
                if (listDoorGroupResponse != null) {
                    List<AclinkGroupDTO> groups = listDoorGroupResponse.getGroup();
                    Long anchor = listDoorGroupResponse.getNextPageAnchor();

                    if (groups != null && groups.size() > 0) {
                        for (AclinkGroupDTO dto : groups) {
                            ChooseModel model = new ChooseModel();
                            model.setId(dto.getGroupId());
                            model.setName(dto.getGroupName());
                            mData.add(model);
                        }
                    }
                }

                // The "无" row with id 0 is put at index 0 after the groups are appended, so groups
                // A and B give [无, A, B]. It is added even when the reply has no groups, which
                // lets the caller choose no group.
                ChooseModel model = new ChooseModel();
                model.setId(0);
                model.setName("无");
                mData.add(0, model);

                mChooseAdapter.notifyDataSetChanged();

                break;
            case REQUEST_PROJECT:
                hideProgress();
                if (response == null) {
                    return false;
                }

                // Each project row keeps the whole CommunityDTO as its data, not a floor count.
                ListCommunitiesByOrgIdResponse listCommunitiesByOrgIdResponse =
                        ((ListCommunitiesByOrgIdRestResponse) response).getResponse();
                if (listCommunitiesByOrgIdResponse != null) {
                    List<CommunityDTO> projects = listCommunitiesByOrgIdResponse.getList();

                    if (projects != null && projects.size() > 0) {
                        for (CommunityDTO dto : projects) {
                            ChooseModel choiceModel = new ChooseModel();
                            choiceModel.setId(dto.getId());
                            choiceModel.setName(dto.getName());
                            choiceModel.setData(dto);
                            mData.add(choiceModel);
                        }
                        mChooseAdapter.notifyDataSetChanged();
                    }
                }

                break;
            case REQUEST_BUILDING:
                hideProgress();
                if (response == null) {
                    return false;
                }

                // Buildings are appended to whatever mData already holds, and each row's data is
                // the floor count that the building branch of the click handler returns as
                // "floorNum".
                ListBuildingsForAppResponse listBuildingsForAppResponse =
                        ((ListBuildingsForAppRestResponse) response).getResponse();
                if (listBuildingsForAppResponse != null) {
                    List<BuildingStatisticsForAppDTO> results = listBuildingsForAppResponse.getResults();

                    if (results != null && results.size() > 0) {
                        for (BuildingStatisticsForAppDTO dto : results) {
                            ChooseModel choiceModel = new ChooseModel();
                            choiceModel.setId(dto.getBuildingId());
                            choiceModel.setName(dto.getBuildingName());
                            choiceModel.setData(dto.getFloorNumber() == null ? 0 : dto.getFloorNumber());
                            mData.add(choiceModel);
                        }
                        mChooseAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }


        // Reached only after a non-null response; request ids not listed in the switch also end
        // here, and no list is changed for them.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
}
