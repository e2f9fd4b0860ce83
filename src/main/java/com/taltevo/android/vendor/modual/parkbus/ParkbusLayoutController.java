/*
 * Shows park-bus door-access QR codes in a swipeable gallery and keeps the visible page's code
 * current. The constructor registers a network listener, and layout() inflates the view and binds
 * each gallery page to an entry of mData. loadData() sends a request whose result comes back
 * through onRestComplete into parseData, which refills mData in place, caches it and redraws.
 * While resumed, a handler task runs every QR_REFRESH_INTERVAL and either redraws locally or, for
 * ZUOLIN_V2 keys when online, reloads from the network. layout() must run before
 * notifySetDataChanged, the timer or a network reload, because all of them dereference mGallery.
 */
package com.taltevo.android.vendor.modual.parkbus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.QrCodeUtil;
import com.taltevo.android.vendor.modual.accesscontrol.customization.view.Gallery;
import com.taltevo.android.vendor.modual.parkbus.request.ListBusAccessQRKeyRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDriverType;
import com.taltevo.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.rest.aclink.DoorAccessType;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyResponse;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区巴士二维码布局
 */
public class ParkbusLayoutController implements RestCallback {
    private final String TAG = ParkbusLayoutController.class.getSimpleName();
    private final int REQUEST_LIST_KEY = 1;

    private Context mContext;
    private Gallery mGallery;
    /**
     * Caller-supplied list that parseData clears and refills in place, so the caller's reference
     * sees the new keys; gallery positions index directly into it.
     */
    private ArrayList<QrKey> mData;
    /**
     * True between onResume and onPause; the timer task only re-posts itself while this is set.
     */
    private boolean isResfreshQr;           //是否允许刷新二维码
    /**
     * Milliseconds (60000 = one minute) between timer ticks, also fed into the time-based QR
     * builders; parseData overwrites it with each ZUOLIN_V2 key's timeout, so the last such key
     * wins.
     */
    private long QR_REFRESH_INTERVAL = 60000;

    private LinearLayout viewLayout;
    private LinearLayout mLayoutExplain;
    /**
     * The first onStateChange call after registration only sets this flag, so the initial network
     * report never triggers a reload.
     */
    private boolean hasFirstListen = false; //进入后第一次监听网络

    private OnParkbusRequestResult mOnRequestResult;

    private String mIntroUrl;

    /**
     * The network listener is registered here, at construction, before layout() has created
     * mGallery.
     */
    public ParkbusLayoutController(Context context, ArrayList<QrKey> data){
        mContext = context;
        mData = data;
        listenNetChange();
    }

    /**
     * Field initializers run before the constructor body, so this Handler exists when
     * listenNetChange is called; a no-argument Handler binds to the creating thread's Looper, and
     * the timer and reloads run there.
     */
    private Handler mHandler = new Handler();

    public void setOnRequestResult(OnParkbusRequestResult onRequestResult){
        mOnRequestResult = onRequestResult;
    }

    /**
     * Hands the gallery the same list object, so it reflects whatever parseData last put in mData.
     */
    public void notifySetDataChanged(){
        mGallery.setData(mData);
    }

    //定时刷新二维码
    private Runnable mImageTimerTask = new Runnable() {

        @Override
        public void run() {

            // Returning here skips the re-post below, so the periodic chain stops until something
            // posts the task again.
            if(mData == null || mData.size() == 0){
                return;
            }
            //在开启二维码刷新情况下，请求网络后，刷新二维码
            refreshCurrentIndexQrImage(true, false);
            if (isResfreshQr) {
                // Removing before posting keeps at most one pending copy of the task in the queue.
                mHandler.removeCallbacks(mImageTimerTask);
                mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
            }
        }
    };

    public void onResume() {
        // The guard keeps repeated onResume calls from stacking timers; the first tick comes one
        // full interval after resuming, not immediately.
        if(!isResfreshQr) {
            isResfreshQr = true;
            mHandler.removeCallbacks(mImageTimerTask);
            mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
        }
    }

    public void onPause() {
        // Clearing the flag also stops a run already in progress from re-posting itself.
        isResfreshQr = false;
        mHandler.removeCallbacks(mImageTimerTask);
    }

    public View layout(){
        // The cast requires mContext to be an Activity, since its inflater is used.
        viewLayout = (LinearLayout) ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.layout_accesscontrol_qr, null);
        mGallery = viewLayout.findViewById(R.id.gallery);
        mLayoutExplain = viewLayout.findViewById(R.id.layout_explain);
        mGallery.showChoosenFloor(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dp2px(mContext, 30),0, 0);
        mGallery.setLayoutParams(layoutParams);
        mGallery.setOnGalleryPageChangeListener(new Gallery.OnGalleryPageChangeListener() {
            @Override
            public void onPageChange(int position) {
                // Page swipes redraw from the stored key without touching the network.
                refreshCurrentIndexQrImage(false, false);
            }
        });
        mLayoutExplain.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // mIntroUrl comes from setIntroUrl or from the last parsed response; while it is
                // null, taps do nothing.
                if(mIntroUrl != null){
                    UrlHandler.redirect(mContext, mIntroUrl);
                }
            }
        });
        bindView();
        return viewLayout;
    }

    private void bindView(){
        // The gallery calls this per page with its views; the casts assume the order QR image,
        // tips text, control layout, door name.
        mGallery.setDisplayContentListener(new Gallery.DisplayContentListener() {
            @Override
            public void displayContent(int position, View... params) {

                if (mData == null || mData.size() == 0 || position >= mData.size()) {
                    return;
                }

                //获取开门二维码
                ImageView qrImg = (ImageView) params[0];
                TextView imgTips = (TextView) params[1];
                LinearLayout controlBtn = (LinearLayout) params[2];
                TextView doorName = (TextView)params[3];

                QrKey keyInfo = mData.get(position);
                if(keyInfo != null){

                    String qrDriver = keyInfo.getQrDriver();
                    if (qrDriver == null) {
                        ToastManager.showToastShort(mContext, "qrDriver is null");
                        return;
                    }

                    // ZUOLIN keys for ZUOLIN_V3 or union doors are shown raw, and other ZUOLIN
                    // door types are wrapped by createZlQrCode; ZUOLIN_V2 keys combine key, server
                    // time and interval into a time-based code; any other driver only gets a
                    // toast.
                    if(qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())) {
                        if(keyInfo.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() ||
                                keyInfo.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {
                            displayQrImage(keyInfo.getQrCodeKey(), qrImg);
                        } else {
                            String qrValue = QrCodeUtil.createZlQrCode(keyInfo.getQrCodeKey());
                            displayQrImage(qrValue, qrImg);
                        }
                    }else if(qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                        //取除二维码字符串信息、时间戳和两次二维码刷新的时间间隔做二维码

                        if(keyInfo.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() ||
                                keyInfo.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {

                            String qrKey = QrCodeUtil.createZlQrCodeForFlapDoorNew(keyInfo.getQrCodeKey(), keyInfo.getCurrentTime(), QR_REFRESH_INTERVAL);
                            displayQrImage(qrKey, qrImg);
                        }else {

                            String qrKey = QrCodeUtil.createZlQrCodeForFlapDoor(keyInfo.getQrCodeKey(), keyInfo.getCurrentTime(), QR_REFRESH_INTERVAL);
                            displayQrImage(qrKey, qrImg);
                        }

                    }else{
                        ToastManager.showToastShort(mContext, "未知门禁二维码类型");
                    }

                    //设置门禁名称
                    String name = "未知";
                    if(mData.get(position).getDoorName() != null){
                        name = mData.get(position).getDoorName();
                    }
                    if(imgTips != null){
                        imgTips.setText(name);
                    }
                }
            }
        });
    }

    public void setIntroUrl(String introUrl){
        mIntroUrl = introUrl;
    }

    // 刷新二维码
    private void refreshCurrentIndexQrImage(boolean isForceLoad, boolean resetTimer) {
        if (mData == null || mData.size() == 0) {
            return;
        }

        int position = mGallery.getCurSelectIndex();
        View currentView;
        // The page view may not exist yet, for example before the gallery has laid out that
        // position.
        if((currentView = mGallery.getCurView(position)) == null){
            ELog.i(TAG, "refreshCurrentIndexQrImage...view...null");
            return;
        }

        ImageView ivQr = currentView.findViewById(R.id.qr_iv);

        // Guards against a selected index left over after mData shrank, e.g. index 2 with only two
        // keys.
        if(mData.size() <= position) {
            ELog.i(TAG, "mImageTimerTask...data size < gallery position");
            return;
        }
        QrKey key = mData.get(position);
        if (key != null) {
            String qrDriver = key.getQrDriver();
            if (qrDriver == null) {
                ToastManager.showToastShort(mContext, "qrDriver is null");
                return;
            }
            if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())) {

                if(key.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() ||
                        key.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {
                    displayQrImage(key.getQrCodeKey(), ivQr);
                } else {
                    String qrValue = QrCodeUtil.createZlQrCode(key.getQrCodeKey());
                    displayQrImage(qrValue, ivQr);
                }

            } else if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                //取除二维码字符串信息、时间戳和两次二维码刷新的时间间隔做二维码

                //判断是否有网络，如果有网络的话，就去进行网络请求，刷新二维码
                if(isForceLoad && TaltevoApp.getNetHelper().isConnected()) {
                    if(resetTimer) {
                        mHandler.removeCallbacks(mImageTimerTask);
                        mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
                    }
                    loadData(false);
                }else {
                    // Reached for unforced calls or when offline: the code is rebuilt locally from
                    // the stored server time and interval.
                    if (key.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() ||
                            key.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {
                        String str = QrCodeUtil.createZlQrCodeForFlapDoorNew(key.getQrCodeKey(), key.getCurrentTime(), QR_REFRESH_INTERVAL);
                        displayQrImage(str, ivQr);
                    } else {
                        String str = QrCodeUtil.createZlQrCodeForFlapDoor(key.getQrCodeKey(), key.getCurrentTime(), QR_REFRESH_INTERVAL);
                        displayQrImage(str, ivQr);
                    }
                }

            } else {
                ToastManager.showToastShort(mContext, "未知门禁二维码类型");
            }
        }
    }

    private void displayQrImage(String value, ImageView ivQr){
        // A null value clears the image, a null bitmap keeps the previous one, and encoding
        // exceptions are logged and swallowed.
        if(ivQr == null){
            return;
        }
        try {
            if (value != null) {
                Bitmap bitmap = Encoder.createQRCodeBitmap(value, 400, 10, false, null, 0, false);
                if (bitmap != null) {
                    ivQr.setImageBitmap(bitmap);
                }
            } else {
                ivQr.setImageBitmap(null);
            }
        } catch (Exception e) {
            ELog.i(TAG, "displayQrImage.." + e.toString());
        }

    }

    /**
     * 网络变化监听
     */
    private void listenNetChange(){
        // Reloads only on a transition reported as connected after the first notification, and
        // only when the selected key uses the ZUOLIN_V2 driver.
        TaltevoApp.getNetHelper().addWeakListener(new NetHelper.NetStateListener() {
            @Override
            public void onStateChange(boolean state) {
                if(state && hasFirstListen){

                    if(mData == null || mData.size() == 0){
                        return;
                    }

                    int position = mGallery.getCurSelectIndex();
                    if(mData.size() <= position) {
                        ELog.i(TAG, "listenNetChange...data size < gallery position");
                        return;
                    }
                    QrKey keyInfo = mData.get(position);
                    String qrDriver = keyInfo.getQrDriver();
                    if (qrDriver == null) {
                        ToastManager.showToastShort(mContext, "qrDriver is null");
                        return;
                    }

                    //只有Flap类型门禁才会在网络变化获取二维码
                    if(qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())){
                        // Restarting the timer makes the next tick fall a full interval after this
                        // reload rather than soon after it.
                        mHandler.removeCallbacks(mImageTimerTask);
                        mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
                        loadData(false);
                    }
                }
                hasFirstListen = true;
            }
        });
    }

    public void loadData(boolean needDialog) {
        // needDialog is stored as the request's init-load flag; onRestComplete reads it back to
        // decide whether to notify mOnRequestResult.
        ListBusAccessQRKeyRequest request = new ListBusAccessQRKeyRequest(mContext);
        request.setRestCallback(this);
        request.setInitLoad(needDialog);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 解析二维码数据，并刷新界面
     * @param response
     */
    private ArrayList<QrKey> parseData(ListDoorAccessQRKeyResponse response){
        if(response == null){
            return null;
        }
        ArrayList<QrKey> datas = new ArrayList<>();
        List<DoorAccessQRKeyDTO> keys = response.getKeys();

        // A null keys list from the response is treated as an empty list.
        for(int i = 0; keys != null && i < keys.size(); i++){
            DoorAccessQRKeyDTO keyDTO = keys.get(i);
            if(keyDTO == null){
                continue;
            }
            if(keyDTO.getQrDriver() == null) {
                continue;
            }
            if(keyDTO.getQrDriver().equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())) {
                QrKey qrKey = new QrKey();
                qrKey.setId(keyDTO.getId());
                qrKey.setQrDriver(keyDTO.getQrDriver());
                qrKey.setDoorName(keyDTO.getDoorDisplayName() ==null? keyDTO.getDoorName() : keyDTO.getDoorDisplayName());
                qrKey.setQrCodeKey(keyDTO.getQrCodeKey());
                // A missing door type becomes 0 for ZUOLIN keys.
                qrKey.setDoorType(keyDTO.getDoorType() == null? 0 : keyDTO.getDoorType());
                datas.add(qrKey);
            }else if(keyDTO.getQrDriver().equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                QrKey qrKey = new QrKey();
                qrKey.setId(keyDTO.getId());
                qrKey.setQrDriver(keyDTO.getQrDriver());
                qrKey.setDoorName(keyDTO.getDoorDisplayName() ==null? keyDTO.getDoorName() : keyDTO.getDoorDisplayName());
                qrKey.setQrCodeKey(keyDTO.getQrCodeKey());
                qrKey.setCurrentTime(keyDTO.getCurrentTime() == null? 0 : keyDTO.getCurrentTime());
                // 1L * 60 * 1000 is the same 60000 ms default as the field.
                QR_REFRESH_INTERVAL = keyDTO.getQrImageTimeout() == null? 1L * 60 * 1000 : keyDTO.getQrImageTimeout();
                qrKey.setQrImageTimeout(QR_REFRESH_INTERVAL);
                qrKey.setDoorType(keyDTO.getDoorType());
                datas.add(qrKey);
            }
        }

        // With no usable keys mData keeps its old contents. An equal count, e.g. 3 cached and 3
        // received, only redraws the current page, while a different count, e.g. 3 to 2, rebuilds
        // the gallery pages.
        if(datas.size() > 0){
            if(datas.size() == mData.size()){
                mData.clear();
                mData.addAll(datas);
                refreshCurrentIndexQrImage(false, false);
            }else{
                mData.clear();
                mData.addAll(datas);
                notifySetDataChanged();
            }
        }

        // Overwritten even when the response carries no intro URL.
        mIntroUrl = response.getQrIntro();

        // Runs even when datas is empty, so the stored keys follow the response, not mData.
        CacheAccessControl.cacheParkbusQrkey(mContext, datas, mIntroUrl);

        // Returns the shared mData, which still holds the old keys when the response produced
        // none.
        return mData;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Returns false when either argument is null; otherwise the response is cast on the
        // assumption that it is the list-key response.
        if(request == null || response == null){
            return false;
        }
        ArrayList<QrKey> data =null;
        boolean isFirstLoad = false;
        if(request instanceof ListBusAccessQRKeyRequest){
            ListBusAccessQRKeyRequest realRequest = (ListBusAccessQRKeyRequest) request;
            isFirstLoad = realRequest.isInitLoad();
        }

        ListDoorAccessQRKeyRestResponse restResponse = (ListDoorAccessQRKeyRestResponse)response;
        if(restResponse.getResponse() != null){
            data = parseData(restResponse.getResponse());
        }
        // Only the initial load (needDialog true) reports to the listener; timer and network
        // reloads update the view silently. data stays null when the inner response is null.
        if(mOnRequestResult != null) {
            if (isFirstLoad) {
                mOnRequestResult.onRestComplete(data);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors reach the listener whatever kind of load failed, and false is returned to the
        // request layer.
        if(mOnRequestResult != null) {
            mOnRequestResult.onRestError(errorCode, errorDescription);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if(mOnRequestResult != null) {
            mOnRequestResult.onRestStateChanged(request, state);
        }
    }

    /**
     * Host callbacks: the parsed key list after an initial load, request errors, and request state
     * changes passed through unchanged.
     */
    public interface OnParkbusRequestResult{
        public void onRestComplete(ArrayList<QrKey> qrKeys);
        public void onRestError(int errorCode, String errorDescription);
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
    }
}
