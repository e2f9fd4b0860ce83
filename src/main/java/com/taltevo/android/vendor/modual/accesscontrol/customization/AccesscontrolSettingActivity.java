/*
 * Shows the access-control settings screen: it builds a door list from cached keys, or from a
 * server request for up to 300 keys when the cache is empty, restores the saved shake-to-open
 * state and door, and asks the access-control handler for the user's face photos to show their
 * review status. mMacAddress and mDoorName tie together the shake switch, the door chooser result
 * and the saved config. Each change saves the config locally, uploads the on/off flag for that
 * hardware id and passes the config to ShakeController. Key and shake replies arrive in
 * onRestComplete and onRestError, told apart by request id, while face-photo replies come back
 * through mHandler's own callbacks.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.fragment.rest.UpdateShakeOpenDoorRequest;
import com.taltevo.android.vendor.modual.accesscontrol.AccessControlHandler;
import com.taltevo.android.vendor.modual.accesscontrol.customization.controller.ShakeController;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.KeyItem;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.UserKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListAesUserKeyRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.accesscontrol.userside.ShakeDeviceChooseActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.ShakeConfig;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.rest.aclink.ListAesUserKeyByUserCommand;
import com.taltevo.rest.aclink.ListAesUserKeyByUserResponse;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 门禁设置界面
 */
public class AccesscontrolSettingActivity extends BaseFragmentActivity implements RestCallback {
    private LinearLayout mlayoutSettingShake;
    private SwitchCompat mShake;
    private TextView mTvDevice;
    private RelativeLayout mLayoutShakeSwitch;
    /**
     * Display name of the chosen door; when a key has no name, the saved MAC is used instead.
     */
    private String mDoorName;
    /**
     * Hardware id of the shake door; uploads and saved configs use it, so no upload happens until
     * it is set.
     */
    private String mMacAddress;
    private TextView mTvOpenDoorRecords;
    private TextView mtvTempAuthRecords;
    private LinearLayout mLayoutSettingFace;
    /**
     * Activity request code for the door chooser; it shares the value 1 with REQUEST_KEY, but one
     * is matched in onActivityResult and the other against REST request ids.
     */
    private final int REQUESTCODE  = 1;
    /**
     * isRequesting and request track the single shake update in flight, so a newer toggle can
     * cancel it.
     */
    private boolean isRequesting = false;
    private static final int REQUEST_KEY = 1;
    private static final int REQUEST_SHAKE = 2;
    private UpdateShakeOpenDoorRequest request;
    /**
     * Doors offered to the chooser, built from cached KeyItems or from the fetched AES user keys.
     */
    private ArrayList<DoorAuthLiteDTO> mDataList = new ArrayList<>();
    /**
     * Extras the door chooser returns, read in onActivityResult.
     */
    public static final String EXTRA_DOORNAME = "door_name";
    public static final String EXTRA_DOORMAC = "door_mac";
    private TextView mTxtFaceStatus;
    private String mCurrentStatus;
    /**
     * Raw sync code of the first face photo; in the two-photo failure case it may be rewritten to
     * the succeeded code.
     */
    private byte mFaceStatus;
    private ContentLoadingProgressBar mProgressBar;

    /**
     * Starts the screen with no extras; its state comes from the cache, the saved config and
     * requests.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context,AccesscontrolSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_setting);
        // Views must be bound before loadData, which sets the switch and the device text.
        initView();
        loadData();
    }

    private void initView(){
        mlayoutSettingShake = findViewById(R.id.layout_setting_shake);
        mShake = findViewById(R.id.switch_accesscontrol_shake);
        mTvDevice = findViewById(R.id.tv_device);
        mLayoutShakeSwitch = findViewById(R.id.layout_shake_switch);
        mTvOpenDoorRecords = findViewById(R.id.tv_open_door_records);
        mtvTempAuthRecords = findViewById(R.id.tv_temp_auth_records);
        mLayoutSettingFace = findViewById(R.id.layout_setting_face);
        mTxtFaceStatus = findViewById(R.id.tv_face_status);
        mProgressBar = findViewById(R.id.progressBar);
        // Tints the spinner and shows it; only the face-photo reply handler hides mProgressBar.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.sdk_color_114), PorterDuff.Mode.MULTIPLY);
        mProgressBar.show();
        mlayoutSettingShake.setOnClickListener(mildClickListener);
        mLayoutShakeSwitch.setOnClickListener(mildClickListener);
        mLayoutSettingFace.setOnClickListener(mildClickListener);
        mTvOpenDoorRecords.setOnClickListener(mildClickListener);
        mtvTempAuthRecords.setOnClickListener(mildClickListener);
        final Context context = AccesscontrolSettingActivity.this;
        // SwitchCompat calls this only when the checked value really changes, whether from a tap,
        // the row click or setChecked in loadData and onRestComplete; setting the value it already
        // has does nothing here.
        mShake.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //缓存录入，然后改变状态
            ShakeConfig shakeConfig = SharedPreferenceManager.saveShakeConfig(context,isChecked,mMacAddress);
            // Server flag: 1 for on, 0 for off.
            byte uploadShake = 0;
            if(isChecked){
                //数据上传
                uploadShake = 1;
            }
            // With no door MAC yet, uploadShakeStatus sends nothing, but the local save and the
            // controller update below still happen.
            uploadShakeStatus(uploadShake,mMacAddress);
            ShakeController.getInstance().setShakeConfig(this, shakeConfig);
            if(isChecked){
                mTvDevice.setText(mDoorName);
            }else{
                // Turning off clears the shown door but keeps mDoorName, so turning back on shows
                // the same door again.
                mTvDevice.setText("未设置");
            }
        });
        // The face-photo request goes through mHandler, and its reply lands in onRequestComplete.
        mHandler.listFacialRecognitionPhotoByUser();

    }



    /**
     * Only the shake door row and the switch row act here; taps on the face row and the record
     * links reach default and do nothing.
     */
    MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.layout_setting_shake:
                    Log.i("xxxddfff111",mDataList.size()+"...");
                    // Passes the current door list, which is empty until cached or fetched keys
                    // have filled it.
                    ShakeDeviceChooseActivity.actionActivityForResult(AccesscontrolSettingActivity.this,mDataList,REQUESTCODE);
                    break;
                case  R.id.layout_shake_switch:
                    // Flipping the switch here runs the checked-change listener, so the row and
                    // the switch behave the same.
                    mShake.setChecked(!mShake.isChecked());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 读取缓存的门禁钥匙，无缓存时请求门禁列表
     */

    private void loadData(){
        // A cache that is null or has no key items counts as empty and triggers the network fetch
        // instead.
        UserKey cache = CacheAccessControl.loadCacheDoorkey(AccesscontrolSettingActivity.this);
        Log.i("xxxxxcccc1111...",cache+"...");
        if (cache != null && CollectionUtils.isNotEmpty(cache.getKeyItems())){
            ArrayList<KeyItem> entrances = cache.getKeyItems();
            Log.i("xxxxxcccc222...",entrances.size()+"...");
            // Door entries are built only inside this config check, so with no saved shake config
            // the chooser gets no cached doors.
            ShakeConfig shakeConfig = SharedPreferenceManager.getShakeConfig(this);
            Log.i("xxxxxcccc333...",shakeConfig+"...");
            if(shakeConfig != null){
                boolean shakeable = shakeConfig.isShake();
                // The MAC is set before setChecked so that, if the switch turns on, the listener
                // saves and uploads with the restored door.
                mMacAddress = shakeConfig.getMacAddress();
                mShake.setChecked(shakeable);
                if(mDataList != null){
                    for (KeyItem item : entrances) {
                        String mac = item.getMacAddress();
                        if(mMacAddress != null && mac != null) {
                            // Upper- and lower-case hex forms of the same MAC match.
                            if (mac.equalsIgnoreCase(mMacAddress)) {
                                mDoorName = item.getDisplayName() == null? mMacAddress : item.getDisplayName();
                                // The name is shown only while shaking is on; otherwise the device
                                // text is left as it is.
                                if (shakeable) {
                                    mTvDevice.setText(mDoorName);
                                }
                            }
                        }
                        // Every cached key becomes a chooser entry, matched or not; unlike entries
                        // built from the server reply, these carry no key id.
                        DoorAuthLiteDTO liteDTO = new DoorAuthLiteDTO();
                        liteDTO.setDoorId(item.getDoorId());
                        liteDTO.setHardwareId(item.getMacAddress());
                        liteDTO.setDoorName(item.getDisplayName());
                        mDataList.add(liteDTO);
                    }
                }
            }
        }else{
            listAesUserKey();
        }
    }

    /**
     * 获取门禁权限列表
     */
    private void listAesUserKey() {
        ListAesUserKeyByUserCommand cmd = new ListAesUserKeyByUserCommand();
        // One page of up to 300 keys; no further pages are requested.
        cmd.setPageSize(300);
        ListAesUserKeyRequest aesUserKeyRequest = new ListAesUserKeyRequest(AccesscontrolSettingActivity.this, cmd);
        // This id routes the reply to the REQUEST_KEY case in onRestComplete.
        aesUserKeyRequest.setId(REQUEST_KEY);
        aesUserKeyRequest.setRestCallback(this);
        executeRequest(aesUserKeyRequest.call());
    }

    /**
     * 修改摇一摇状态
     */
    private void uploadShakeStatus(byte shake,String hardwareId){
        // With no door chosen, nothing is sent and any request already in flight is left alone.
        if(hardwareId == null){
            return;
        }
        // Only the newest toggle matters, so an unfinished earlier update is cancelled before
        // sending; isRequesting is cleared in onRestComplete or onRestError.
        if (isRequesting && request != null) {
            request.cancel();
        }
        isRequesting = true;
        UpdateShakeOpenDoorCommand cmd = new UpdateShakeOpenDoorCommand();
        cmd.setShakeOpenDoor(shake);
        cmd.setHardwareId(hardwareId);
        request = new UpdateShakeOpenDoorRequest(this,cmd);
        request.setId(REQUEST_SHAKE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the door, the config and the text unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE:
                // While shaking is on, the chosen door is saved, uploaded and handed to the
                // controller right away; otherwise it is saved when the switch is turned on.
                mDoorName = data.getStringExtra(EXTRA_DOORNAME);
                mMacAddress = data.getStringExtra(EXTRA_DOORMAC);
                if (mShake.isChecked()) {
                    ShakeConfig shakeConfig = SharedPreferenceManager.saveShakeConfig(this, true, mMacAddress);
                    uploadShakeStatus((byte) 1, mMacAddress);
                    ShakeController.getInstance().setShakeConfig(this, shakeConfig);
                }
                // A result without a name keeps the old text, while the MAC still changes.
                if(mDoorName != null) {
                    mTvDevice.setText(mDoorName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequest, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequest, RestResponseBase restResponse) {
        // Replies are told apart by the id set on each request.
        switch (restRequest.getId()) {
            case REQUEST_KEY:
                hideProgress();
                if (restResponse != null) {
                    ListAesUserKeyByUserResponse response = ((ListAesUserKeyRestResponse) restResponse).getResponse();
                    if (response != null) {
                        // The server list replaces any entries built earlier, so repeated loads do
                        // not add the same door twice.
                        mDataList.clear();
                        List<AesUserKeyDTO> aesUserKeyDTOs = response.getAesUserKeys();
                        for (int i = 0; i < aesUserKeyDTOs.size(); i++) {
                            DoorAuthLiteDTO liteDTO = new DoorAuthLiteDTO();
                            liteDTO.setId(aesUserKeyDTOs.get(i).getId());
                            liteDTO.setDoorId(aesUserKeyDTOs.get(i).getDoorId());
                            liteDTO.setHardwareId(aesUserKeyDTOs.get(i).getHardwareId());
                            liteDTO.setDoorName(aesUserKeyDTOs.get(i).getDoorName());
                            mDataList.add(liteDTO);
                            Log.i("xxxddfff00",mDataList.size()+"...");
                        }
                        // This repeats the restore from loadData. Example: with a saved config of
                        // shake on and a MAC matching a key whose door name is null, the switch
                        // turns on and the device text shows the saved MAC. The break means the
                        // first match wins.
                        ShakeConfig shakeConfig = SharedPreferenceManager.getShakeConfig(this);
                        if(shakeConfig != null){
                            boolean shakeable = shakeConfig.isShake();
                            mMacAddress = shakeConfig.getMacAddress();
                            mShake.setChecked(shakeable);
                            if(mDataList != null){
                                for(int i = 0 ;i< mDataList.size() ; i ++){
                                    String mac = mDataList.get(i).getHardwareId();
                                    if(mac != null && mMacAddress != null){
                                        if(mac.equalsIgnoreCase(mMacAddress)){
                                            String doorName = mDataList.get(i).getDoorName() == null? mMacAddress : mDataList.get(i).getDoorName();
                                            mDoorName = doorName;
                                            mTvDevice.setText(doorName);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Shake replies only clear the in-flight flag, then fall through to default's break.
            case REQUEST_SHAKE:
                isRequesting = false;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequest, int errorCode, String message) {
        switch (restRequest.getId()){
            // A failed upload also clears the flag, so the next toggle does not cancel a request
            // that has ended; the local config stays as saved.
            case REQUEST_SHAKE:
                isRequesting = false;
            default:
                break;
        }
        return false;
    }


    /**
     * Shows a one-button notice; a null text shows nothing.
     */
    public void showDialog(final String text) {

        if (text == null) {
            return;
        }

       new android.app.AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(text)
                .setNegativeButton("我知道了", null)
                .create()
                .show();
    }

    //门禁初始化handler
    private AccessControlHandler mHandler = new AccessControlHandler(this) {
        // Handler-issued requests report back here: completion and errors go to onRequestComplete
        // and onRequestError, and call hands requests to executeRequest. The progress, state and
        // result hooks do nothing.
        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void progressHide() {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return onRequestError(request,errorCode,errorDescription);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }
    };

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes the reply belongs to the face-photo list request, the one call initView
        // makes through mHandler.
        ListFacialRecognitionPhotoByUserResponse restResponse = ((ListFacialRecognitionPhotoByUserRestResponse) response).getResponse();
        if (null!=restResponse) {
            List<FaceRecognitionPhotoDTO> listPhoto = restResponse.getListPhoto();
            // The upload intro text is stashed under uploadIntro only when it is non-empty.
            if (!Utils.isNullString(restResponse.getUploadIntro())) {
                Stash.put("uploadIntro", restResponse.getUploadIntro());
            }
            if (CollectionUtils.isNotEmpty(listPhoto)) {
                // Only the first photo's status sets the text, and a null status counts as not
                // uploaded.
                FaceRecognitionPhotoDTO photo = listPhoto.get(0);
                mFaceStatus = photo.getSyncStatus() == null ? FaceSyncStatus.NOT_UPLOADED.getCode() : photo.getSyncStatus();
                switch (FaceSyncStatus.fromCode(mFaceStatus)) {
                    case NOT_UPLOADED:
                        mCurrentStatus = "未上传";
                        break;
                    case UPLOAD_SUCCEED:
                        mCurrentStatus = "已上传";
                        break;
                    case CHECKING:
                        mCurrentStatus = "审核中";
                        break;
                    case CHECK_FAILURE:
                        // With one photo, CHECK_FAILURE shows the failed text. With two photos,
                        // the stashed is_i_know flag decides: when it is true, the text becomes
                        // 已上传 and mFaceStatus becomes the succeeded code; when it is false, the
                        // failed text stays.
                        if (listPhoto.size()==1){
                            mCurrentStatus = "审核失败";
                        }else if (listPhoto.size()==2){
                            boolean tag = Stash.getBoolean("is_i_know", false);
                            if (tag){
                                mCurrentStatus = "已上传";
                                mFaceStatus = FaceSyncStatus.UPLOAD_SUCCEED.getCode();
                            }else {
                                mCurrentStatus = "审核失败";
                            }
                        }

                        break;
                }
                mTxtFaceStatus.setText(mCurrentStatus);
                mProgressBar.hide();
                mTxtFaceStatus.setVisibility(View.VISIBLE);
            }else {
                mTxtFaceStatus.setText(mCurrentStatus);
                mProgressBar.hide();
                mTxtFaceStatus.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Returns false and leaves the spinner and the status text as they are.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }


}
