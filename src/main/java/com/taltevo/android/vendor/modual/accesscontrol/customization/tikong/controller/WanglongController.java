/*
 * Keeps one shared controller that fetches the user's door-access groups from the REST service,
 * hands every device ID in them to the vendor SDK for a scan, and sorts the devices reported back
 * into lift-control and door lists. loadData is the entry point: its callback stores the groups,
 * resets both lists in checkScan and starts scanDevice. With auto-call on, each newly reported
 * lift device goes to dataMatch, which either calls the saved default floor or shows a floor
 * picker; both end in huti, which builds a floor packet and sends it through openDoor. Registered
 * WLListener objects receive scan results and failures, while a progress dialog tied to the
 * context from autoHuti covers each call for at most six seconds.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.dialog.BottomListViewDialog;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.WanglongDevice;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListDoorAccessByUserRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.DefaultFloor;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.DefaultModel;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDeviceDTO;
import com.taltevo.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.rest.aclink.DoorAccessGroupResp;
import com.taltevo.rest.aclink.FloorDTO;
import com.taltevo.rest.aclink.ListDoorAccessByUserCommand;
import com.taltevo.rest.aclink.ListDoorAccessByUserRestResponse;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.itlong.jiarbleaar.SDKCallback;
import com.itlong.jiarbleaar.a_2;
import com.itlong.jiarbleaar.b_2;
import com.itlong.jiarbleaar.bean.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WanglongController {

    /**
     * Passed as the time argument of the scan that checkScan starts.
     */
    public static final int SCAN_TIME = 3;
    private static final String TAG = "WanglongController";
    private static WanglongController instance;
    private a_2 iSDKManager;

    private List<WLListener> mListenerList;
    private Context mContext;
    protected ProgressDialog mProgressDialog;
    private static final int DIALOG_SHOW_MAX_TIME = 6000;
    /**
     * When true, each lift device newly reported by a scan is matched against the door groups and
     * can start a lift call before listeners are told.
     */
    private boolean isAutoHuti = false;

    private static final int MSG_WHAT_01 = 0x01;
    /**
     * Handles the delayed dismiss posted by showProgress; it acts only if the dialog is still
     * showing, so an earlier hideProgress leaves it nothing to do.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_01:
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    break;
            }
        }
    };


    /**
     * Type codes handed to listeners with scan results; stop and open results use 0 instead.
     */
    public static final int DEVICE_TIKONG = 1;
    public static final int DEVICE_ACCESS = 2;

    //梯控集合
    private ArrayList<WanglongDevice> scanTikongDevices;
    //门禁集合
    private ArrayList<WanglongDevice> scanAccessDevices;

    /**
     * Latest group response from loadData. dataMatch reads it without a null check, so it must be
     * set before a scan with auto-call on reports a lift device; loadData sets it before starting
     * the scan.
     */
    private DoorAccessGroupResp mDoorAccessGroupResp;

    private WanglongController() {
        init();
    }

    /**
     * Saved default floors per group, reloaded by every loadData call.
     */
    private DefaultModel mTikongCache;

    /**
     * Builds the single instance on first call; after destroy clears it, the next call builds a
     * fresh controller with a new SDK manager and listener list.
     */
    public static WanglongController instance() {
        if (instance == null) {
            instance = new WanglongController();
        }
        return instance;
    }


    private void init() {
        // The SDK manager is built on the application context, not on mContext, so it outlives any
        // screen.
        iSDKManager = new b_2(TaltevoApp.getContext());
        // A copy-on-write list lets listeners register or unregister while scan callbacks are
        // iterating it.
        mListenerList = new CopyOnWriteArrayList<>();
    }

    public boolean isAutoHuti() {
        return isAutoHuti;
    }

    public void setAutoHuti(boolean autoHuti) {
        isAutoHuti = autoHuti;
    }

    /**
     * The contains check keeps a listener registered twice from getting each event twice.
     */
    public void registerListtener(final WLListener wlListener) {
        if (!mListenerList.contains(wlListener))
            mListenerList.add(wlListener);
    }

    public void unRegisterListener(final WLListener wlListener) {
        if (mListenerList.contains(wlListener))
            mListenerList.remove(wlListener);
    }

    /**
     * stopScan runs first because it returns early once iSDKManager is null. Removing handler
     * messages drops any pending dialog dismiss. The object must not be used afterwards, since its
     * listener list is null.
     */
    public void destroy() {
        stopScan(null);
        mHandler.removeCallbacksAndMessages(null);
        iSDKManager = null;
        instance = null;
        mListenerList.clear();
        mListenerList = null;
    }

    /**
     * Does not change isAutoHuti; it only records the context and starts loadData. A new context
     * drops the old dialog so showProgress builds one on the new context.
     */
    public void autoHuti(Context context) {
        if (context != mContext) {
            mProgressDialog = null;
        }
        this.mContext = context;
        loadData(context);
    }

    /**
     * 扫描给定设备，结果按梯控/门禁分别保存并通知监听者。
     *
     * @param time
     */
    public void scanDevice(int time, ArrayList<Device> list) {
        // A null manager means destroy has run; a null list leaves nothing to scan.
        if (iSDKManager == null || null == list) {
            return;
        }
        // Each onSuccess result is parsed as one device's JSON. The scan lists are created in
        // checkScan, which must run before results arrive.
        iSDKManager.a(time, -10, list, new SDKCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("xxxscan..", result + "...");
                try {
                    JSONObject obj = new JSONObject(result);
                    // optString returns an empty string for a missing key, so devType is never
                    // null and a device without a type lands in the door list.
                    String devUnique = obj.optString("devUnique");
                    String devType = obj.optString("devType");

                    WanglongDevice device = new WanglongDevice();
                    device.setDevUnique(devUnique);
                    device.setDevType(devType);
                    // Type "1" marks a lift-control device; any other value is treated as a door.
                    if (devType.equals("1")) {
                        // A device already in the list, by WanglongDevice.equals, is not added,
                        // matched or reported again within the same scan.
                        if (!scanTikongDevices.contains(device)) {
                            scanTikongDevices.add(device);
                            Log.i("xxxcccddd00..", scanTikongDevices.size() + "...");
                            if (isAutoHuti) {
                                dataMatch(device, mTikongCache);
                            }
                            for (WLListener listener : mListenerList) {
                                listener.onSuccess(DEVICE_ACCESS, device, result);
                            }
                        }
                    } else {
                        if (!scanAccessDevices.contains(device)) {
                            scanAccessDevices.add(device);
                            for (WLListener listener : mListenerList) {
                                listener.onSuccess(DEVICE_ACCESS, device, result);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.i(TAG, e.toString());
                }

            }

            @Override
            public void onFailed(String error) {
                for (WLListener listener : mListenerList) {
                    listener.onFailed(error);
                }
            }
        });
    }

    /**
     * The listener is optional; success reaches it with type 0 and a null device, and any
     * exception thrown by the SDK call is swallowed.
     */
    public void stopScan(final WLListener wlListener) {
        if (iSDKManager == null) {
            return;
        }
        try {
            iSDKManager.a(new SDKCallback() {
                @Override
                public void onSuccess(String result) {
                    if (null != wlListener) {
                        wlListener.onSuccess(0, null, result);
                    }
                }

                @Override
                public void onFailed(String error) {
                    if (null != wlListener) {
                        wlListener.onFailed(error);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * All four string arguments are required; extra is passed as given. The error toast uses
     * mContext, set only by autoHuti, and iSDKManager is not checked here, so this must not run
     * after destroy.
     */
    public void openDoor(String devUnique, String uid, String keyU, String doorType, byte[] extra, final WLListener openListener) {
        Log.i("opendoor..", devUnique + "..." + uid + "..." + keyU + "..." + doorType);
        if (devUnique == null || uid == null || keyU == null || doorType == null) {
            ToastManager.showToastShort(mContext, "设备数据为空，开门失败");
            return;
        }
        iSDKManager.a(devUnique, uid, keyU, doorType, extra, new SDKCallback() {
            @Override
            public void onSuccess(String result) {
                if (null != openListener) {
                    openListener.onSuccess(0, null, result);
                }
            }

            @Override
            public void onFailed(String error) {
                if (null != openListener) {
                    openListener.onFailed(error);
                }
            }
        });
    }

    /**
     * tocheng is the floor to call and floors the group's permitted floors; everything is checked
     * before the progress dialog is shown.
     */
    private void huti(String devUnique, String keyU, String tocheng, List<FloorDTO> floors) {
        if (devUnique == null || keyU == null || tocheng == null || floors == null || floors.isEmpty()) {
            ToastManager.show(mContext, "参数错误");
            return;
        } else {
            showProgress("正在呼梯...");

            // The SDK receives the current user's ID as a decimal string.
            String uid = UserCacheSupport.get(TaltevoApp.getContext()).getId() + "";

            // Byte.parseByte takes only -128..127 and throws NumberFormatException on anything
            // else, such as "B1" or "200"; the call is then ended with an error toast and the
            // progress dialog is hidden.
            byte off;
            byte[] fs = new byte[floors.size()];
            try {
                off = Byte.parseByte(tocheng);
                for (int i = 0; i < floors.size(); i++) {
                    // A floor entry with no value is sent as 1.
                    if (floors.get(i).getFloor() != null) {
                        fs[i] = Byte.parseByte(floors.get(i).getFloor());
                    } else {
                        fs[i] = 0x01;
                    }

                }
            } catch (NumberFormatException e) {
                hideProgress();
                ToastManager.show(mContext, "参数错误");
                return;
            }

            // Packet sent as the open extra: [tocheng byte, first floor byte, floor count, then
            // every floor byte]. With tocheng "3" and floors "1","5" it is {3, 1, 2, 1, 5}. fs[0]
            // requires at least one floor; an empty floor list is rejected above.
            byte[] zjhs = {off, fs[0], (byte) fs.length};
            byte[] totalSwapByte = new byte[zjhs.length + fs.length];
            System.arraycopy(zjhs, 0, totalSwapByte, 0, zjhs.length);
            System.arraycopy(fs, 0, totalSwapByte, zjhs.length, fs.length);

            // Door type "2" is the one used for lift calls; the callback always closes the dialog
            // before showing the toast.
            openDoor(devUnique, uid, keyU, "2", totalSwapByte, new WanglongController.WLListener() {
                @Override
                public void onSuccess(int type, WanglongDevice device, String res) {
                    hideProgress();
                    ToastManager.showToastShort(TaltevoApp.getContext(), "呼梯成功");
                    Log.i("hutixxxxSS222222..", "onSucxxx..." + res);
                }

                @Override
                public void onFailed(String reason) {
                    Log.i("hutixxxxSS33333..", "onFailedxxxxxxxxxxx");
                    hideProgress();
                    ToastManager.showToastShort(TaltevoApp.getContext(), "呼梯失败.." + reason);
                }
            });
        }
    }

    /**
     * An empty or null list leaves the previous results in place and starts no scan. Clearing both
     * lists lets each scan report every device afresh.
     */
    private void checkScan(ArrayList<Device> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (scanTikongDevices == null) {
            scanTikongDevices = new ArrayList<>();
        } else {
            scanTikongDevices.clear();
        }
        if (scanAccessDevices == null) {
            scanAccessDevices = new ArrayList<>();
        } else {
            scanAccessDevices.clear();
        }
        Log.i("xxxcccddd11..", list.size() + "..." + (scanTikongDevices == null));
        scanDevice(SCAN_TIME, list);
    }

    /**
     * Returns the live list, which is null until the first checkScan.
     */
    public List<WanglongDevice> getScanTikongDevices() {
        return scanTikongDevices;
    }

    public List<WanglongDevice> getScanAcDevices() {
        return scanAccessDevices;
    }

    /**
     * Walks groups, then their devices; the first device whose devUnique equals the scanned one
     * decides, and later groups holding the same device are not looked at. Example: device X in
     * group 7 with a cached default of group 7, floor "5", gives huti(X, group 7's keyU, "5",
     * group 7's floors).
     */
    private void dataMatch(WanglongDevice wanglongDevice, DefaultModel cache) {
        List<DoorAccessGroupDTO> groups = mDoorAccessGroupResp.getGroups();
        if (groups == null || groups.size() <= 0) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            DoorAccessGroupDTO group = groups.get(i);
            List<DoorAccessDeviceDTO> devices = group.getDevices();
            if (devices == null || devices.size() <= 0) {
                continue;
            }

            for (int j = 0; j < devices.size(); j++) {
                DoorAccessDeviceDTO dev = devices.get(j);

                if (wanglongDevice.getDevUnique().equals(dev.getDevUnique())) {//设备物理地址匹配
                    //看门禁里的楼层数据是不是匹配
                    if (cache != null && cache.getList() != null && cache.getList().size() > 0) {
                        for (int t = 0; t < cache.getList().size(); t++) {
                            DefaultFloor selectDefaultFloor = cache.getList().get(t);
                            Log.i("hutihuti...", selectDefaultFloor.getGroupId() + "...." + group.getId() + "...." + (selectDefaultFloor.getGroupId() == group.getId()));
                            Log.i("hutihuti000...", group.getKeyU() + "....");
                            if (selectDefaultFloor.getGroupId() == group.getId()) {
                                // The default floor is the one called, while the whole group floor
                                // list goes in as the permitted floors.
                                huti(wanglongDevice.getDevUnique(), group.getKeyU(), selectDefaultFloor.getFloorDTO().getFloor(), group.getFloors());
                                return;
                            }
                        }
                    }
                    // Reached when there is no cache or no default for this group; the user picks
                    // the floor instead.
                    showChoosenFloorSheet(group.getGroupName(), wanglongDevice.getDevUnique(), group.getKeyU(), group.getFloors());
                    return;
                }
            }
        }
    }

    // 获取门禁物理地址和权限keyU
    public void loadData(final Context context) {
        // Reloaded on each call so a changed default floor takes effect on the next scan.
        mTikongCache = CacheAccessControl.loadTikongSetting(context);
        ListDoorAccessByUserCommand cmd = new ListDoorAccessByUserCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        // Access is listed for the current community as owner.
        cmd.setOwnerId(CommunityHelper.getCommunityId());

        ListDoorAccessByUserRequest request = new ListDoorAccessByUserRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                if (null != restResponseBase) {
                    if (null == restRequestBase || null == restResponseBase) {
                        return false;
                    }
                    ListDoorAccessByUserRestResponse response = (ListDoorAccessByUserRestResponse) restResponseBase;
                    // A response without groups is ignored: the earlier group response stays and
                    // no scan starts.
                    if (null != response.getResponse() && null != response.getResponse().getGroups()) {
                        mDoorAccessGroupResp = response.getResponse();
                        List<DoorAccessGroupDTO> groups = mDoorAccessGroupResp.getGroups();
                        ArrayList<Device> arrayList = new ArrayList<>();
                        if (groups != null && groups.size() > 0) {
                            for (int i = 0; i < groups.size(); i++) {
                                List<DoorAccessDeviceDTO> d = groups.get(i).getDevices();
                                if (d != null && d.size() > 0) {
                                    for (int j = 0; j < d.size(); j++) {
                                        DoorAccessDeviceDTO dev = d.get(j);
                                        // One SDK Device is built per device entry with its
                                        // devUnique; every one gets the same 0x55 value.
                                        Device device = new Device();
                                        device.a(dev.getDevUnique());
                                        device.a(0x55);
                                        arrayList.add(device);
                                    }
                                }
                            }
                        }

                        // The scan starts after mDoorAccessGroupResp is set, so dataMatch can read
                        // it when lift devices report.
                        checkScan(arrayList);
                        // The group response is also persisted through CacheAccessControl.
                        CacheAccessControl.cacheWanglongDoorkey1(context, mDoorAccessGroupResp);
                    }
                }

                // Returns true even when the response is null, with nothing scanned.
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String message) {
                // On a REST error nothing is scanned and the stored groups stay as they were.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            }
        });
        // The request is queued with this controller as its tag.
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * Does nothing until autoHuti has set mContext. Back is swallowed and outside touches do not
     * cancel, so the dialog closes only through hideProgress or the timer.
     */
    public void showProgress(String info) {
        if (info != null && mContext != null) {
            // One dialog is reused for every call. It is bound to the mContext it was built with;
            // autoHuti drops it when given a different context, so a new one is built here.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage(info);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
            mProgressDialog.show();
            // After 6000 ms the timer sends MSG_WHAT_01, which the handler turns into a dismiss if
            // the dialog is still up.
            mHandler.postDelayed(() -> {
                mHandler.sendEmptyMessage(MSG_WHAT_01);
            }, DIALOG_SHOW_MAX_TIME);
        }
    }

    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * With no floors it shows a toast; otherwise each tap calls huti with the tapped floor and the
     * group's full floor list.
     */
    private void showChoosenFloorSheet(final String title, final String devUnique, final String keyU, final List<FloorDTO> floors) {
        if (floors == null || floors.size() == 0) {
            ToastManager.showToastShort(mContext, "无可用楼层!");
            return;
        }
        BottomListViewDialog dialog = new BottomListViewDialog(mContext, title, floors, (v, data) -> {
            huti(devUnique, keyU, data.getFloor(), floors);
        });
        dialog.show();
    }

    /**
     * type carries DEVICE_TIKONG or DEVICE_ACCESS for scan results and 0 for stop and open
     * results, where device is null.
     */
    public interface WLListener {
        void onSuccess(int type, WanglongDevice device, String res);

        void onFailed(String reason);
    }
}
