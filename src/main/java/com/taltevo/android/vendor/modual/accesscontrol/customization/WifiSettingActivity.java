/*
 * Lets the user hand the phone's current WiFi network and password to a door access device.
 * onCreate reads the device, door id and owner from the intent, lays out the views, and asks the
 * server for that owner's local servers to fill a picker whose first entry is the app's own server
 * base. onResume checks that WiFi is on and connected, then shows the network name and a strength
 * icon. On confirm, the SSID, password, door id and chosen server id go to the server. The
 * encrypted payload it returns is passed with the device to AclinkController.setWifi, and the
 * device's reply comes back through aclinkControl, which ends the progress and shows a toast.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.common.AccessConstants;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListLocalServerByOrgRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.WifiMgmtRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.AclinkMgmtCommand;
import com.taltevo.rest.aclink.AclinkServerDTO;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorMessage;
import com.taltevo.rest.aclink.ListLocalServerByOrgCommand;
import com.taltevo.rest.aclink.ListLocalServerByOrgResponse;
import com.taltevo.rest.aclink.ListLocalServerByOrgRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the AclinkControlCallback methods, only aclinkControl does any work; the three connection
 * callbacks below are empty.
 */
public class WifiSettingActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback{
	  private final String TAG = WifiSettingActivity.class.getSimpleName();

	    /**
	     * Intent extra keys, written by both actionActivity overloads and read back in
	     * parseArguments.
	     */
	    private static final String OWNER_ID = "owner_id";
	    private static final String OWNER_TYPE = "owner_type";
	    private static final String DOOR_ID = "door_id";
	    private static final String EXTRA_DEVICE = "device";

	    private View viewUnable;
	    private View settingView;
	    private ImageView imgWifi;
	    private Button settingWifiBtn;
	    private TextView showWifiName;
	    private ImageView wifiStrengthIv;
	    private TextView showTips;
	    private EditText inputPwd;
	    private PickerView mPickerView;
	    /**
	     * Server id sent as serverId in the WiFi command: 0 for the default server (picker index
	     * 0, also the value before any choice), otherwise the id of the chosen local server.
	     */
	    private long mChooseServerid;
	    private TextView tvServer;
	    private ImageView imgServerArrow;
	    private WifiManager mWifi;
	    private WifiInfo wifiInfo;
	    private RelativeLayout layoutServer;

	    /**
	     * Local servers from the last successful list response; when the default server is
	     * present, picker index i maps to entry i-1 here.
	     */
	    private List<AclinkServerDTO> mListServer;
	    private long mOwnerId;
	    private byte mOwnerType;
	    private long mDoorId;
	    /**
	     * Labels shown by the picker: the default server (when known) at index 0, then each local
	     * server's IP address in list order.
	     */
	    private ArrayList<String> mPickerList = new ArrayList<>();
	    private String encryptedData;
	    private BleDevice mDevice;
		private String server;


	    /**
	     * One listener serves both the settings button and the confirm button, told apart by view
	     * id.
	     */
	    private MildClickListener mMildClickListener = new MildClickListener() {
	        @Override
	        public void onMildClick(View v) {

	            // After the system WiFi page is left, onResume runs again and rereads the
	            // connection, which is how this screen picks up a newly joined network.
	            if (v.getId() == R.id.btn_settingWifi) {

	                // 设置 系统wifi 启用状态
	                mWifi.setWifiEnabled(true);

	                // 跳转到 系统设置-wifi页
	                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	            } else if (v.getId() == R.id.btn_confirm) { // 提交
	                // The password is trimmed, so a password of only spaces counts as empty and is
	                // rejected.
	                String pwd = inputPwd.getText().toString().trim();
	                if(Utils.isNullString(pwd)){
	                    ToastManager.showToastShort(WifiSettingActivity.this,"wifi密码不能为空");
	                    return;
	                }
	                // wifiInfo is only set in onResume while WiFi is enabled and connected, so it
	                // is null if that has never been true on this screen.
	                if (wifiInfo == null){
	                    ToastManager.showToastShort(WifiSettingActivity.this,"wifi获取错误");
	                    return;
	                }
	                startSettingTime = System.currentTimeMillis();

	                showProgress("正在进行设置...");
	                // Clears the shared key and connection flag in AccessConstants before a new
	                // setting attempt starts.
	                AccessConstants.aesRandomKey = null;
					AccessConstants.isConnectDevice = false;
	                // The SSID is sent as WifiInfo returns it; unlike the displayed name in
	                // onResume, any surrounding double quotes are not stripped here.
	                String wifiName = wifiInfo.getSSID();
	                loadWifiData(mDevice.getMac(),wifiName,pwd,mDoorId);
	            }
	        }
	    };
	    private long startSettingTime;
	    private long endSettingTime;



	    /**
	     * Without owner extras, parseArguments falls back to ownerType 0 and ownerId 0, and the
	     * server list is requested for that owner. The cast below needs context to be an Activity
	     * and throws ClassCastException otherwise, after the new screen has already been started.
	     */
	    public static void actionActivity(Context context,BleDevice device,long doorId) {
	        Intent intent = new Intent(context, WifiSettingActivity.class);
	        intent.putExtra(EXTRA_DEVICE, device);
	        intent.putExtra(DOOR_ID,doorId);
	        context.startActivity(intent);
	        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	    }

	    /**
	     * Same as the overload above, but also carries the owner type and id used to request the
	     * local server list.
	     */
	    public static void actionActivity(Context context,BleDevice device,long doorId, byte ownerType, long ownerId) {
	        Intent intent = new Intent(context, WifiSettingActivity.class);
	        intent.putExtra(EXTRA_DEVICE, device);
	        intent.putExtra(DOOR_ID,doorId);
	        intent.putExtra(OWNER_TYPE, ownerType);
	        intent.putExtra(OWNER_ID, ownerId);

	        context.startActivity(intent);
	        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_accesscontrol_wifisetting);
	        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2f).init();
	        // WifiManager is taken from the application context rather than the activity.
	        mWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

	        // Order matters: loadServers sends the owner fields parsed here. Its callback also
	        // uses views and the server string that initView sets up.
	        parseArguments();
	        initView();
	        loadServers();


	    }

	    private void initView(){
	        viewUnable = findViewById(R.id.view_unenable);
	        settingView = findViewById(R.id.settingView);
	        imgWifi = findViewById(R.id.img_wifi);
	        settingWifiBtn = findViewById(R.id.btn_settingWifi);
	        showWifiName = findViewById(R.id.tv_wifiname);
	        wifiStrengthIv = findViewById(R.id.img_wifistrength);
	        showTips = findViewById(R.id.showTips);
	        inputPwd = findViewById(R.id.et_passwd);
	        tvServer = findViewById(R.id.tv_server);
	        imgServerArrow = findViewById(R.id.img_server_arrow);
	        layoutServer = findViewById(R.id.layout_server);

	        settingWifiBtn.setOnClickListener(mMildClickListener);
	        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
	        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	        int screenWidth = displayMetrics.widthPixels;
	        // Wifi image is half the screen wide and 0.77 times that tall; for a 1080 px screen it
	        // is 540 x 415 px (1080 * 0.77 / 2 = 415.8, truncated).
	        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(screenWidth/2,(int)(screenWidth * 0.77 / 2.0));
	        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
	        imgWifi.setLayoutParams(layoutparams);
	        // Settings button is two thirds of the screen wide (720 px on a 1080 px screen), a
	        // fixed 140 px high, with a 40 px top margin below tv_msg.
	        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(2*screenWidth/3,140);
	        layoutParams1.topMargin = 40;
	        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
	        layoutParams1.addRule(RelativeLayout.BELOW,R.id.tv_msg);
	        settingWifiBtn.setLayoutParams(layoutParams1);
	        layoutServer.setOnClickListener((v)->showPickerview());

			server = StaticUtils.getServerBase();

			if(server!=null){

				if(server.contains("https")){
					server = server.replace("https://","");

				}else if(server.contains("http")){

					server = server.replace("http://","");
				}
				tvServer.setText(server);
			}

	    }

	    private void parseArguments() {
	        Bundle extras = getIntent().getExtras();
	        // With no extras, mDevice stays null and the ids stay 0. onResume and the confirm path
	        // then dereference mDevice.
	        if (extras != null) {
	            //连接设备
	            mDevice = (BleDevice) getIntent().getParcelableExtra(EXTRA_DEVICE);

	            mDoorId = extras.getLong(DOOR_ID, 0);
	            mOwnerType = extras.getByte(OWNER_TYPE, (byte)0);
	            mOwnerId = extras.getLong(OWNER_ID, 0);
	        }
	    }



	    /**
	     * 加载服务器列表
	     */
	    private void loadServers() {
	        showProgress("加载中...");
	        ListLocalServerByOrgCommand cmd = new ListLocalServerByOrgCommand();
				Log.i("xxxsssddd111...",mOwnerType+"...."+mOwnerId);
	        cmd.setOwnerId(mOwnerId);
	        cmd.setOwnerType(mOwnerType);
	        ListLocalServerByOrgRequest request = new ListLocalServerByOrgRequest(this, cmd);
	        request.setRestCallback(new RestCallback() {
	            @Override
	            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
	                hideProgress();
	                // A null request or response reports the callback as unhandled by returning
	                // false.
	                if (request == null || response == null) {
	                    hideProgress();
	                    return false;
	                }
	                 if (response != null) {
	                    // The cast assumes this request always produces a
	                    // ListLocalServerByOrgRestResponse.
	                    ListLocalServerByOrgResponse result = ((ListLocalServerByOrgRestResponse) response).getResponse();
	                    if (result != null) {
	                        mListServer = result.getListServer();

	                        // With a non-empty list, the picker list is rebuilt as the default
	                        // server followed by each IP. For example, server "host" and servers
	                        // with IPs A and B give [host, A, B], and picking index 2 selects
	                        // mListServer.get(1).
	                        if (mListServer != null && mListServer.size() > 0) {
	                        	imgServerArrow.setVisibility(View.VISIBLE);
	                        	layoutServer.setClickable(true);
	            				mPickerList.clear();
	            				for (int i = 0; i < mListServer.size(); i++) {
	            					mPickerList.add(mListServer.get(i).getIpAddress());
	            				}
	        					if(server != null){
	        						mPickerList.add(0, server);
	        					}

	                        } else {
	                        	// With an empty or missing list, the arrow is hidden and only the
	                        	// default server is added. The row's clickability is not changed
	                        	// here.
	                        	imgServerArrow.setVisibility(View.GONE);
	        					if(server != null){
	        						mPickerList.add(0, server);
	        					}
	                        }
	                    }
	                }
	                return true;
	            }

	            @Override
	            public boolean onRestError(RestRequestBase request, int error, String message) {
	                hideProgress();
	                return false;
	            }

	            @Override
	            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

	            }
	        });

	        executeRequest(request.call());
	    }

	    /**
	     * 远程设置wifi 　设置到门禁设备上面
	     */
	    private void loadWifiData(String bleMacHex,String wifiName,String wifiPwd,long doorId){
	        // If any argument is null, only a log line is written and no request is sent.
	        if(bleMacHex==null||wifiName==null||wifiPwd==null){
	            ELog.i(TAG,"loadWifiData参数不能为null");
	            return;
	        }
	        AclinkMgmtCommand cmd = new AclinkMgmtCommand();
	        cmd.setDoorId(doorId);
	        cmd.setWifiPwd(wifiPwd);
	        cmd.setWifiSsid(wifiName);
	        // Stays 0 unless a local server was picked, which selects the default server.
	        cmd.setServerId(mChooseServerid);
	        WifiMgmtRequest wifiMgmtRequest = new WifiMgmtRequest(this, cmd);
	        wifiMgmtRequest.setRestCallback(new RestCallback() {
	            @Override
	            public boolean onRestComplete(RestRequestBase base, RestResponseBase rsp) {
	                if(base==null||rsp==null){
	                    hideProgress();
	                    return false;
	                }
	                // The progress text changes here. The dialog is hidden in aclinkControl once
	                // the device replies, or below when the response carries no payload.
	                showProgress("服务器返回成功,开始设置...");
	                if(rsp!=null){
	                    // The cast assumes the WiFi request always produces an
	                    // ActivingRestResponse.
	                    DoorMessage message = ((ActivingRestResponse) rsp).getResponse();
	                    if(message!=null){
	                        AclinkMessage body = message.getBody();
	                        if(body!=null){
	                            encryptedData = body.getEncrypted();
	                            // The device gets the WiFi settings only when the server returns
	                            // an encrypted payload. If any level of the response is null, the
	                            // progress dialog is hidden and true is still returned.
	                            if(encryptedData!=null){
	                                // The activity passes itself as the callback, so the result of
	                                // the device write arrives in aclinkControl, which hides the
	                                // progress.
	                                AclinkController.instance().setWifi(WifiSettingActivity.this,mDevice,encryptedData,WifiSettingActivity.this);
	                                return true;
	                            }
	                        }
	                    }
	                }
	                hideProgress();
	                return true;
	            }

	            @Override
	            public boolean onRestError(RestRequestBase base, int errCode, String errDesc) {
	                hideProgress();
	                return false;
	            }

	            @Override
	            public void onRestStateChanged(RestRequestBase base, RestRequestBase.RestState state) {

	            }
	        });
	        executeRequest(wifiMgmtRequest.call());
	    }

		/**
		 * Connection events are not handled here; only the control reply in aclinkControl changes
		 * the screen.
		 */
		@Override
		public void onConnectSuccess(BleDevice device,int status) {

		}

		@Override
		public void onConnectFail() {

		}

		@Override
		public void onDisConnected(boolean normal, BleDevice device,int status) {

		}


	    @Override
	    public void aclinkControl(BleDevice bleDevice, byte command, int responseCode, String response) {
	        // Any device reply ends the progress. The setting's own reply is command 12 with code 1
	        // from new devices, command 11 with code 0 from older ones; other codes are failures.
	        hideProgress();
	        // Replies for any other command hide the progress without showing a toast.
	        if (command == (bleDevice.isNew() ? 12 : 11)) {
	            if (responseCode == (bleDevice.isNew() ? 1 : 0)) {
	                ToastManager.showToastShort(this,"设置成功");
	            } else {
	                ToastManager.showToastShort(this,"设置失败..."+responseCode);
	            }
	        }
	    }


	    /**
	     * Returns false when there is no connectivity service or no active network, or when the
	     * active network is not WiFi. For example, a phone on mobile data with WiFi enabled but
	     * not joined gives false.
	     */
	    private boolean isWifiConnected() {
	        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        if(connManager==null){
	            return false;
	        }
	        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
	        boolean isWiFiNetwork = activeNetwork != null && activeNetwork.getType() == (ConnectivityManager.TYPE_WIFI);
	        return isWiFiNetwork;
	    }



	    /**
	     * Does nothing while the picker list is empty. The PickerView is created and added to the
	     * content view once, and later calls reuse it, resetting its data and confirm listener
	     * each time.
	     */
	    private void showPickerview() {
	        if (mPickerList != null && mPickerList.size() > 0) {

	            if (mPickerView == null) {
	                mPickerView = new PickerView(this);
	                View pickerview = mPickerView.getView();
	                ViewGroup viewGroup = getWindow().getDecorView().findViewById(android.R.id.content);
	                viewGroup.addView(pickerview);
	                // 设置Pickerview
	                mPickerView.setCancelButtonVisibility(true);
	                mPickerView.setPositiveTextColor(getResources().getColor(R.color.sdk_color_099));
	            }

	            mPickerView.setDataList(mPickerList);
	            mPickerView.setOnPositiveClickListener(index -> {
	                // Index 0 is always treated as the default server, so the server id is reset
	                // to 0.
	                if (index ==0 ){
						mChooseServerid = 0;
						tvServer.setText(server);
					}else {
						// For a non-negative index this check always holds in this branch. The
						// entry at index-1 supplies both the id and the shown address.
						if(index - 1 >=0){
							mChooseServerid = mListServer.get(index-1).getId();
							tvServer.setText(mListServer.get(index-1).getIpAddress());
						}
					}
	            });
	            mPickerView.show();
	        }
	    }

	    /**
	     * Runs on first display and again when returning from the system WiFi settings. This is
	     * where wifiInfo, the name and the strength icon are refreshed.
	     */
	    @Override
	    protected void onResume() {
	        super.onResume();
	        if(mWifi.isWifiEnabled() && isWifiConnected()){
	            viewUnable.setVisibility(View.GONE);
	            settingView.setVisibility(View.VISIBLE);
	            // 获取 wifi 信息
	            wifiInfo = mWifi.getConnectionInfo();
	            String wifiName = wifiInfo.getSSID();
	            int strength = wifiInfo.getRssi();

	            if (wifiName != null) {
	                // WifiInfo may wrap the SSID in double quotes, so they are removed before
	                // display.
	                if (wifiName.contains("\"")){
	                    wifiName = wifiName.replace("\"", "");
	                }
	                 showWifiName.setText(wifiName);
	            }
	            ELog.i(TAG,"wifi强度...  "+strength);
	            // RSSI buckets: -50 dBm or above uses wifi_xxl_ico, -80 to just below -50 uses
	            // wifi_xl_ico, and below -80 uses wifi_l_ico. For example, -65 falls in the middle
	            // bucket.
	            if ( strength >= -50) {
	            	wifiStrengthIv.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.wifi_xxl_ico));
	            } else if (strength < -50 && strength >= -80) {
	            	wifiStrengthIv.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.wifi_xl_ico));
	            } else if (strength < -80) {
	            	wifiStrengthIv.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.wifi_l_ico));
	            }
	            // The tip names both the network and the device, with a space standing in for
	            // either name when it is null.
	            showTips.setText("把WIFI "+(wifiName==null?" ":wifiName)+"密码分享给门禁"+(mDevice.getName()==null?" ":mDevice.getName()));
	        }else{
	            // When WiFi is off or not connected, only the unavailable view is shown. wifiInfo
	            // keeps any value from an earlier resume.
	            viewUnable.setVisibility(View.VISIBLE);
	            settingView.setVisibility(View.GONE);
	        }
	    }
}
