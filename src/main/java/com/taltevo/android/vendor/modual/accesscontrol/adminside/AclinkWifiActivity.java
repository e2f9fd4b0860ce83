/*
 * Lists nearby Wi-Fi networks and sends a chosen network's name and password to an access-control
 * device. onCreate registers with EventBus, reads the extras, builds the list, and then checks the
 * location permission before scanning. The scan is deduplicated, filtered and shown in the list.
 * Tapping a network asks for a password and sends a REST request, with one request class when
 * device.isNew() and another otherwise. onRestComplete passes the returned encrypted body to
 * AclinkController.setWifi, and its aclinkControl callback reports the result, updates the label
 * and posts a WifiConfig event; chooseSsid and inputStr carry the dialog's choice through to that
 * callback.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter.WifiAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.WifiConfig;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.GetWifiMgmtRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.WifiMgmtRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.AclinkMgmtCommand;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorMessage;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 将WIFI配置发送到门禁
 */

public class AclinkWifiActivity extends BaseFragmentActivity implements View.OnClickListener, AclinkController.AclinkControlCallback,RestCallback {
    private TextView tvCurWifi;
    private TextView tvCustom;
    private BleDevice device;
    private long doorId;
    private WifiManager wifi;
    private static final String TAG = "AclinkWifiActivity";
    /**
     * Shared with the adapter built in initView, so it is changed in place with clear and addAll
     * rather than replaced; a new list would not reach the adapter.
     */
    private ArrayList<ScanResult>  list=new ArrayList<ScanResult>();

    private WifiAdapter adpater;

    private static final String EXTRA_DEVICE = "device";

    private static final String EXTRA_DOOR_ID = "door_id";

    private static final int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;

    /**
     * Taken from the "ssid" extra and shown as the current network when the scan starts;
     * filterScanResult also checks whether it is non-null.
     */
    private String ssid;
    /**
     * Trimmed password from the dialog, kept so aclinkControl can post it in the WifiConfig event
     * on success.
     */
    private String inputStr;


    public static void actionActivity(Context context, BleDevice device,String ssid, long doorId) {
        Intent intent = new Intent(context, AclinkWifiActivity.class);
        intent.putExtra(AclinkWifiActivity.EXTRA_DEVICE, device);
        // The "ssid" key is a literal here and in parseArguments, so both must stay the same.
        intent.putExtra("ssid", ssid);
        intent.putExtra(EXTRA_DOOR_ID, doorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aclink_wifi);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2f).init();
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when not already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        parseArguments();
        initView();

        // Runs last because getWifiList writes to tvCurWifi and adpater, which initView creates.
        registerPermission();
    }

    private void parseArguments(){
        Intent intent = getIntent();
        device = intent.getParcelableExtra(EXTRA_DEVICE);
        // A missing extra gives a door id of 0, which is then sent in the management command as
        // is.
        doorId = intent.getLongExtra(EXTRA_DOOR_ID, 0);
        ssid = intent.getStringExtra("ssid");

    }

    private NoScrollListView lv;
    private void initView(){
        tvCurWifi = findViewById(R.id.tv_cur_wifi);
        tvCustom = findViewById(R.id.tv_user_defined);
        lv = findViewById(R.id.listview);
        adpater = new WifiAdapter(this, list);
        lv.setAdapter(adpater);
        tvCustom.setOnClickListener(this);
        lv.setOnItemClickListener((adapterView, view, i, l) -> {
            ScanResult scanResult = list.get(i);
            // Kept in a field because the device reply arrives later in aclinkControl, which shows
            // this name on success.
            chooseSsid = scanResult.SSID;
            new ZlInputDialog(AclinkWifiActivity.this)
                    .setTitle("请输入WIFI密码")
                    .setHint("请输入")
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                        // Only surrounding spaces are removed, so an empty password still goes on
                        // to the request.
                        inputStr = dialog.getContent().trim();
                        // New devices go through GetWifiMgmtRequest; others go through
                        // WifiMgmtRequest with a server id of 0.
                        if(device.isNew()){
                            loadWifiData(doorId,chooseSsid,inputStr);
                        }
                        else {
                            loadOldAclinkWifiData(doorId,chooseSsid,inputStr);
                        }
                    })
                    .show();
        });

        // Opens UserDefinedWifiActivity with the same device and door id for a network that is not
        // in the scan list.
        tvCustom.setOnClickListener(v -> {
            UserDefinedWifiActivity.actionActivity(AclinkWifiActivity.this, device, doorId);
        });
    }




    /**
     * Edits results in place and returns that same list, keeping the strongest entry per SSID,
     * dropping empty SSIDs and moving the connected network to the end. Example: [A at -70, B at
     * -60, A at -50] with no connected match becomes [A at -50, B at -60]. A stays first because
     * LinkedHashMap keeps the order of the first insert when a value is replaced.
     */
    public List<ScanResult> filterScanResult(List<ScanResult> results, WifiInfo currentConnectedWifi) {
        LinkedHashMap<String, ScanResult> maps = new LinkedHashMap<>(results.size());
        ScanResult currentConnectedWifiScanResult = null;
        for(ScanResult result:new ArrayList<>(results)){
            if(ssid!=null && currentConnectedWifi.getSSID().equals(result.SSID)){
                results.remove(result);
            }
            // The connected network is held aside instead of going into the map; if it appears
            // more than once, the last match wins.
            if (currentConnectedWifi != null && currentConnectedWifi.getSSID() != null) {
                if (currentConnectedWifi.getSSID().equals(result.SSID)) {
                    currentConnectedWifiScanResult = result;
                    continue;
                }
            }

            if (maps.containsKey(result.SSID)) {
                // A higher level means a stronger signal, so -50 replaces -70 for the same SSID.
                if (result.level > maps.get(result.SSID).level) {
                    maps.put(result.SSID, result);
                }
            } else {
                if (!Utils.isNullString(result.SSID)) {
                    maps.put(result.SSID, result);
                }
            }
        }

        results.clear();
        results.addAll(maps.values());
        if (currentConnectedWifiScanResult != null) {
            // Appending at index size puts the connected network after every other entry.
            results.add(results.size(), currentConnectedWifiScanResult);
        }
        return results;
    }

    private void loadWifiData(long doorId,String ssid,String wifiPwd){
        showProgress("设置中...");
        AclinkMgmtCommand command = new AclinkMgmtCommand();
        command.setDoorId(doorId);
        command.setWifiPwd(wifiPwd);
        command.setWifiSsid(ssid);
        GetWifiMgmtRequest request = new GetWifiMgmtRequest(AclinkWifiActivity.this, command);
        // Id 1 equals REQUEST_NEW_WIFI_CMD, which is how onRestComplete recognises this reply.
        request.setId(1);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The ids only tell the two request types apart; onRestComplete handles both replies the same
     * way.
     */
    private static final int REQUEST_NEW_WIFI_CMD = 1;
    private static final int REQUEST_OLD_WIFI_CMD = 2;

    private void loadOldAclinkWifiData(long doorId,String ssid,String wifiPwd){
        // With a null argument, only a log line is written; no progress is shown and no request is
        // sent.
        if(ssid==null||wifiPwd==null){
            ELog.i(TAG, "loadOldAclinkWifiData参数不能为null");
        }
        else {
            showProgress("获取指令...");
            AclinkMgmtCommand command = new AclinkMgmtCommand();
            command.setDoorId(doorId);
            command.setWifiPwd(wifiPwd);
            command.setWifiSsid(ssid);
            command.setServerId((long)0);
            WifiMgmtRequest request = new WifiMgmtRequest(AclinkWifiActivity.this, command);
            request.setId(REQUEST_OLD_WIFI_CMD);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }





    /**
     * The MAIN thread mode lets the label be set directly; it receives WifiConfig events from any
     * poster, including the one aclinkControl sends after a success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigEvent(WifiConfig event){
        if(event!=null && event.getWifiSsid()!=null){
            tvCurWifi.setText(event.getWifiSsid());
        }
    }

    @Override
    public void onClick(View view) {
    }


    @Override
    public void onConnectSuccess(BleDevice device, int state) {

    }
    private String chooseSsid;
    @Override
    public void aclinkControl(BleDevice device, byte cmd, int status, String msg) {
        Log.i("xxsddduu..",cmd+">...."+status+"...."+msg);
        hideProgress();
        if(device.isNew()){
            if (cmd == 12) {
                if (status==1) {
                    tvCurWifi.setText(chooseSsid);
                    EventBus.getDefault().post(new WifiConfig(chooseSsid,inputStr) );
                    ToastManager.show(this, "设置成功");
                } else {
                    ToastManager.show(this, "设置失败..."+status);
                }
            }
        }
        else {
            if (cmd == 11) {
                if (status==0) {
                    tvCurWifi.setText(chooseSsid);
                    EventBus.getDefault().post(new WifiConfig(chooseSsid,inputStr) );
                    ToastManager.show(this, "设置成功");
                } else {
                    ToastManager.show(this, "设置失败..."+status);
                }
            }
        }
    }

    @Override
    public void onDisConnected(boolean isActive, BleDevice device, int status) {
        // Clears the progress left open by onRestComplete if the device drops before replying.
        hideProgress();
    }

    @Override
    public void onConnectFail() {
        ToastManager.show(this, "门禁连接失败");
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the destroyed activity no longer receives
        // WifiConfig events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 检查应用运行时的获取权限
     */
    private void registerPermission(){
        // Below Android M the permission is granted at install, so the scan runs straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                // If it lacks the permission
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Android M Permission check
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION);

        }else{
            getWifiList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION:
                // The scan runs whether or not the permission was granted, because grantResults is
                // not checked.
                getWifiList();
                break;
        }
    }

    /**
     * 获取wifi列表
     */
    public void getWifiList() {
        if(ssid!=null) {
            tvCurWifi.setText(ssid);
        }
        // Uses the application context to get the Wi-Fi service.
        wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifi.getConnectionInfo();
        String mSSID = wifiInfo.getSSID();
        // WifiInfo.getSSID wraps UTF-8 names in double quotes, so they are stripped before the
        // adapter compares them to scan SSIDs.
        if (mSSID != null && mSSID.contains("\"")) {
            mSSID = mSSID.replace("\"", "");
        }

        adpater.setCurWifi(mSSID);

        List<ScanResult> mScanResults = wifi.getScanResults();
        List<ScanResult> temp = new ArrayList<>();
        if (mScanResults != null && mScanResults.size() > 0) {
            HashMap<String, Integer> mapScanResultKey = new HashMap<>();
            // Entries with the same SSID and capabilities count as one, and only the first is
            // kept. Example: two "Home" entries that both report "[WPA2-PSK]" leave one, while a
            // "Home" with other capabilities stays as a separate entry.
            for (int i = 0, len = mScanResults.size(); i < len; i++) {
                ScanResult sr = mScanResults.get(i);
                // Hidden networks report an empty SSID and are skipped.
                if (!sr.SSID.isEmpty()) {
                    String key = sr.SSID + " " + sr.capabilities;
                    if (!mapScanResultKey.containsKey(key)) {
                        mapScanResultKey.put(key, i);
                        temp.add(sr);
                    }
                }
            }
        }
        // The unstripped WifiInfo is passed, so filterScanResult compares the raw getSSID value.
        temp = filterScanResult(temp, wifiInfo);
        list.clear();
        list.addAll(temp);
        adpater.notifyDataSetChanged();
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Errors are not handled here, and the progress shown by the load methods is not hidden on
        // this path.
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case REQUEST_NEW_WIFI_CMD:
            case REQUEST_OLD_WIFI_CMD:
            {
                if (response == null) {
                    hideProgress();
                    return false;
                }
                // Replaces the progress text; the dialog stays open until a device callback hides
                // it.
                showProgress("指令返回成功,开始设置...");
                ActivingRestResponse restResponse = (ActivingRestResponse) response;
                DoorMessage message = restResponse.getResponse();
                if(message!=null) {
                    AclinkMessage body = message.getBody();
                    if(body!=null) {
                        String strMsg = body.getEncrypted();
                        if(strMsg!=null) {
                            // Returning true here leaves the progress for aclinkControl,
                            // onDisConnected or onConnectFail to close.
                            AclinkController.instance().setWifi(AclinkWifiActivity.this,device, strMsg, AclinkWifiActivity.this);
                            return true;
                        }
                    }
                }

                // Reached when the reply, its body or the encrypted string is null.
                ToastManager.showToastShort(this,"设置指令为空");
                hideProgress();
            }

            break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }


}
