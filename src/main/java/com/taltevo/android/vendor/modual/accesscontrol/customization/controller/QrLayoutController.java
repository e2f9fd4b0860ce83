/*
 * Shows a swipeable gallery of door-access QR codes, drawing each key's image in a way that
 * depends on its driver and door type, redrawing it on a timer, and reloading keys from the
 * server. layout() inflates the view and wires the gallery, bindView's content listener draws each
 * page, and refreshCurrentIndexQrImage redraws only the selected page. A Handler runnable repeats
 * every QR_REFRESH_INTERVAL between onResume and onPause. For a ZUOLIN_V2 page that tick, or a
 * regained network, calls loadData instead, and the reply flows through onRestComplete into
 * parseData, which refills mData in place, caches it and redraws. Floor choices made in the dialog
 * are kept in the mHaveChoosen fields, so later parses and the cache keep them.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.common.AccessControlQrDisplayType;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrKeyExtra;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrkeyCache;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListDoorAccessQRKeyRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.UpdateAndQueryQRResquest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.temporary.UpdateAndQueryQRCmd;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.QrCodeUtil;
import com.taltevo.android.vendor.modual.accesscontrol.customization.view.Gallery;
import com.taltevo.android.vendor.modual.accesscontrol.customization.view.dialog.ChoosenDialog;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDriverType;
import com.taltevo.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.rest.aclink.DoorAccessType;
import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyResponse;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyRestResponse;

import java.util.ArrayList;

public class QrLayoutController implements RestCallback {
    /**
     * Log tag used by every ELog call in this class.
     */
    private final static String TAG = QrLayoutController.class.getSimpleName();
    Context mContext;
    /**
     * Assigned only in layout(), so notifySetDataChanged, page refreshes and parseData's redraws
     * need layout() to have run first.
     */
    Gallery mGallery;

    /**
     * Id of the key whose floor was last picked in the dialog; 0 means no pick, and both parseData
     * and updateCache match key ids against it.
     */
    long mHaveChoosenId = 0;
    /**
     * Floor number of the last pick; 0 means none, which makes parseData skip its override.
     */
    long mHaveChoosenStorey = 0;
    /**
     * Display text of the last picked floor, as shown on the floor label.
     */
    String mHavaeChoosenStoreyName;

    /**
     * Request ids that onRestComplete switches on to tell the key-list reply from the floor-update
     * reply.
     */
    private static final int REQUEST_LIST_KEY = 1;
    private static final int REQUEST_UPDATE_CHOOSEN = 2;

    /**
     * The same list object the constructor received; parseData refills it with clear/addAll, so
     * the caller's list changes too, and gallery positions index straight into it.
     */
    private ArrayList<QrKey> mData;
    private AccessControlQrDisplayType mQrType;
    private LinearLayout mLayoutExplain;
    private LinearLayout viewLayout;//整体背景色,容器

    /**
     * Starts at 60 seconds; parseData overwrites it with each ZUOLIN_V2 key's server timeout, and
     * it serves both as the timer delay and as the time window passed to the flap-door QR
     * generators.
     */
    private long QR_REFRESH_INTERVAL = 60 * 1000L;
    /**
     * True between onResume and onPause; the timer task reposts itself only while this is set.
     */
    private boolean isResfreshQr;//是否刷新二维码
    /**
     * Stays false until the network listener's first callback, so that first report is ignored and
     * only later reconnects trigger a reload.
     */
    private boolean hasFirstListen = false;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that built this
     * controller.
     */
    private Handler mHandler = new Handler();
    /**
     * Each tick redraws the selected page with isAet true, which lets ZUOLIN_V2 pages fetch fresh
     * keys instead of redrawing locally.
     */
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            if (null == mData || mData.size() == 0) {
                return;
            }

            //更新二维码
            refreshCurrentIndexQrImage(true, false);
            if (isResfreshQr) {
                // Removing before posting keeps at most one pending copy of the task, even if
                // onResume or the network listener also scheduled it.
                mHandler.removeCallbacks(mImageTimerTask);
                mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
            }
        }
    };

    public void setOnRequestResult(OnRequestResult onRequestResult) {
        this.mOnRequestResult = onRequestResult;
    }

    /**
     * Only the LINGLING display type needs QrCodeUtil.init; the constructor calls this after the
     * null-type fallback, so mQrType is never null here.
     */
    public void initConfig() {
        if (mQrType.getCode() == AccessControlQrDisplayType.QR_DISPLAY_LINGLING.getCode()) {
            QrCodeUtil.init();
        }
    }

    /**
     * A null type falls back to QR_DISPLAY_ZUOLIN before initConfig reads its code; the network
     * listener is registered right away, before layout() exists.
     */
    public QrLayoutController(Context context, ArrayList<QrKey> data, AccessControlQrDisplayType type) {
        this.mContext = context;
        this.mQrType = type;
        mData = data;

        if (null == mQrType) {
            mQrType = AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN;
        }

        initConfig();

        //监听网络状态
        listenNetChange();
    }

    /**
     * Hands the whole list to the gallery so every page is rebuilt.
     */
    public void notifySetDataChanged() {
        mGallery.setData(mData);
    }

    public void onResume() {
        // The guard stops a second onResume from stacking timers; the first tick comes one full
        // interval later, not at once.
        if (!isResfreshQr) {
            isResfreshQr = true;
            mHandler.removeCallbacks(mImageTimerTask);
            mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
        }
    }

    /**
     * Clearing the flag also stops an already-running tick from reposting itself.
     */
    public void onPause() {
        isResfreshQr = false;
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * Casts the context to Activity to get an inflater, so a non-Activity context throws
     * ClassCastException; the returned root view is for the caller to attach.
     */
    public View layout() {
        final int TYPE_LINGLING = AccessControlQrDisplayType.QR_DISPLAY_LINGLING.getCode();
        final int TYPE_ZUOLIN = AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN.getCode();
        final int TYPE_HUARUN = AccessControlQrDisplayType.QR_DISPLAY_HUARUN.getCode();
        final int TYPE_ZUOLIN_V2 = AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN_V2.getCode();//自动更新二维码 V2版本
        final int TYPE_CHANGLIAN = AccessControlQrDisplayType.QR_DISPLAY_CHANGLIAN.getCode();

        final int TYPE_DINGXIN = AccessControlQrDisplayType.QR_DISPLAY_DINGXIN.getCode();

        viewLayout = (LinearLayout) ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_accesscontrol_qr, null);
        mGallery = viewLayout.findViewById(R.id.gallery);
        mLayoutExplain = viewLayout.findViewById(R.id.layout_explain);


        // Only the LINGLING type shows the floor chooser and centres the content vertically; other
        // types keep the default gravity and get a 30dp top margin on the gallery.
        if (mQrType.getCode() == TYPE_LINGLING) {
            mGallery.showChoosenFloor(true);
            viewLayout.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            mGallery.showChoosenFloor(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DensityUtils.dp2px(mContext, 30), 0, 0);
            mGallery.setLayoutParams(params);
        }

        // A page swipe redraws the new page locally; isAet false means no server fetch, even for
        // ZUOLIN_V2.
        mGallery.setOnGalleryPageChangeListener((position) -> {
            refreshCurrentIndexQrImage(false,false);
        });

        // Opens the intro URL from setIntroUrl or the latest parseData; taps do nothing while it
        // is null.
        mLayoutExplain.setOnClickListener(v -> {
            if (null != mIntroUrl) {
                UrlHandler.redirect(mContext, mIntroUrl);
            }
        });

        bindView();

        return viewLayout;
    }

    private void bindView() {
        // The gallery calls this for each page with its views in a fixed order: QR image, door
        // name, title layout, floor label. An out-of-range position returns early and leaves the
        // views as they were.
        mGallery.setDisplayContentListener((position, views) -> {
            if (null == mData || mData.size() == 0 || position >= mData.size()) {
                return;
            }

            ImageView ivQr = (ImageView) views[0];
            TextView tvName = (TextView) views[1];
            LinearLayout layoutTitle = (LinearLayout) views[2];
            TextView tvFloor = (TextView) views[3];

            QrKey key = mData.get(position);

            if (null != key) {
                String qrDriver = key.getQrDriver();
                if (qrDriver == null) {
                    ToastManager.showToastShort(mContext, "qrDriver is null");
                    return;
                }

                // For ZUOLIN, the WIFI, NOWIFI and group door types wrap the key with
                // createZlQrCode, V3 and UNION show the raw key, and any other door type leaves
                // the image untouched.
                switch (DoorAccessDriverType.fromCode(qrDriver)) {
                    case ZUOLIN:
                        if (key.getDoorType() == DoorAccessType.ZLACLINK_WIFI.getCode() || key.getDoorType() == DoorAccessType.ZLACLINK_NOWIFI.getCode() || key.getDoorType() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                            displayQrImage(QrCodeUtil.createZlQrCode(key.getQrCodeKey()), ivQr);
                        } else if (key.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() || key.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {
                            displayQrImage(key.getQrCodeKey(), ivQr);
                        }
                        break;
                    // UCLBRT keys hold a ready-made image as Base64 rather than text to encode.
                    case UCLBRT:
                        displayQrImageBase64(key.getQrCodeKey(), ivQr);
                        break;
                    // ZUOLIN_V2 codes are generated from the key, the server's currentTime and the
                    // refresh interval, so they can change over time without a new fetch.
                    case ZUOLIN_V2:
                        if (key.getDoorType() == DoorAccessType.ZLACLINK_WIFI.getCode() || key.getDoorType() == DoorAccessType.ZLACLINK_NOWIFI.getCode() || key.getDoorType() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                            displayQrImage(QrCodeUtil.createZlQrCodeForFlapDoor(key.getQrCodeKey(), key.getCurrentTime(), QR_REFRESH_INTERVAL), ivQr);
                        } else if (key.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() || key.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {
                            displayQrImage(QrCodeUtil.createZlQrCodeForFlapDoorNew(key.getQrCodeKey(), key.getCurrentTime(), QR_REFRESH_INTERVAL), ivQr);
                        }
                        break;
                    case LINGLING:
                        displayQrImage(QrCodeUtil.createLinglingQrCode(key), ivQr);

                        // The label prefers authStoreyInfo; a null storey counts as 0 and a null
                        // display name falls back to the number, so storey 12 with no name shows
                        // 12.
                        if (null != key.getAuthStoreyInfo()) {
                            //用户组门禁灵领楼层 未做任何修改 用此逻辑
                            int floor = key.getAuthStoreyInfo().getStorey() == null ? 0 : key.getAuthStoreyInfo().getStorey().intValue();
                            String displayText = key.getAuthStoreyInfo().getDisplayName() == null ? floor + "" : key.getAuthStoreyInfo().getDisplayName();
                            tvFloor.setText("呼梯楼层：" + displayText + "楼");
                        } else {
                            //普通用户二维码授权门禁显示灵领楼层
                            tvFloor.setText("呼梯楼层：" + key.getAuthStorey() + "楼");
                        }


                        // The listener is set again on every bind; with no storey list the tap
                        // does nothing, and otherwise each entry is marked chosen when its storey
                        // equals the key's authStorey.
                        layoutTitle.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                if (null == key.getStoreyInfos() || key.getStoreyInfos().size() == 0) {
                                    return;
                                }

                                ArrayList<ChoosenDialog.ChoosenItem> list = new ArrayList<>();
                                ChoosenDialog.ChoosenItem item;
                                for (DoorLinglingAuthStoreyInfo info : key.getStoreyInfos()) {
                                    item = new ChoosenDialog.ChoosenItem();

                                    // Entries with a null info or null storey are still added,
                                    // just without storey info or a chosen flag.
                                    if (null != info && null != info.getStorey()) {
                                        if (info.getStorey().longValue() == key.getAuthStorey()) {
                                            item.setChoosen(true);
                                        } else {
                                            item.setChoosen(false);
                                        }

                                        item.setStoreyInfo(info);
                                    }
                                    item.setObj(key);

                                    list.add(item);
                                }

                                // On a pick, the choice is stored locally, the label and gallery
                                // are refreshed, the server is told, and the cache is patched. The
                                // stored choice lets the next parseData keep it even if the server
                                // still returns the old floor.
                                ChoosenDialog dialog = new ChoosenDialog(mContext, "请选择您的呼梯楼层", list, floorInfo -> {
                                    if (null != floorInfo) {
                                        int floor = floorInfo.getStorey() == null ? 0 : floorInfo.getStorey().intValue();
                                        String displayText = floorInfo.getDisplayName() == null ? floor + "" : floorInfo.getDisplayName();
                                        mHaveChoosenId = key.getId();
                                        mHaveChoosenStorey = floor;
                                        mHavaeChoosenStoreyName = displayText;
                                        tvFloor.setText("呼梯楼层：" + displayText + "楼");

                                        mGallery.refresh();

                                        //同步到服务器
                                        syncChoosenFloor(floorInfo.getStorey().intValue(), key.getId());

                                        //更新缓存
                                        updateCache();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        break;
                    // These drivers draw nothing, so the image view keeps whatever it showed
                    // before.
                    case HUARUN_ANGUAN:
                    case DINGXIN:

                        break;
                    case VANZHIHUI:
                        // Appends the current millis mod 10000, a value from 0 to 9999, so each
                        // draw gives a different code; at millis ending in 73456 and key K, the
                        // text is K3456.
                        int cou = (int) (System.currentTimeMillis() % 10000);
                        String QrCodeValue = key.getQrCodeKey() + cou;
                        displayQrImage(QrCodeValue, ivQr);
                        break;
                    default:
                        displayQrImage(key.getQrCodeKey(), ivQr);
                        break;

                }

                // A null door name shows a fixed placeholder text instead.
                String doorName = mData.get(position).getDoorName() == null ? "未知" : mData.get(position).getDoorName();
                if (tvName != null) {
                    tvName.setText(doorName);
                }
            }
        });
    }

    private String mIntroUrl;

    public void setIntroUrl(String url) {
        mIntroUrl = url;
    }


    /**
     * isAet is true only from the timer task. needReset restarts the timer before a fetch, and
     * every call in this class passes false. The method reads the selected index and its page
     * view, and stops if the view is absent or the index is past the data.
     */
    private void refreshCurrentIndexQrImage(boolean isAet,boolean needReset) {
        if(null == mData || mData.size() == 0) {
            return;
        }

        int position = mGallery.getCurSelectIndex();

        View view = mGallery.getCurView(position);
        if (view == null) {
            ELog.i(TAG, "refreshCurrentIndexQrImage...view...null");

            return;
        }
        //刷新二维码
        ImageView ivQr = view.findViewById(R.id.qr_iv);

        if (mData.size() <= position ) {
            ELog.i(TAG, "mImageTimerTask...data size < gallery position");
            return;
        }

        QrKey key = mData.get(position);
        if (null != key) {
            String qrDriver = key.getQrDriver();
            if (qrDriver == null) {
                ToastManager.showToastShort(mContext, "qrDriver is null");
                return;
            }
            // The driver code is lowercased before the lookup here.
            switch (DoorAccessDriverType.fromCode(qrDriver.toLowerCase())) {
                case ZUOLIN:
                    if (key.getDoorType() == DoorAccessType.ZLACLINK_WIFI.getCode() || key.getDoorType() == DoorAccessType.ZLACLINK_NOWIFI.getCode() || key.getDoorType() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                        displayQrImage(QrCodeUtil.createZlQrCode(key.getQrCodeKey()), ivQr);
                    } else if (key.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() || key.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {
                        displayQrImage(key.getQrCodeKey(), ivQr);
                    }
                    break;
                case UCLBRT:
                    displayQrImageBase64(key.getQrCodeKey(), ivQr);
                    break;
                case VANZHIHUI:
                    int cou = (int) (System.currentTimeMillis() % 10000);
                    String QrCodeValue = key.getQrCodeKey() + cou;
                    displayQrImage(QrCodeValue, ivQr);
                    break;
                case ZUOLIN_V2:
                    // On a timer tick with network, ZUOLIN_V2 fetches new keys instead of drawing;
                    // parseData then calls back here with isAet false, so the fetch does not
                    // repeat from this path. Offline or on other calls, it regenerates locally
                    // from the stored currentTime.
                    if(isAet && TaltevoApp.getNetHelper().isConnected()) {
                        if(needReset) {
                            mHandler.removeCallbacks(mImageTimerTask);
                            mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
                        }

                        loadData(false);
                    } else {
                        if (key.getDoorType() == DoorAccessType.ZLACLINK_WIFI.getCode() || key.getDoorType() == DoorAccessType.ZLACLINK_NOWIFI.getCode() || key.getDoorType() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                            displayQrImage(QrCodeUtil.createZlQrCodeForFlapDoor(key.getQrCodeKey(), key.getCurrentTime(), QR_REFRESH_INTERVAL), ivQr);
                        } else if (key.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() || key.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {
                            displayQrImage(QrCodeUtil.createZlQrCodeForFlapDoorNew(key.getQrCodeKey(), key.getCurrentTime(), QR_REFRESH_INTERVAL), ivQr);
                        }
                    }
                    break;
                case LINGLING:
                    displayQrImage(QrCodeUtil.createLinglingQrCode(key), ivQr);
                    break;
                default:
                    displayQrImage(key.getQrCodeKey(), ivQr);
                    break;
            }
        }
    }


    /**
     * Null text clears the image. A null bitmap from the encoder keeps the previous image, and any
     * exception is logged and swallowed so a bad key never crashes drawing.
     */
    private void displayQrImage(String text, ImageView qrView) {
        try {
            if(null == qrView) {
                return;
            }

            if(text != null){
                Bitmap bitmap = Encoder.createQRCodeBitmap(text, 400, 10, false, null, 0, false);
                if(bitmap != null){
                    qrView.setImageBitmap(bitmap);
                }
            }else{
                qrView.setImageBitmap(null);
            }
        } catch (Exception e) {
            ELog.i(TAG, "displayQrImage.." + e.toString());
        }
    }

    public void displayQrImageBase64(String str, ImageView qrView) {
        try {
            if(null == qrView) {
                return;
            }

            if(str != null){
                // Invalid Base64 throws IllegalArgumentException, which the catch below logs;
                // bytes that are not an image make decodeByteArray return null, leaving the old
                // image.
                byte[] decode = Base64.decode(str, Base64.NO_WRAP);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                if(bitmap != null){
                    qrView.setImageDrawable(new BitmapDrawable(bitmap));
                }
            }else {
                qrView.setImageDrawable(null);
            }
        } catch (Exception e) {
            ELog.i(TAG, "displayQrImageBase64.." + e.toString());
        }
    }

    private OnRequestResult mOnRequestResult;

    /**
     * Receives this controller's REST callbacks; onRestComplete reaches it only for initial loads,
     * while errors and state changes reach it for every request.
     */
    public interface OnRequestResult {
        void onRestComplete(ArrayList<QrKey> data);

        void onRestError(int id, String msg);

        void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
    }

    private void listenNetChange() {
        // On a reconnect after the first callback, only a selected ZUOLIN_V2 page (driver compared
        // case-insensitively) restarts the timer and reloads, so the next tick falls one full
        // interval after this fetch.
        TaltevoApp.getNetHelper().addWeakListener(connected -> {
            if(connected ) {
                if (hasFirstListen && null != mData && mData.size() != 0) {
                    int position = mGallery.getCurSelectIndex();
                    if (mData.size() <= position ) {
                        ELog.i(TAG, "listenNetChange...data size < gallery position");
                        return;
                    }

                    String qrDriver = mData.get(position).getQrDriver();
                    if (qrDriver == null) {
                        ToastManager.showToastShort(mContext, "qrDriver is null");
                        return;
                    }
                    if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                        mHandler.removeCallbacks(mImageTimerTask);
                        mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);

                        loadData(false);
                    }
                }


            }

            hasFirstListen = true;
        });
    }

    /**
     * initLoad rides on the request and is read back in onRestComplete to decide whether the
     * listener hears about the result; this controller is both the callback and the manager's tag.
     */
    public void loadData(boolean initLoad) {
        ListDoorAccessQRKeyRequest request = new ListDoorAccessQRKeyRequest(mContext);
        request.setId(REQUEST_LIST_KEY);
        request.setRestCallback(this);
        request.setInitLoad(initLoad);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 同步楼层到服务器
     *
     * @param storey
     * @param authId
     */
    final void syncChoosenFloor(int storey, long authId) {
        // Sends the request without waiting: its success reply is only acknowledged in
        // onRestComplete, and a failure goes through onRestError like any other error.
        UpdateAndQueryQRCmd cmd = new UpdateAndQueryQRCmd();
        cmd.setAuthId(authId);
        cmd.setNewStorey(storey);
        UpdateAndQueryQRResquest resquest = new UpdateAndQueryQRResquest(mContext,cmd);
        resquest.setId(REQUEST_UPDATE_CHOOSEN);
        resquest.setRestCallback(this);
        RestRequestManager.addRequest(resquest.call(), this);
    }

    /**
     * Returns null only for a null response; otherwise it builds a QrKey for each DTO with a
     * non-null driver, skips the rest, and returns the shared mData.
     */
    private ArrayList<QrKey> parseData(ListDoorAccessQRKeyResponse response) {
        if (response == null) {
            return null;
        }

        ArrayList<QrKey> keyList = new ArrayList<>();
        QrKey key;
        // A response with a null key list is treated as an empty list.
        for (DoorAccessQRKeyDTO dto : response.getKeys() == null ? new ArrayList<DoorAccessQRKeyDTO>() : response.getKeys()) {
            if (null != dto && null != dto.getQrDriver()) {
                String qrDriver = dto.getQrDriver();

                // The driver string is used as given for the lookup and is stored on the key
                // unchanged.
                switch (DoorAccessDriverType.fromCode(qrDriver)) {
                    case LINGLING:
                        key = new QrKey();
                        key.setId(dto.getId());
                        key.setQrDriver(qrDriver);
                        key.setDoorName(dto.getDoorDisplayName() == null ? dto.getDoorName() : dto.getDoorDisplayName());
                        key.setQrCodeKey(dto.getQrCodeKey());
                        key.setQrTimeout(response.getQrTimeout() == null ? 0L : response.getQrTimeout().longValue());
                        key.setDoorType(dto.getDoorType() == null ? 0 : dto.getDoorType());

                        //灵领解析
                        if (null != dto.getExtra()) {
                            // LINGLING floor and authorization data comes from the DTO's extra
                            // JSON; without extra or a parse result, the key keeps only the base
                            // fields.
                            QrKeyExtra extra = GsonHelper.fromJson(dto.getExtra(), QrKeyExtra.class);
                            if (null != extra) {
                                key.setAuthStorey(extra.getAuthStorey());
                                key.setAuthLevel(extra.getAuthLevel());
                                key.setLinglingId(extra.getLinglingId());
                                key.setKeys(extra.getKeys());
                                key.setStoreyAuthList(extra.getStoreyAuthList());
                                key.setStoreyInfos(extra.getStoreyInfos());

                                //同步本地选择的值
                                if (0L != mHaveChoosenStorey && mHaveChoosenStorey != key.getAuthStorey()
                                        && mHaveChoosenId == key.getId()) {
                                    key.setAuthStorey(mHaveChoosenStorey);
                                }
                            }
                        }

                        keyList.add(key);

                        break;
                    case ZUOLIN_V2:
                        key = new QrKey();
                        key.setId(dto.getId());
                        key.setQrDriver(qrDriver);
                        key.setDoorName(dto.getDoorDisplayName() == null ? dto.getDoorName() : dto.getDoorDisplayName());
                        key.setQrCodeKey(dto.getQrCodeKey());
                        key.setCurrentTime(dto.getCurrentTime() == null ? 0L : dto.getCurrentTime().longValue());
                        // The assignment also updates the shared QR_REFRESH_INTERVAL, so the last
                        // ZUOLIN_V2 key in the response sets the timer for all pages; a null
                        // timeout gives 60000.
                        key.setQrImageTimeout(QR_REFRESH_INTERVAL = dto.getQrImageTimeout() == null ? 60 * 1000L : dto.getQrImageTimeout().longValue());
                        key.setDoorType(dto.getDoorType() == null ? 0 : dto.getDoorType());
                        keyList.add(key);
                        break;
                    default:
                        key = new QrKey();
                        // Only this branch maps a null id to 0.
                        key.setId(dto.getId() == null ? 0L : dto.getId().longValue());
                        key.setQrDriver(qrDriver);
                        // Uses Utils.isNullString instead of the plain null check the other
                        // branches use to pick a display name.
                        key.setDoorName(Utils.isNullString(dto.getDoorDisplayName()) ? dto.getDoorName() : dto.getDoorDisplayName());
                        key.setQrCodeKey(dto.getQrCodeKey());
                        key.setDoorType(dto.getDoorType() == null ? 0 : dto.getDoorType());
                        keyList.add(key);
                        break;
                }
            }
        }

        // An empty result leaves mData as it was, so old keys stay shown. A same-size result
        // updates in place and redraws only the current page; other pages show the new data when
        // the gallery binds them again. A size change rebuilds the whole gallery.
        if (keyList.size() > 0) {
            if (keyList.size() == mData.size()) {
                mData.clear();
                mData.addAll(keyList);

                //只更新当前二维码内容
                refreshCurrentIndexQrImage(false, false);
            } else {
                mData.clear();
                mData.addAll(keyList);

                //刷新整个画廊
                notifySetDataChanged();
            }
        }

        // Replaced even when the response carries no intro, which turns the explain tap into a
        // no-op.
        mIntroUrl = response.getQrIntro();

        //缓存qrkey
        CacheAccessControl.cacheQrkey(mContext, keyList, mIntroUrl);

        return mData;
    }

    /**
     * 把最新选择的呼梯楼层同步到本地缓存
     */
    final void updateCache() {
        // Reloads the cached keys, sets the picked floor on the key whose id matches a non-zero
        // pick, and writes the list back; an empty or missing cache is left alone.
        QrkeyCache cache = CacheAccessControl.loadCacheQrkey(mContext);
        if (null != cache && null != cache.getDataList() && cache.getDataList().size() > 0) {

            ArrayList<QrKey> keyList = cache.getDataList();
            if (null != keyList && keyList.size() > 0) {
                for (QrKey qr : keyList) {
                    if (qr.getId() == mHaveChoosenId && 0L !=  mHaveChoosenId) {
                        qr.setAuthStorey(mHaveChoosenStorey);
                    }
                }
            }

            CacheAccessControl.cacheQrkey(mContext, keyList, mIntroUrl);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The request id set in loadData or syncChoosenFloor decides how the reply is handled.
        switch (request.getId()) {
            case REQUEST_LIST_KEY:
                // A null list reply falls through to the final return false.
                if (response != null) {
                    boolean isInit = false;
                    if (request instanceof ListDoorAccessQRKeyRequest) {
                        isInit = ((ListDoorAccessQRKeyRequest) request).isInitLoad();
                    }

                    // The cast relies on REQUEST_LIST_KEY being used only for
                    // ListDoorAccessQRKeyRequest.
                    ListDoorAccessQRKeyRestResponse res = (ListDoorAccessQRKeyRestResponse) response;
                    ArrayList<QrKey> keyList = null;

                    if (res.getResponse() != null) {
                        keyList = parseData(res.getResponse());
                    }

                    // keyList is null when the reply has no inner response, and the listener is
                    // still told on an initial load.
                    if (null != mOnRequestResult && isInit) {
                        mOnRequestResult.onRestComplete(keyList);
                    }
                    return true;
                }
                break;
            case REQUEST_UPDATE_CHOOSEN:
                // The floor-update reply carries nothing this class uses; the choice was already
                // applied locally.
                return true;
            default:
                break;

        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Forwards every failed request, the floor sync included, with no request id to tell them
        // apart.
        if (null != mOnRequestResult) {
            mOnRequestResult.onRestError(errorCode, errorMessage);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Passes every state change straight to the listener when one is set.
        if (null != mOnRequestResult) {
            mOnRequestResult.onRestStateChanged(request, state);
        }
    }
}
