/*
 * Lists the cached door-access groups whose first device has type 13, one row per group, and lets
 * the user call a lift from a row through the adapter callback and WanglongController.openDoor.
 * loadData builds the rows from the cached DoorAccessGroupResp and from the per-group default
 * floors in DefaultModel. A row is marked near when a scanned Wanglong device shares a devUnique
 * with one of the group's devices. A controller scan listener, Bluetooth turning off,
 * pull-to-refresh and the return from the settings screen each trigger a rebuild. Tapping a row
 * opens TikongSettingDefaultActivity with that row as JSON.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.tikong;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.WanglongDevice;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.adapter.TikongAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.controller.WanglongController;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.DefaultModel;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.TikongModel;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.DoorAccessDeviceDTO;
import com.taltevo.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.rest.aclink.DoorAccessGroupResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TikongActivity extends BaseFragmentActivity {

    /**
     * Starts the screen with a plain intent and no extras, so all of its data comes from the
     * cache.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, TikongActivity.class);
        context.startActivity(intent);
    }
    /**
     * Request code for TikongSettingDefaultActivity; onActivityResult reloads the cache only for
     * this code, whatever the result code is.
     */
    private static final int REQUEST_CODE = 1;
    private UiSceneView mUiSceneView;
    private FrameLayout mTopLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TikongAdapter mTikongKeyAdapter;
    private ListView mListView;
    /**
     * Rows shown by mTikongKeyAdapter; only loadData fills it, and it appends, so callers clear it
     * before each rebuild.
     */
    private ArrayList<TikongModel> mData;
    /**
     * Cached group list; when it is null, loadData shows the empty scene.
     */
    private DoorAccessGroupResp mDoorAccessGroupResp;
    /**
     * Cached default floors per group; loadCache replaces it only when a group list was cached, so
     * otherwise it keeps its previous value (null on the first load).
     */
    private DefaultModel mTikongCache;
    private LinearLayout mlayoutTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tikong);
        // Registered before any data is loaded so that Bluetooth changes update the tip and the
        // rows; it is unregistered in onDestroy.
        registerReceiver(btStateBroadcastReceiver,new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // initView must run first because loadData uses the adapter, the scene view and the
        // refresh layout it creates, and loadCache must then fill the two fields that loadData
        // reads.
        initView();
        loadCache();
        loadData(mDoorAccessGroupResp,mTikongCache);
        dataNotify();
    }


    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.sdk_color_theme);
        mlayoutTips = findViewById(R.id.layout_tips);
        mListView = findViewById(R.id.listView);
        mData = new ArrayList<>();
        TikongActivity activity = this;
        // Row callback: it shows progress and posts a hide after 5000 ms, so the dialog closes
        // even if neither listener callback fires, then asks the controller to open the device;
        // success or failure hides the progress and shows a toast.
        mTikongKeyAdapter = new TikongAdapter(this,mData, (devName, devUnique, key, handler, handlerbytes) -> {
            Handler handler1 = new Handler();
            handler1.postDelayed(() -> activity.hideProgress(),5000);
            activity.showProgress("正在呼梯...");
            WanglongController.instance().openDoor(devName, devUnique, key, handler, handlerbytes, new WanglongController.WLListener() {
                @Override
                public void onSuccess(int result, WanglongDevice device, String message) {
                    activity.hideProgress();
                    ToastManager.showToastShort(activity,"呼梯成功");
                }

                @Override
                public void onFailed(String message) {
                    activity.hideProgress();
                    ToastManager.showToastShort(activity,"呼梯失败.."+message);
                }
            });
        });
        mListView.setAdapter(mTikongKeyAdapter);

        // enable() asks the system to turn Bluetooth on and returns whether that request started;
        // the tip is hidden when it did and shown otherwise.
        if (BluetoothAdapter.getDefaultAdapter().enable()){
            mlayoutTips.setVisibility(View.GONE);
        }else{
            mlayoutTips.setVisibility(View.VISIBLE);
        }

        // Serializes the tapped TikongModel to JSON and opens its default-floor settings; the
        // result returns through onActivityResult.
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                String toJson = GsonHelper.toJson(mData.get(position));
                TikongSettingDefaultActivity.actionActivityForResult(TikongActivity.this,toJson,REQUEST_CODE);
            }
        });

        // loadData stops the spinner at its end in every case, so refreshData needs no separate
        // reset.
        mSwipeRefreshLayout.setOnRefreshListener(()-> activity.refreshData());
        mTopLayout = findViewById(R.id.top_layout);
        // The scene view wraps the refresh layout to show the empty and failed states; retry on
        // failure is off, so only pull-to-refresh reloads.
        mUiSceneView = new UiSceneView(this, mSwipeRefreshLayout);
        mUiSceneView.setEmptyMsg("暂无可用钥匙");
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setFailedImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setEmptyImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setRetryOnFailEnable(false);
        mTopLayout.addView(mUiSceneView.getView());
    }


    /**
     * Clears the list returned by getScanTikongDevices, then clears mData and rebuilds from the
     * cached data already held in memory; the cache itself is not read again.
     */
    private void refreshData() {
        List<WanglongDevice> scanTikongDevices = WanglongController.instance().getScanTikongDevices();
        if (scanTikongDevices!=null && scanTikongDevices.size()>0){
            scanTikongDevices.clear();
        }
        mData.clear();
        loadData(mDoorAccessGroupResp,mTikongCache);
    }

    /**
     * Registers a listener on the controller singleton; only a success result of 1 rebuilds the
     * rows, and other results and failures are ignored.
     */
    private void dataNotify() {
        WanglongController.instance().registerListtener(new WanglongController.WLListener() {
            @Override
            public void onSuccess(int result, WanglongDevice device, String message) {
                // loadData appends to mData, so it is cleared before each rebuild here.
                if (result==1){
                    mData.clear();
                    loadData(mDoorAccessGroupResp,mTikongCache);
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * Reads the cached group list and, only when one exists, the cached default floors; with no
     * groups the floor cache field is left as it was.
     */
    private void loadCache() {
        mDoorAccessGroupResp = CacheAccessControl.loadCacheWanglongDoorkey1(this);
        if (null != mDoorAccessGroupResp) {
            mTikongCache = CacheAccessControl.loadTikongSetting(this);
        }
    }

    /**
     * Appends one TikongModel per qualifying group, sorts mData and refreshes the adapter. A null
     * response shows the empty scene. A non-null response with a null or empty group list leaves
     * the rows and the scene unchanged. The refresh spinner is stopped in every case.
     */
    private void loadData(DoorAccessGroupResp response,DefaultModel model) {
        if (response==null){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }else{
            final List<DoorAccessGroupDTO> list = response.getGroups();
            if (null!=list && list.size()>0){
                for (int i =0;i<list.size();i++){
                    DoorAccessGroupDTO doorAccessGroupDTO = list.get(i);
                    List<DoorAccessDeviceDTO> devices = doorAccessGroupDTO.getDevices();
                    // Only the first device's type decides the group, compared as a byte against
                    // 13; a group that qualifies is kept with all of its devices.
                    if (devices!=null && devices.size()>0 && devices.get(0).getDeviceType().byteValue()==13){ //说明是梯控
                        TikongModel tikongModel = new TikongModel();
                        tikongModel.setDto(list.get(i));
                        // Looks up this group's saved default floor by group id without breaking,
                        // so the last matching entry wins: with entries for groups 5, 7 and 5,
                        // group 5 gets the third entry's floor.
                        if(model!=null && model.getList() !=null && model.getList().size()>0) {
                            for (int j = 0; j < model.getList().size(); j++) {
                                if (doorAccessGroupDTO.getId().longValue() == model.getList().get(j).getGroupId()) {
                                    tikongModel.setDefaultFloor(model.getList().get(j).getFloorDTO());
                                }
                            }
                        }

                        // If several scanned devices match, the last match in scan order, and then
                        // in group device order, becomes nearDevice.
                        List<WanglongDevice> scanTikongDevices = WanglongController.instance().getScanTikongDevices();
                        if (scanTikongDevices!=null && scanTikongDevices.size()>0){
                            // Every scanned device is compared with every device of the group.
                            for (int j =0;j<scanTikongDevices.size();j++){
                                WanglongDevice wanglongDevice = scanTikongDevices.get(j);
                                for (DoorAccessDeviceDTO device : devices) {
                                    if (device.getDevUnique().equals(wanglongDevice.getDevUnique())){
                                        tikongModel.setNear(true);
                                        tikongModel.setNearDevice(wanglongDevice);
                                    }
                                }
                            }
                        }
                        // Every qualifying group is added, whether it is near or not.
                        mData.add(tikongModel);
                    }
                }
                // Sorts with TikongModel's own ordering before the adapter is notified, so rows
                // appear in that order and not in group order.
                Collections.sort(mData);
                mTikongKeyAdapter.notifyDataSetChanged();
                // The scene follows the adapter count; for example, groups that exist but have no
                // type-13 first device give 0 rows and the empty message.
                if (mTikongKeyAdapter.getCount()==0){
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
            }
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reacts only to Bluetooth becoming fully off or on; the turning-on and turning-off states
     * match no case. Off shows the tip and rebuilds without scan results, while on only hides the
     * tip.
     */
    private BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The default 0 is neither STATE_OFF nor STATE_ON, so an intent without the extra
            // changes nothing.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                // 状态改变的广播
                case BluetoothAdapter.STATE_OFF:
                    mlayoutTips.setVisibility(View.VISIBLE);
                    refreshData();
                    break;
                case BluetoothAdapter.STATE_ON:
                    mlayoutTips.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(btStateBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code, including a back press, because the settings screen writes the
        // cache directly and rereading it is how its changes reach this screen.
        if (requestCode == REQUEST_CODE){
            // Both caches are reread before the rows are cleared and rebuilt, so updated default
            // floors appear on the rows.
            loadCache();
            mData.clear();
            loadData(mDoorAccessGroupResp ,mTikongCache);
        }
    }

}
