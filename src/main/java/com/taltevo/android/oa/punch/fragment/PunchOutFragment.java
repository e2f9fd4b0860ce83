/*
 * Runs a field punch-clock screen. A status view reports location states, and each fix moves a
 * single map marker and sets the address to be sent. The user can add a reason and an optional
 * photo. Tapping the camera control on the progress view uploads the photo, if one exists, and
 * then sends a punch command with coordinates, address, image URI and reason. The progress view's
 * state is shared by the clock loop, the listeners and the callbacks: states 1 and 2 freeze
 * location and block edits. On success the input container is swapped for a result panel, which
 * EventBus events can refresh or whose photo they can clear.
 */
package com.taltevo.android.oa.punch.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.base.utils.OAVibratorUtils;
import com.taltevo.android.oa.punch.activity.PunchOutPostRemarkActivity;
import com.taltevo.android.oa.punch.event.PunchAddressSelect;
import com.taltevo.android.oa.punch.rest.GoOutPunchClockRequest;
import com.taltevo.android.oa.punch.utils.PunchDateUtils;
import com.taltevo.android.oa.punch.view.PunchOutProgressView;
import com.taltevo.android.oa.punch.view.PunchOutStatusAreaView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.GoOutPunchClockCommand;
import com.taltevo.rest.techpark.punch.GoOutPunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchGoOutPunchClockRestResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both callback interfaces so this fragment receives the photo upload result and the
 * punch response itself, which chains the upload into the punch request.
 */
public class PunchOutFragment extends OABaseFragment implements RestCallback ,UploadRestCallback{

    private LinearLayout mllPunchContainer; // 外勤打卡控件容器：包括忙碌打卡（定位打卡，拍照，输入原因等）
    private LinearLayout mllPunchSucContainer; // 外勤打卡成功详情容器
    private View mProgressView; // 外勤打卡状态view（包括进度、拍照、时钟等）
    private View mAreaView; // 外勤打卡状态view（包括定位等状态）

    private PunchOutStatusAreaView mStatusAreaView; // 外勤打卡定位页面view对象
    private PunchOutProgressView mPunchProgressView;
    private BDLocation locationMsg;
    private PunchAddressSelect mPoi; // 外勤签到位置

    private TextView mTvInputReason;

    private String postUri;
    private String mCurrentAddress; // 当前地点
    private double mCurrentLatitude; // 当前纬度
    private double mCurrentLongitude; // 当前经度
    /**
     * Passed to every upload request; nothing in this class changes it.
     */
    private boolean avatarNeedCompress = true;
    /**
     * Default taken when the fragment is constructed; parseArgument may replace it with an intent
     * extra before any view or key uses it.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Zoom level used both for the initial map status and each time the map recenters on a fix.
     */
    private float zoomType = 16;
    // 百度地图图标
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
            .fromResource(R.drawable.punchclock_outside_map_pin_icon);

    /**
     * Built in initData from the organization id, so each organization keeps its own saved draft
     * reason.
     */
    private String localPreferenceKey;

    /**
     * Id of the punch record on the result panel; stays 0 until updatePunchSucUI runs, and
     * getGoOutPunchLogDTO compares incoming records against it.
     */
    private long mId;
    // 外勤打卡成功相关UI
    private TextureMapView mMapView; // 百度地图view
    private BaiduMap mBaiduMap; // 百度地图

    private TextView mTvAddressName;
    private TextView mTvRemark;
    private TextView mTvTime;
    private RoundedNetworkImageView mRivPicture;
    /**
     * Record returned by a successful punch or delivered by an event; read by updatePunchSucUI and
     * by the result picture's click handler.
     */
    private GoOutPunchLogDTO dto;
    private TextView mTvNotPicture;
    private String mReason;

    private RelativeLayout mRlUploadPicture;

    private ImageView mIvUploadPicture;

    /**
     * Local file of the camera photo. It is set before the camera starts and set to null by a
     * delete event. Whether the file exists decides between uploading first and punching directly.
     */
    private String picPath;

    /**
     * Attached only to the result picture, which updatePunchSucUI shows only when the record's
     * image URL is non-empty; it opens that URL in the viewer.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.riv_punch_out_detail_picture) {
                ArrayList<Image> images = new ArrayList<>();
                images.add(new Image(dto.getImgUrl()));
                ImageViewerActivity.activeActivity(v.getContext(), images, 0, 0);
            }
        }
    };

    /**
     * Request code for the camera intent, distinct from 10006 (address pick) and 10007 (reason
     * input) in onActivityResult.
     */
    private int REQUEST_CODE_PORTRAIT = 0;

    /**
     * Recomputed on every status change from the progress state; false while state is 1 or 2, and
     * false before the first status callback, so updateMap ignores fixes then.
     */
    private boolean needUpdateMsg;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns a bare layout; views are looked up only later, when lazyFetchData runs
        // initialize.
        View view = inflater.inflate(R.layout.fragment_punch_out, null);
        return view;
    }

    @Override
    protected void lazyFetchData() {
        initialize();
    }

    private void initialize() {
        // Order matters: the organization id must be parsed before initView builds the status view
        // with it. Views must exist before listeners attach, and initData changes the progress
        // view that initView creates.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument(){
        // Reads the hosting activity's intent extras, not fragment arguments; a missing key keeps
        // the current default.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null){
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
        }
    }

    private void initView(){
        mllPunchContainer = findViewById(R.id.ll_punch_container);
        mllPunchSucContainer = findViewById(R.id.ll_punch_success_container);

        // 初始化外勤签到页面UI
        mTvAddressName = findViewById(R.id.tv_punch_out_detail_address_name);
        mTvTime = findViewById(R.id.tv_punch_out_detail_time);
        mRivPicture = findViewById(R.id.riv_punch_out_detail_picture);
        mTvNotPicture = findViewById(R.id.tv_not_picture);
        mTvRemark = findViewById(R.id.tv_punch_out_detail_remark);
        // Receives mOrganizationId, which is why parseArgument runs before initView.
        mStatusAreaView = new PunchOutStatusAreaView(getActivity(), null, mOrganizationId);
        mAreaView = mStatusAreaView.getView();
        mllPunchContainer.addView(mAreaView);


        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated without attaching so it can be added explicitly, giving the container the order
        // status area, reason/photo input, progress view.
        View inputReasonView = layoutInflater.inflate(R.layout.layout_punch_out_input_content, mllPunchContainer, false);
        mTvInputReason = inputReasonView.findViewById(R.id.tv_input_reason);
        mRlUploadPicture = inputReasonView.findViewById(R.id.rl_upload_picture);
        mIvUploadPicture = inputReasonView.findViewById(R.id.iv_upload_picture);
        mllPunchContainer.addView(inputReasonView);

        //默认拍照图片
        updateUploadPicView();

        // The progress view is created against the container's parent but added into the container
        // itself as its last child.
        mPunchProgressView = new PunchOutProgressView((ViewGroup) mllPunchContainer.getParent());
        mProgressView = mPunchProgressView.getView();
        mllPunchContainer.addView(mProgressView);
        // Starts in state 3, the same state the status listener sets while locating, so the clock
        // loop ticks the time at once.
        mPunchProgressView.update(3);

        mMapView = findViewById(R.id.my_map_view);
        mBaiduMap = mMapView.getMap();

        // 设置地图缩放级别zoomType
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomType);
        // Applies the zoom before any fix, so the map opens at the same level later recentering
        // uses.
        mBaiduMap.setMapStatus(msu);
        // Gestures are disabled a few lines below, so the map only displays the current fix and
        // cannot be panned.
        mBaiduMap.setMyLocationEnabled(true);

        // 隐藏比例尺
        mMapView.showScaleControl(false);
        // 隐藏缩放按钮
        mMapView.showZoomControls(false);
        // 禁止地图手势
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);

        // Started last because the clock runnable reads the progress view and posts on the
        // container, both created above.
        showTimeTimer();

    }

    private void updateMap(BDLocation location, String title) {
        // Returns when no fix has arrived yet (an address picked before the first fix) or when a
        // punch is uploading or done, so the sent location cannot change mid-request.
        if (location == null || !needUpdateMsg){
            // 打卡上传中或已成功时不再更新位置
            return;
        }

        mCurrentLatitude = location.getLatitude();
        mCurrentLongitude = location.getLongitude();
        // Address fallback: the given title if non-empty, else the location's address string, else
        // the formatted latitude and longitude in the bracketed template below.
        if (title != null && !TextUtils.isEmpty(title)) {
            mCurrentAddress = title;
        } else if (!TextUtils.isEmpty(location.getAddrStr())) {
            mCurrentAddress = location.getAddrStr();
        } else {
            mCurrentAddress = String.format("（纬度：%1$s，经度：%2$s）", FormatUtils.getFormatNum1(mCurrentLatitude),
                    FormatUtils.getFormatNum1(mCurrentLongitude));
        }
        LatLng latLng = new LatLng(mCurrentLatitude, mCurrentLongitude);
        // 设置地图位置移动到当前位置zoomType
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoomType);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // Clearing before adding keeps exactly one marker on the map after each fix.
        mBaiduMap.clear();
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions mOptions = new MarkerOptions().position(latLng).icon(mCurrentMarker);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(mOptions);
        // Pushes the chosen address into the status view, substituting an empty string for null.
        updateAddressName();
    }

    private void initListener() {

        mStatusAreaView.setOnStatusChangeListener(status -> {
            // Used only to decide whether to vibrate, so a background or hidden fragment stays
            // silent.
            boolean appear = !isFinishing() && isResumed() && !isHidden();

            int progressStatus = mPunchProgressView.getState();
            // Recomputed on each callback; updateMap reads the same field, so it also governs
            // address-pick results.
            needUpdateMsg = progressStatus != 1 && progressStatus != 2;

            // Only status 4 (fix ready) and status 3 (locating) are handled; any other status just
            // refreshes needUpdateMsg.
            if (status == 4 && needUpdateMsg) {
                // 定位成功
                locationMsg = mStatusAreaView.getLocationMsg();
                if (locationMsg != null) {
                    List<Poi> poilist = locationMsg.getPoiList();
                    // The address the user picked stays; else only the first POI is used, and none
                    // when the list is null or empty.
                    Poi poi = (poilist == null || poilist.isEmpty())? null: poilist.get(0);
                    // Title chain: a user-picked address wins; else the first POI's name; else an
                    // empty string, which makes updateMap fall back to the address string or
                    // coordinates.
                    String title = mPoi != null? mPoi.getPoiName(): poi == null? "": poi.getName();
                    updateMap(locationMsg, title);
                }
            } else if (status == 3){
                // 正在定位中
                if(appear)vibrator();
                if (needUpdateMsg){
                    mPunchProgressView.update(3);
                }
            }

        });

        mPunchProgressView.setOnCameraClickListener(()->{
            // Sets state 1 before uploading, so isUnEnable blocks reason and photo taps and
            // location stops updating for the whole request.
            punchLoading();
            // 先上传照片，再请求数据
            if (!TextUtils.isEmpty(picPath) && new File(picPath).exists()) {
                UploadRequest uploadRequest = new UploadRequest(getContext(), picPath , this);
                // Compression flag comes from the field, which stays true in this class.
                uploadRequest.setNeedCompress(avatarNeedCompress);
                uploadRequest.call(); // execute
            } else {
                // 跳过上传照片直接请求
                goOutPunchClockRequest();
            }

        });

        // Registered with an empty body, so address taps in the status view do nothing here.
        mStatusAreaView.setOnAddressClickListener(()->{
        });

        mTvInputReason.setOnClickListener(new MildClickListener(){

            @Override
            public void onMildClick(View v) {
                // Ignores taps while a punch is uploading (state 1) or has succeeded (state 2).
                if (isUnEnable()) {
                    return;
                }
                String currentReasen = mTvInputReason.getText().toString().trim();
                // Opens the reason editor with the current text; its result returns under code
                // 10007 in onActivityResult.
                PunchOutPostRemarkActivity.actionActivityForResult(PunchOutFragment.this, currentReasen,
                        10007);

            }
        });

        mRlUploadPicture.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (isUnEnable()) {
                    return;
                }
                //拍照或者预览图片
                if (!TextUtils.isEmpty(picPath) && new File(picPath).exists()) {
                    //预览
                    ArrayList<Image> images = new ArrayList<>();
                    images.add(new Image(picPath));
                    // An existing photo is previewed instead of retaken; deleting it in the viewer
                    // arrives as a DeleteImageEvent.
                    ImageViewerActivity.activeActivity(getContext(), images, 0,
                            2);
                } else {
                    //拍照
                    if(!PermissionUtils.hasPermissionForCamera(getContext())){
                        // Request code 4 is the one onRequestPermissionsResult checks before
                        // retrying openCamera.
                        requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
                        return ;
                    }else{
                        openCamera();
                    }
                }


            }
        });

        mRivPicture.setOnClickListener(mildClickListener);

    }

    private boolean isUnEnable() {
        // Shared guard for the reason and photo controls, matching the states in which
        // needUpdateMsg is false.
        return mPunchProgressView.getState() == 1
                || mPunchProgressView.getState() == 2;
    }

    private void openCamera() {
        // Checked again because openCamera is also reached from onRequestPermissionsResult.
        if(!PermissionUtils.hasPermissionForCamera(getContext())){
            requestPermissions(PermissionUtils.PERMISSION_CAMERA,
                    4);
            return ;
        }
        // The target path is stored before launch so onActivityResult can check that the camera
        // wrote the file.
        picPath = FileManager.createImagePath(getContext());
        // 激活系统的拍照功能
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(getContext(),picPath));
        startActivityForResult(openCameraIntent, REQUEST_CODE_PORTRAIT);
    }


    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // State 0 toggles the seconds indicator each 500 ms tick, so it blinks once per second
            // and the time refreshes on visible ticks. States 1 and 2 keep it shown without
            // refreshing the time; state 3 shows it and refreshes every tick.
            switch (mPunchProgressView.getState()){
                case 0:
                    mPunchProgressView.updateSecond(!mPunchProgressView.isVisibale());
                    if(mPunchProgressView.isVisibale()) updateTimeData();
                    break;
                case 1:
                case 2:
                    mPunchProgressView.updateSecond(true);
                    break;
                case 3:
                    mPunchProgressView.updateSecond(true);
                    updateTimeData();
                    break;
            }
            // Reposts itself on the container, so the clock keeps ticking every 500 ms after
            // showTimeTimer starts it.
            mllPunchContainer.postDelayed(mTimeRunnable, 500);
        }
    };

    //初始化时钟
    private void showTimeTimer(){
        mllPunchContainer.post(mTimeRunnable);
    }

    //更新时间
    private void updateTimeData(){
        // Hour and minute come from the same timestamp, so they cannot straddle a minute boundary.
        long timeMillis = System.currentTimeMillis();
        String hour = PunchDateUtils.getHourStrByTime(timeMillis);
        String min = PunchDateUtils.getMinuteStrByTime(timeMillis);
        mPunchProgressView.setTime(hour, min);
    }
    /** 初始化签到页面数据 */
    private void initData(){
        // Example: organization 42 uses the key suffix 42, so drafts from different organizations
        // never mix.
        localPreferenceKey = "punch_out_local_preference_reason" + mOrganizationId;
        mReason = LocalPreferences.getString(getContext(), localPreferenceKey, "");
        if(!TextUtils.isEmpty(mReason)){
            mTvInputReason.setText(mReason);
            // A restored draft reason moves the progress view straight to state 0, as a newly
            // entered reason does in onActivityResult.
            mPunchProgressView.update(0);
        }
    }

    public void vibrator() {
        // Android vibration patterns start with an off time, so this waits 100 ms then vibrates
        // for 400 ms.
        long[] pattern = { 100, 400 }; // 停止 开启
        OAVibratorUtils.vibrator(getActivity(), pattern);
    }

    private void goOutPunchClockRequest() {
        // Coordinates and address are whatever the last accepted fix set; postUri is null unless
        // an upload has completed.
        GoOutPunchClockCommand cmd = new GoOutPunchClockCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setLatitude(mCurrentLatitude);
        cmd.setLongitude(mCurrentLongitude);
        cmd.setLocationInfo(mCurrentAddress);
        cmd.setImgUri(postUri);
        cmd.setDescription(mReason);

        GoOutPunchClockRequest request = new GoOutPunchClockRequest(getContext(), cmd);
        request.setRestCallback(this);
        // The response comes back through onRestComplete, onRestError or onRestStateChanged on
        // this fragment.
        executeRequest(request.call());
    }

    private void updateAddressName() {
        // Normalizes null to an empty string before the status view receives it.
        mCurrentAddress = TextUtils.isEmpty(mCurrentAddress) ? "" : mCurrentAddress;
        mStatusAreaView.setAddress(mCurrentAddress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both map lifecycle forwards are null-checked because the map is found only after
        // lazyFetchData runs.
        if (mMapView != null) {
            mMapView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The status view exists only after initialize, so lifecycle forwarding before that is
        // skipped.
        if (mStatusAreaView != null){
            mStatusAreaView.onStart();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mStatusAreaView != null){
            mStatusAreaView.onStop();
        }

    }

    @Override
    public void onDestroyView() {
        // The status view and map are released with the view, while EventBus registration lasts
        // until onDestroy.
        super.onDestroyView();
        if (mStatusAreaView != null){
            mStatusAreaView.onDestroy();
        }

        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(PunchOutFragment.this)) {
            EventBus.getDefault().register(PunchOutFragment.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(PunchOutFragment.this)) {
            EventBus.getDefault().unregister(PunchOutFragment.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4) {
            // Code 4 is the camera request; a grant retries openCamera, which now passes its
            // permission check.
            if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                openCamera();
            }else{
                // Any denial, including an empty result array, shows the app's permission dialog.
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(),requestCode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return before any branch, so they never reach the superclass either.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Refreshes the thumbnail only if the camera actually wrote the file at picPath.
        if (requestCode == REQUEST_CODE_PORTRAIT) {
            if (picPath != null && new File(picPath).exists()) {
                updateUploadPicView();
            }
        } else if (requestCode == 10006) {
            if (data != null){
                Bundle bundle = data.getExtras();
                if (bundle != null){
                    String selectJson = bundle.getString("punch_out_address_select");
                    if (!TextUtils.isEmpty(selectJson)){
                        // The picked address arrives as JSON; it is kept in mPoi so later fixes
                        // keep showing it.
                        PunchAddressSelect addressSelect = GsonHelper.newGson().fromJson(selectJson, PunchAddressSelect.class);
                        if (addressSelect != null){
                            mPoi = addressSelect;
                            // If no fix has arrived yet, updateMap returns early and the map stays
                            // unchanged.
                            updateMap(locationMsg, mPoi.getPoiName());
                        }
                    }
                }

            }
        } else if (requestCode == 10007) {
            if (data != null){
                Bundle bundle = data.getExtras();
                if (bundle != null){
                    // Only a non-empty reason updates the label, the saved draft and the progress
                    // state.
                    mReason = bundle.getString("punch_out_input_reason");
                    if (!TextUtils.isEmpty(mReason)){
                        mTvInputReason.setText(mReason);
                        LocalPreferences.saveString(getContext(), localPreferenceKey, mReason);
                        // Entering a reason sets state 0, the same state initData sets for a
                        // restored draft.
                        mPunchProgressView.update(0);
                    }

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void updateUploadPicView() {
        // With no photo the button drawable is shown; otherwise the file loads with 2 dp corners
        // at 300 by 300, and the button drawable is shown on error.
        if (TextUtils.isEmpty(picPath)) {
            mIvUploadPicture.setImageResource(R.drawable.selector_punchclock_outside_photo_btn);
        } else {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners((int) DensityUtils.dp2px(getContext(), 2))).override(300,300);
            Glide.with(this).load(picPath).apply(options)
                    .error(R.drawable.selector_punchclock_outside_photo_btn)
                    .into(mIvUploadPicture);
        }
    }

    /** 外勤开始打卡 loading*/
    private void punchLoading(){
        // State 1 disables edits and location updates until success or failure.
        mPunchProgressView.update(1);
    }

    /** 外勤打卡点击失败 */
    private void punchFailure(){
        vibrator();
        // Failure returns to state 0 so the user can edit and punch again.
        mPunchProgressView.update(0);
    }

    /** 外勤打卡成功后显示外勤打卡结果界面 */
    private void punchSuccess(RestResponseBase response){
        vibrator();
        // 如果打卡成功，进入外勤打卡结果页面
        if (response instanceof PunchGoOutPunchClockRestResponse) {
            dto = ((PunchGoOutPunchClockRestResponse) response).getResponse();
            if (dto != null) {
                // Only a record with a positive id counts as success; any other response leaves
                // the view unchanged here.
                if (dto.getId() != null && dto.getId() > 0) {
                    // 打卡成功
                    mPunchProgressView.update(2);
                    // The 500 ms delay lets state 2 show before the input container is hidden and
                    // the result panel appears.
                    mllPunchSucContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mllPunchContainer.setVisibility(View.GONE);
                            mllPunchSucContainer.setVisibility(View.VISIBLE);
                            updatePunchSucUI();
                        }
                    }, 500);

                }
            }
        }
    }

    // 打卡成功后更新UI
    private void updatePunchSucUI(){
        if (dto == null){
            return;
        }
        // Stores the id so later EventBus records for the same punch can refresh this panel.
        mId = (dto.getId() == null) ? 0L : dto.getId();
        String address = dto.getLocationInfo() == null ? "" : dto.getLocationInfo();
        String remark = dto.getDescription() == null ? "" : dto.getDescription();
        // A missing date falls back to now and a missing time to 0, so the label always formats.
        long data = dto.getPunchDate() == null ? System.currentTimeMillis() : dto.getPunchDate();
        long time = dto.getPunchTime() == null ? 0 : dto.getPunchTime();
        String picture = dto.getImgUrl() == null ? "" : dto.getImgUrl();

        String dataFormat = DateUtils.changeDateStringCN(data);
        String timeFormat = DateUtils.getHourAndMinTime(time);

        String displayTime = dataFormat + " " + timeFormat;
        mTvAddressName.setText(address);
        mTvRemark.setText(remark);
        mTvTime.setText(displayTime);
        if (TextUtils.isEmpty(picture)) {
            mTvNotPicture.setVisibility(View.VISIBLE);
            mRivPicture.setVisibility(View.GONE);
        } else {
            mTvNotPicture.setVisibility(View.GONE);
            mRivPicture.setVisibility(View.VISIBLE);
            RequestManager.applyPortrait(mRivPicture, picture);
        }
        if (TextUtils.isEmpty(remark)) {
            mTvRemark.setVisibility(View.GONE);
        } else {
            mTvRemark.setVisibility(View.VISIBLE);
        }

        // Success clears both the reason label and the saved draft for this organization.
        mTvInputReason.setText("");
        LocalPreferences.saveString(getContext(), localPreferenceKey, "");
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {

        // A null upload response is treated like a failed upload and never sends the punch.
        if (response == null) {
            ToastManager.showToastShort(getContext(), "图片上传失败，请重试");
            punchFailure();
        } else {
            // The server URI of the uploaded photo becomes the command's image URI.
            postUri = response.getResponse().getUri();
            // 请求打卡
            goOutPunchClockRequest();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String message) {
        punchFailure();
        ToastManager.showToastShort(getContext(), "图片上传失败，请重试");
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Every completed response goes to punchSuccess, which ignores responses of other types.
        punchSuccess(response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        punchFailure();

        ToastManager.showToastShort(getContext(), message);

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled; other states leave the progress view alone.
        switch (state) {
            case QUIT:
                punchFailure();
                ToastManager.showToastShort(getContext(), "网络连接异常，请重试");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing the fragment pauses or resumes the status view, separate from onStart
        // and onStop.
        if (hidden){
            if (mStatusAreaView != null){
                mStatusAreaView.onPause();
            }
        } else {
            if (mStatusAreaView != null){
                mStatusAreaView.onResume();
            }
        }
    }

    // 收到与当前打卡记录id相同的记录时刷新结果界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoOutPunchLogDTO(GoOutPunchLogDTO det){
        // A null id counts as 0, which matches mId only while no punch has succeeded.
        long detId = (det.getId() == null) ? 0L : det.getId();
        if (mId == detId){
            dto = det;
            updatePunchSucUI();
        }
    }

    @Subscribe
    public void getDeleteImageEvent(DeleteImageEvent event) {
        ArrayList<Image> images = event.getImages();
        if (null == images || images.isEmpty()) {
            picPath = null;
            updateUploadPicView();
        }
    }
}
