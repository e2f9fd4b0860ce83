/*
 * Opens a nearby Bluetooth door lock when the user shakes the phone, provided the user is logged
 * in and shaking is enabled. initialize loads the door keys, cached first and then from the
 * server, and arms a ShakeListener; a shake shows a progress dialog, stops the listener, vibrates
 * and starts a BLE scan. When the scan stops, scanned locks are matched to keys by MAC address and
 * one lock is opened through AclinkController, which reports back through the
 * AclinkControlCallback methods. resetState hides the progress and restarts the listener, so each
 * handled outcome re-arms shaking. mContext must be a BaseFragmentActivity, since it is cast for
 * progress dialogs.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.controller;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccesscontrolActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.cache.SyncLogHelper;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.KeyItem;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.LockDevice;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.UserKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListAesUserKeyRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.ShakeListener;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.ShakeConfig;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.DoorAccessDriverType;
import com.taltevo.rest.aclink.ListAesUserKeyByUserCommand;
import com.taltevo.rest.aclink.ListAesUserKeyByUserResponse;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShakeController implements AclinkController.AclinkControlCallback {

    /**
     * Process-wide instance created lazily by getInstance; it keeps the Context passed to
     * initialize between calls.
     */
    private static ShakeController shakeController;
    private Context mContext;
    private ShakeListener mShakeListener=null;
    private Vibrator mVibrator;
    private boolean isInit;

//    周边的数据
    private ArrayList<LockDevice> nearbyData;
    /**
     * Keys used by matchKey; first the cached copy loaded in initialize, then replaced by the
     * server list when loadUserKey succeeds.
     */
    private UserKey mUserKey;
    /**
     * The lock last passed to the BLE open call; aclinkControl syncs the open log for it after a
     * successful open.
     */
    private LockDevice mLockDevice;
    /**
     * Holds the shake-enabled flag and an optional preferred lock MAC address that matchKey
     * checks.
     */
    private ShakeConfig shakeConfig;


    /**
     * True from the scan's start callback until its stop callback; checkScan does not start
     * another scan in between.
     */
    private boolean isScanning=false;

    public static ShakeController getInstance() {
        if (shakeController == null) {
            shakeController = new ShakeController();
        }
        return shakeController;
    }

    /**
     * Must be called with an activity Context before shaking can work. The listener is armed only
     * when the user is logged in and the stored config enables shaking; otherwise any existing
     * listener is stopped, and shaking does nothing until initialize runs again.
     */
    public void initialize(Context context){
        mContext=context;

//        初始化摇一摇数据
        shakeConfig= SharedPreferenceManager.getShakeConfig(mContext);
        boolean isLogin= LocalPreferences.isLoggedIn(mContext);

        if(isLogin&&shakeConfig!=null&&shakeConfig.isShake()){
            // The cached keys let a shake work right away while the server request below is still
            // running.
            mUserKey= CacheAccessControl.loadCacheDoorkey(mContext);
            loadUserKey();

            startListenVibrator();
        }else{
            if(mShakeListener!=null){
                mShakeListener.stop();
            }
        }
    }

    /**
     * initialize re-reads shakeConfig from shared preferences, so the flag and preferred MAC used
     * afterwards are the stored ones.
     */
    public  void setShakeConfig(Context context,ShakeConfig shakeConfig){
        this.shakeConfig=shakeConfig;
        initialize(context);
    }

    /**
     * Fetches up to 300 keys in a single request, with no further pages asked for, and on success
     * replaces both mUserKey and the cached copy.
     */
    private void loadUserKey(){
        ListAesUserKeyByUserCommand command = new ListAesUserKeyByUserCommand();
        command.setPageSize(300);
        ListAesUserKeyRequest request = new ListAesUserKeyRequest(mContext, command);
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if(response!=null){
                    ListAesUserKeyRestResponse response2 = (ListAesUserKeyRestResponse) response;
                    ListAesUserKeyByUserResponse resp=response2.getResponse();

                    if(resp!=null){
                        List<AesUserKeyDTO> aesUserKeyDTOS = resp.getAesUserKeys();
                        if (aesUserKeyDTOS != null) {
                            UserKey userKey = new UserKey();
                            ArrayList<KeyItem> items = new ArrayList<>();
                            for (int i = 0; i < aesUserKeyDTOS.size(); i++) {
                                AesUserKeyDTO aesUserKeyDTO = aesUserKeyDTOS.get(i);
                                String macAddress = aesUserKeyDTO.getHardwareId();
                                String displayName = aesUserKeyDTO.getDoorName();
                                String key = aesUserKeyDTO.getSecret();
                                // Missing numeric fields default to 0, e.g. a null expiry time
                                // becomes 0 ms and a null door id becomes 0.
                                byte keyType = aesUserKeyDTO.getKeyType() == null ? 0 : aesUserKeyDTO.getKeyType();
                                long endLongTime = aesUserKeyDTO.getExpireTimeMs() == null ? 0 : aesUserKeyDTO.getExpireTimeMs();

                                long doorIdKey = aesUserKeyDTO.getDoorId() == null ? 0 : aesUserKeyDTO.getDoorId();
                                long authId = aesUserKeyDTO.getAuthId() == null ? 0 : aesUserKeyDTO.getAuthId();
                                long keyId = aesUserKeyDTO.getId() == null ? 0 : aesUserKeyDTO.getId();

                                // A key without a hardware id or a secret cannot be matched or
                                // used to open, so it is dropped.
                                if (macAddress == null || key == null) {
                                    continue;
                                }
                                KeyItem keyItem = new KeyItem();
                                keyItem.setMacAddress(macAddress);
                                keyItem.setDisplayName(displayName);
                                keyItem.setKey(key);
                                keyItem.setKeyType(keyType);

                                keyItem.setDoorId(doorIdKey);
                                keyItem.setAuthId(authId);
                                keyItem.setKeyId(keyId);
                                keyItem.setEndTimeMills(endLongTime);
                                items.add(keyItem);
                            }
                            userKey.setKeyItems(items);
                            // The user id comes from the first returned entry even if that entry
                            // was skipped above; an empty list gives 0.
                            userKey.setUserId(aesUserKeyDTOS.size() > 0 ? aesUserKeyDTOS.get(0).getUserId() : 0);

//                            可以用来摇一摇
                            mUserKey=userKey;
                            // An empty server list still replaces the keys and the cache, after
                            // which matchKey reports that the user has no keys.
                            CacheAccessControl.cacheDoorkey(mContext, userKey);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                ((BaseFragmentActivity)mContext).hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }




    /**
     * Wraps a scan hit as a LockDevice and adds it to nearbyData unless an equal one is already
     * there; what counts as equal is decided by LockDevice.equals.
     */
    private void bleScanResult(BleDevice bleDevice){
        if(bleDevice!=null){
            LockDevice lockDevice=new LockDevice();
            lockDevice.setBtName(bleDevice.getName());
            lockDevice.setDeviceAddress(bleDevice.getMac());
            // Shifts the negative RSSI into a positive value, e.g. -70 dBm is stored as 130.
            lockDevice.setDeviceRssi(bleDevice.getRssi()+200);//rssi为负值
            lockDevice.setBleDevice(bleDevice);
            if (!nearbyData.contains(lockDevice)) {
                nearbyData.add(lockDevice);
            }
        }
    }
    /**
     * Entry point after a shake. The location permission request is asynchronous and uses request
     * code 1; the scan starts in the same call, and a call made while a scan runs starts nothing.
     */
    public void checkScan() {
        if(!PermissionUtils.hasPermissionForLocation(mContext)){
            PermissionUtils.requestPermissions((Activity) mContext, PermissionUtils.PERMISSION_LOCATION, 1);
        }

        if(!isScanning){
            scanDevice();
        }

    }
    /**
     * The scan callbacks drive the rest: start clears the previous results, each hit that
     * AclinkUtil accepts as a lock is collected, and stop either resets with a "no device found"
     * toast or hands the list to matchKey.
     */
    private void scanDevice(){
        ShakeController shakeController=ShakeController.this;

        AclinkController.instance().scan(new AclinkController.ScanCallback() {
            @Override
            public void scanStart() {
                isScanning=true;
                // Clearing here keeps devices from an earlier shake out of this match.
                nearbyData.clear();
            }

            @Override
            public void scanStop() {

                if(shakeController.nearbyData.size()==0){
                    resetState("未搜索到门禁设备");

                }else{
                    matchKey();
                }

                // Cleared after matchKey so the next shake can start a new scan.
                isScanning = false;
            }

            @Override
            public void scanResult(BleDevice bleDevice) {
                if (AclinkUtil.isAclink(bleDevice)) {
                    shakeController.bleScanResult(bleDevice);
                }
            }
        });
    }

    /**
     * Keeps only the nearby locks the user holds a key for, copying that key's secret, ids, type
     * and driver onto the device; if several key items share a MAC, the last one wins. It then
     * opens the lock with the configured preferred MAC if present, else the only remaining lock,
     * else it opens the access-control screen so the user can choose.
     */
    private void matchKey(){
        if(mUserKey==null||mUserKey.getKeyItems()==null||mUserKey.getKeyItems().size()==0){
            resetState("您没有门禁钥匙");
            return;
        }
        boolean isPrefereDevice=false;

        Iterator<LockDevice> iterator = nearbyData.iterator();
        LockDevice mPrefereDevice=null;

        // Iterator.remove is used so devices can be dropped while looping without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            LockDevice device = iterator.next();
            ArrayList<KeyItem> keyItems = mUserKey.getKeyItems();
            if (keyItems != null && keyItems.size() > 0) {
                for (int i=0,size=keyItems.size();i<size ; i++) {

                    // MAC addresses compare case-insensitively, so lower- and upper-case hex forms
                    // match.
                    if (device.getDeviceAddress().equalsIgnoreCase(keyItems.get(i).getMacAddress())) {
                        device.setDeviceKey(keyItems.get(i).getKey());
                        device.setDoorId(keyItems.get(i).getDoorId());

                        device.setAuthId(keyItems.get(i).getAuthId());
                        device.setKeyId(keyItems.get(i).getKeyId());
                        device.setKeyType(keyItems.get(i).getKeyType());
                        device.setDriverType(keyItems.get(i).getDriver());

                        // Only a device that also has a key can become preferred, since this check
                        // sits inside the key match.
                        String checkAddress=shakeConfig.getMacAddress();
                        if(checkAddress!=null&&device.getDeviceAddress().equalsIgnoreCase(checkAddress)){
                            isPrefereDevice=true;
                            mPrefereDevice=device;

                        }
                    }
                }
            }

            // A device with no matching key keeps a null key and is removed; e.g. scanned locks A
            // and B with a key only for B leave just B, which is then opened directly.
            if (device.getDeviceKey() == null) {
                iterator.remove();
            }
        }
        if(nearbyData.size()==0){
            resetState("您没有附近门禁钥匙");
        }else{
            if(isPrefereDevice){
                openDoor(mPrefereDevice);
            }else{
                if(nearbyData.size()==1){
                    openDoor(nearbyData.get(0));
                }else{
                    // With two or more keyed locks and no preferred one, the choice is handed to
                    // AccesscontrolActivity and the shake state is reset without a toast.
                    AccesscontrolActivity.actionActivity(mContext,"",2,1);
                    resetState(null);
                }

            }
        }



    }

    /**
     * Chooses the BLE protocol by the device's driver type: null or the non-V2 code uses openDoor,
     * the V2 code uses openDoorV2, and the comparison ignores case. This controller is passed as
     * the callback, so the result arrives in aclinkControl or the connection callbacks.
     */
    public void openDoor(LockDevice device) {
        if (device != null) {
            String deviceKey = device.getDeviceKey();
            String driverType=device.getDriverType();
            BleDevice bleDevice = device.getBleDevice();
            if (bleDevice != null) {
                // Remembered so the success path can sync the open log for this lock.
                this.mLockDevice = device;
                ELog.i("sendCmd.cmd_open_door.",bleDevice.getMac()+"..."+driverType+"..."+bleDevice);
                if (driverType==null||driverType.toLowerCase().equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())) {
                    ((BaseFragmentActivity) mContext).showProgress("正在开门");
                    Log.i("xxxxccccc..","llllllllllll");
                    AclinkController.instance().openDoor(mContext, device.getBleDevice(), deviceKey, this);
                } else if (driverType.toLowerCase().equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                    ((BaseFragmentActivity) mContext).showProgress("正在开门");
                    Log.i("xxxxccccc..","222222222");
                    AclinkController.instance().openDoorV2(mContext, device.getBleDevice(), deviceKey, this);
                }
            } else {
                ToastManager.showToastShort(mContext, "开门设备为null");
            }
        }
    }

    /**
     * Creates the nearby list and a fresh ShakeListener, stopping any previous listener so only
     * one reacts to shakes.
     */
    private void startListenVibrator(){
        nearbyData = new ArrayList<>();

//        启动摇动监听
        mVibrator =(Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if(mShakeListener!=null){
            mShakeListener.stop();
        }
        mShakeListener=new ShakeListener(mContext);
        // On a shake the listener stops itself before scanning, so further shakes are ignored
        // until resetState starts it again.
        mShakeListener.setOnShakeListener(()->{
            Log.i("xsdsdsds..",shakeConfig+"..."+shakeConfig.isShake()+"..."+shakeConfig.getMacAddress());
            ((BaseFragmentActivity)mContext).showProgress("正在开门");

            checkScan();
            mShakeListener.stop();
            // Android vibration pattern: wait 500 ms, vibrate 200 ms, wait 500 ms, vibrate 200 ms;
            // -1 means the pattern does not repeat.
            mVibrator.vibrate(new long[]{500,200,500,200}, -1);

        });
    }

    /**
     * Common end of an attempt: an optional toast, then hide the progress, stop vibrating and
     * re-arm shaking. Relies on startListenVibrator having set mVibrator and mShakeListener.
     */
    private void resetState(String text){
        if(text!=null){
            ToastManager.showToastShort(mContext,text);
        }
        ((BaseFragmentActivity)mContext).hideProgress();
        mVibrator.cancel();
        mShakeListener.start();

    }

    /**
     * Lifecycle hooks the host activity forwards; the null checks cover the case where shaking was
     * never enabled.
     */
    public void onResume(){
        if(mShakeListener!=null){
            mShakeListener.start();
        }
    }

    public void onPause(){
        if(mShakeListener!=null){
            mShakeListener.stop();
        }
    }

    public void onDestroy(){
        if(mShakeListener!=null){
            mShakeListener.stop();
        }

    }

    /**
     * Only open-door results are handled and other commands are ignored. The lock is disconnected
     * first, then the error code picks the message.
     */
    @Override
    public void aclinkControl(BleDevice bleDevice, byte cmd, int errorCode, String result) {
        // 8、9 为开门命令
        if (cmd == 8 || cmd == 9) {

            if (bleDevice != null) {
                AclinkController.instance().disconnectDevice(bleDevice);
            }
            // Success also plays the door sound once and syncs the open log for mLockDevice.
            if (errorCode == 0) {
                resetState("开门成功");
                MediaPlayer mediaPlayer = MediaPlayer.create(mContext, R.raw.zl_opendoor);//重新设置要播放的音频
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
                SyncLogHelper syncLogHelper = new SyncLogHelper(mContext);
                syncLogHelper.syncLog(mLockDevice);

            } else if (errorCode == 0x105) {
                // 0x105 (261) maps to the expired-key message; 0x400 to 0x403 map to the invalid
                // key, invalid key type, invalid kid and check-failed messages.
                resetState("开门失败,钥匙过期");
            } else if (errorCode == 0x400) {
                resetState("开门失败，钥匙非法");
            } else if (errorCode == 0x401) {
                resetState("开门失败，钥匙类型非法");
            } else if (errorCode == 0x402) {
                resetState("开门失败，kid非法");
            } else if (errorCode == 0x403) {
                resetState("开门失败，校验失败");
            }

        }
    }

    /**
     * A dropped connection or a failed connect ends the attempt without a toast and re-arms
     * shaking.
     */
    @Override
    public void onDisConnected(boolean i, BleDevice bleDevice, int j) {
        resetState(null);
    }

    @Override
    public void onConnectFail() {
        resetState(null);
    }

    /**
     * Nothing happens on connect; the open result arrives later through aclinkControl.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int i) {

    }
}
