/*
 * Runs the screen that opens a monthly parking card. It first loads the open-card details for a
 * plate and lot and shows the price and dates. Once those details arrive, it requests the lot's
 * card config. The config either forwards the user to a recharge screen or sets the prepay tip and
 * enables the pay button. Pressing pay creates a recharge order and hands it to the payment
 * manager, and the outcome comes back as a PaymentNotifyEvent. Every request goes through the
 * single ParkHandler, whose completion callback routes by request id into onRequestComplete. The
 * field infoDTO, filled by the first response, is shared by the pay click handler and the config
 * step.
 */
package com.taltevo.android.vendor.modual.park.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.navigationbar.BaseToolbar;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeResultActivity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.parking.CreateParkingRechargeGeneralOrderRestResponse;
import com.taltevo.rest.parking.CreateParkingRechargeOrderRestResponse;
import com.taltevo.rest.parking.GetOpenCardInfoRestResponse;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;
import com.taltevo.rest.parking.OpenCardInfoDTO;
import com.taltevo.rest.parking.ParkingRequestCardConfigDTO;
import com.taltevo.rest.user.UserInfo;
import com.google.android.material.appbar.AppBarLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UiProgress.Callback so the progress overlay's network-retry action can call loadData
 * again.
 */
public class PaymentConfirmActivity extends BaseFragmentActivity implements UiProgress.Callback {
    private static final String INTENT_PARKINGLOT_ID = "parkinglot_id";
    private static final String INTENT_PLATE_NUM = "plate_num";
    private static final String INTENT_REQUEST_ID = "request_id";
    private static final String INTENT_FLOWCASE_ID = "flowcase_id";
    private static final String INTENT_OWNER_TYPE = "owner_type";
    private static final String INTENT_OWNER_ID = "owner_id";

    private LinearLayout mContentContainer;
    private TextView mTvMoney;
    private TextView mTvPlateNum;
    private TextView mTvCardType;
    private TextView mTvMonthly;
    private TextView mTvOpenDate;
    private TextView mTvEffectiveDate;
    private TextView mTvTips;
    private TextView mTvCardTypeName;
    private TextView mTvMonthlyName;
    private TextView mTvOpenDateName;
    private TextView mTvEffectiveDateName;
    private FrameLayout mTopLayout;

    private SubmitMaterialButton mPayBtn;
    private UiProgress mProgress;
    private OpenCardInfoDTO infoDTO;

    /**
     * Keeps at most two decimals and drops trailing zeros, so 120.50 becomes "120.5" and 100.00
     * becomes "100".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("#.##");

    /**
     * Formats the epoch-millisecond open and expire dates from the open-card response as
     * yyyy-MM-dd.
     */
    private final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Stays null until an order response arrives, and onPaymentNotifyEvent ignores events while it
     * is null. An empty order number sets it to 0 rather than null, so events are still handled in
     * that case.
     */
    private Long mOrderId;
    private String mOwnerType;
    private long mOwnerId;
    private long mParkinglotId;
    private String mPlateNum;
    private long mParkingCardRequestId;
    private long mFlowId;
    /**
     * Taken from the card config response and sent with the recharge order; it is 0 when the
     * config gives no month count.
     */
    private int mMonthCount;
    /**
     * Holds the live instance statically; it is assigned in onCreate and cleared in onDestroy.
     */
    public static PaymentConfirmActivity mActivity;


    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException. The
     * extras written here are the keys parseArguments reads back.
     */
    public static void actionActivityForResult(Context context, int requestCode,String ownerType, long ownerId,long parkinglotId, String plateNum, long flowId, long requestId) {
        Intent intent = new Intent(context, PaymentConfirmActivity.class);
        intent.putExtra(INTENT_OWNER_TYPE, ownerType);
        intent.putExtra(INTENT_OWNER_ID, ownerId);
        intent.putExtra(INTENT_PARKINGLOT_ID, parkinglotId);
        intent.putExtra(INTENT_PLATE_NUM, plateNum);
        intent.putExtra(INTENT_FLOWCASE_ID, flowId);
        intent.putExtra(INTENT_REQUEST_ID,requestId);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: parseArguments fills the ids that loadData sends, and initView binds
        // the views and creates mProgress, which initData and loadData use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_card_recharge);
        setTitle("开通月卡");
        mActivity = this;
        parseArguments();
        initView();
        initData();
        loadData();
    }

    /**
     * Reuses a layout built for temporary cards by renaming its row labels. It also makes the
     * free-time row visible, because that row carries the effective date.
     */
    private void initData(){
        mTvCardTypeName.setText("月卡类型");
        mTvMonthlyName.setText("月卡费用");
        mTvOpenDateName.setText("开通日期");
        mTvEffectiveDateName.setText("有效日期");
        findViewById(R.id.tr_free_time).setVisibility(View.VISIBLE);
    }

    private void initView() {
        LinearLayout toolbarContainer = findViewById(R.id.llt_toolbar);
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(toolbarContainer);
        mBaseToolbar.setType(1);
        mBaseToolbar.setShowDivide(false);
        mBaseToolbar.setTitle(getTitle().toString());

        mContentContainer = findViewById(R.id.content_container);

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // The app bar is the action bar plus the status bar plus 200dp tall.
        int appBarHeight = DensityUtils.getActionBarHeight(this)+DensityUtils.getStatusBarHeight(this)+ StaticUtils.dpToPixel(200);
        appBarLayout.getLayoutParams().height = appBarHeight;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContentContainer.getLayoutParams();
        // The top margin works out to the action bar height plus 145dp, so the content card
        // overlaps the lower 55dp of the app bar. For example, with a 56dp action bar and a 24dp
        // status bar, the app bar is 280dp and the margin is 201dp.
        params.setMargins(StaticUtils.dpToPixel(16), appBarHeight - StaticUtils.dpToPixel(55) - DensityUtils.getStatusBarHeight(this),StaticUtils.dpToPixel(16),0);
        mContentContainer.setLayoutParams(params);

        mTvMoney = findViewById(R.id.tv_price);
        mTvPlateNum = findViewById(R.id.tv_plate_number);
        // These views come from the temporary-card layout: the entry-time row shows the card type,
        // pay-time shows the monthly fee, elapsed-time shows the open date, and free-time shows
        // the effective date.
        mTvCardType = findViewById(R.id.tv_entry_time);
        mTvMonthly = findViewById(R.id.tv_pay_time);
        mTvOpenDate = findViewById(R.id.tv_elapsed_time);
        mTvEffectiveDate = findViewById(R.id.tv_free_time);
        mPayBtn = findViewById(R.id.btn_confirm);
        mTvTips = findViewById(R.id.tv_tips);
        mTopLayout = findViewById(R.id.top_layout);

        mTvCardTypeName = findViewById(R.id.tv_entry_time_name);
        mTvMonthlyName = findViewById(R.id.tv_pay_time_name);
        mTvOpenDateName = findViewById(R.id.tv_elapsed_time_name);
        mTvEffectiveDateName = findViewById(R.id.tv_free_time_name);

        // The overlay sits on the top layout and starts in the loading state. It is cleared either
        // by the config response or by the handler's QUIT state.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mTopLayout, null);
        mProgress.loading();

        mPayBtn.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With no cached user the click is dropped silently. The phone is the first listed
                // number, or null when there is none.
                UserInfo userInfo  = UserCacheSupport.get(PaymentConfirmActivity.this);
                if(userInfo == null){
                    return;
                }
                String phone = null;
                if(userInfo.getPhones() != null && userInfo.getPhones().size() > 0){
                    phone = userInfo.getPhones().get(0);
                }
                String nickName = userInfo.getNickName();
                // infoDTO is null until the open-card response carries a body, so pressing pay
                // before then only shows a toast.
                if(infoDTO!= null){
                    Long parkinglotId = infoDTO.getParkingLotId();
                    String plateNum = infoDTO.getPlateNumber();
                    String cardNum = infoDTO.getCardNumber();
                    String rateToken = infoDTO.getRateToken();
                    BigDecimal payMoney = infoDTO.getPayMoney();
                    String rateName = infoDTO.getRateName();
                    Byte orderType = infoDTO.getOrderType();
                    // mOwnerId may already hold the community id that loadData substituted, and
                    // mMonthCount comes from the card config.
                    mHandler.createParkingRechargeOrder(parkinglotId, plateNum,nickName,phone, cardNum, rateToken, rateName, mMonthCount,payMoney, orderType,null,mOwnerId);
                } else {
                    ToastManager.showToastShort(PaymentConfirmActivity.this, "充值出错");
                }

            }
        });
        // The button starts in state 0. It moves to 1 once the config arrives and to 2 while an
        // order request is running.
        mPayBtn.updateState(0);

        mBaseToolbar.setOnToolbarClickListener(new BaseToolbar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick(String titleText) {

            }
        });
    }

    private void parseArguments() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (null != extras) {
            mOwnerType = extras.getString(INTENT_OWNER_TYPE);
            // A missing long extra reads as 0. For mOwnerId, 0 makes loadData fall back to the
            // current community id.
            mOwnerId = extras.getLong(INTENT_OWNER_ID,0);
            mParkinglotId = extras.getLong(INTENT_PARKINGLOT_ID,0);
            mPlateNum = extras.getString(INTENT_PLATE_NUM);
            mParkingCardRequestId = extras.getLong(INTENT_REQUEST_ID,0);
            mFlowId = extras.getLong(INTENT_FLOWCASE_ID,0);
        }
    }


    private void loadData(){
        mProgress.loading();
        // Replaces an owner id of 0 with the community id, and the replacement is kept for the
        // order and config requests later.
        if(mOwnerId == 0){
            mOwnerId = CommunityHelper.getCommunityId();
        }
        Long addressId = AddressHelper.getAddressId();
        mHandler.getOpenCardInfo(mParkinglotId,mParkingCardRequestId,mPlateNum,mOwnerId,addressId);
    }

    /**
     * Created as the activity is constructed, before onCreate. All request execution, cancellation
     * and results for this screen pass through it.
     */
    private ParkHandler mHandler = new ParkHandler(this) {

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState fsmState) {
            // For the two order-creating requests, 1004 and 2033, the button goes to state 2 while
            // RUNNING and back to 1 when DONE.
            switch (fsmState) {
                case RUNNING:
                    switch (request.getId()) {
                        case 1004:
                        case 2033:
                            mPayBtn.updateState(2);
                            break;
                    }
                    break;
                case DONE:
                    switch (request.getId()) {
                        case 1004:
                        case 2033:
                            mPayBtn.updateState(1);
                            break;
                    }
                    break;
                case QUIT:
                    // The network-error view is shown only if nothing has loaded yet. Once infoDTO
                    // exists, a later offline failure just hides the loading overlay.
                    if(!TaltevoApp.getNetHelper().isConnected() && infoDTO == null){
                        mProgress.networkNo();
                    }else {
                        mProgress.loadingSuccess();
                    }
                    switch (request.getId()) {
                        // Request 2002 resets the button to state 1 when it quits, matching the
                        // reset in onError.
                        case 2002:
                            mPayBtn.updateState(1);
                            break;
                    }
            }
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int action) {

        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String message) {
            // Only request 2002 changes the UI on error, by returning the button to state 1.
            switch (request.getId()) {
                case 2002:
                    mPayBtn.updateState(1);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Routes each completed response by request id. The open-card info (2015) leads to the config
     * request (2001), and pay clicks lead to order creation (1004 or 2033).
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 2001:
                ParkingRequestCardConfigDTO dto = ((GetParkingRequestCardConfigRestResponse)response).getResponse();
                if(dto != null){
                    Byte cardRateFlag = dto.getOpenCardRateFlag();
                    // 0：跳转到月卡充值页面
                    if(cardRateFlag != null && cardRateFlag == 0){
                        UserInfo userInfo  = UserCacheSupport.get(PaymentConfirmActivity.this);
                        String phone = "";
                        if(userInfo != null){
                            // The phone ends up as "" when no user is cached, but as null when the
                            // user has no phone numbers.
                            phone = userInfo.getPhones() != null && userInfo.getPhones().size() > 0 ? userInfo.getPhones().get(0) : null;
                        }

                        CardRechargeActivity.actionActivity(PaymentConfirmActivity.this, phone , GsonHelper.toJson(infoDTO),mOwnerId);
                        overridePendingTransition(0,0);
                        return;
                    }
                    Byte requestRechargeType = dto.getRequestRechargeType();
                    mMonthCount = 0;
                    if(dto.getRequestMonthCount() != null){
                        mMonthCount = dto.getRequestMonthCount();
                    }

                    // A recharge type of 1 bills the first month as a full month; any other value,
                    // including null, bills it by actual days.
                    if(requestRechargeType!= null && requestRechargeType == 1){
                        mTvTips.setText("注：开通月卡前，需预交"+mMonthCount+"个月的费用，首月费用按整月计算");
                    }else {
                        mTvTips.setText("注：开通月卡前，需预交"+mMonthCount+"个月的费用，首月费用按实际天数计算");
                    }
                    mPayBtn.updateState(1);
                    mProgress.loadingSuccess();
                }
                break;

            case 2015:
                if(response != null){
                    // Overwritten even when the body is null, which leaves the pay button showing
                    // its error toast.
                    infoDTO = ((GetOpenCardInfoRestResponse)response).getResponse();
                    if(infoDTO != null){
                        // One Calendar instance is reused for both dates; each block sets its time
                        // before reading it.
                        Calendar calendar = Calendar.getInstance();
                        // A pay amount of 300.50 shows as "￥300.5元", while a null amount shows
                        // "￥0" without the unit.
                        mTvMoney.setText(infoDTO.getPayMoney() == null ? "￥0":("￥"+mDecimalFormat.format(infoDTO.getPayMoney())+"元"));
                        mTvPlateNum.setText(infoDTO.getPlateNumber() == null ? " ":infoDTO.getPlateNumber());
                        mTvCardType.setText(infoDTO.getCardType() == null ? " ": infoDTO.getCardType());
                        // The price goes through float, so 300 shows as "300.0元/月".
                        mTvMonthly.setText(infoDTO.getPrice() == null ? " ":(infoDTO.getPrice().floatValue()+"元/月"));
                        if(infoDTO.getOpenDate() != null){
                            calendar.setTimeInMillis(infoDTO.getOpenDate());
                            Date date = calendar.getTime();
                            String openTime = FORMAT.format(date);
                            mTvOpenDate.setText(openTime);
                        }

                        if(infoDTO.getExpireDate() != null){
                            calendar.setTimeInMillis(infoDTO.getExpireDate());
                            Date date = calendar.getTime();
                            String effectiveTime = FORMAT.format(date);
                            mTvEffectiveDate.setText(effectiveTime);
                        }
                        // 月卡开通类型
                        mHandler.getParkingRequestCardConfig(mParkinglotId,mFlowId, mOwnerId);
                    }


                }
            break;
            case 1004:
                CreateParkingRechargeOrderRestResponse createOrderResp = (CreateParkingRechargeOrderRestResponse) response;
                CommonOrderDTO orderDto = createOrderResp.getResponse();
                if(orderDto != null){
                    // The order number is parsed as a long: an empty one gives 0, and a
                    // non-numeric one throws NumberFormatException.
                    mOrderId = Utils.isNullString(orderDto.getOrderNo()) ? 0 : Long.parseLong(orderDto.getOrderNo());
                    ZlPayOrderInfoDTO payOrderInfoDTO = new ZlPayOrderInfoDTO();

                    payOrderInfoDTO.orderType = orderDto.getOrderType();
                    payOrderInfoDTO.subject = orderDto.getSubject();
                    payOrderInfoDTO.body = orderDto.getBody();
                    payOrderInfoDTO.totalFee = String.valueOf(orderDto.getTotalFee());
                    payOrderInfoDTO.orderNo = orderDto.getOrderNo();
                    payOrderInfoDTO.signature = orderDto.getSignature();
                    payOrderInfoDTO.appKey = orderDto.getAppKey();
                    payOrderInfoDTO.timestamp = orderDto.getTimestamp();
                    payOrderInfoDTO.randomNum = orderDto.getRandomNum();
                    // The payment outcome is not returned here. It arrives later through
                    // onPaymentNotifyEvent.
                    ZlPayManager.getInstance().pay(this, payOrderInfoDTO);
                }
                break;
            case 2033:
                // This order type is paid through a URL opened by UrlHandler rather than through
                // the payment manager.
                UrlHandler.redirect(this, ((CreateParkingRechargeGeneralOrderRestResponse)response).getResponse().getPayUrl());
                break;


        }

    }

    /**
     * Returns RESULT_OK to the caller that used actionActivityForResult.
     */
    public void finishActivityForResult() {
        this.setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs on the main thread. Status 0 opens the result screen with type 2 for this lot and order
     * and then closes this screen; -2 reports a cancelled payment, -1 a failed one, and any other
     * status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if(mOrderId != null){
            if(event.getStatus() == 0){
                CardRechargeResultActivity.actionActivity(this, 2,mParkinglotId, mOrderId);
                finish();
            }else if(event.getStatus() == -2){
                new AlertDialog.Builder(this)
                        .setMessage("您已取消支付")
                        .setPositiveButton("我知道了", null)
                        .create()
                        .show();
            }else if(event.getStatus() == -1){
                new AlertDialog.Builder(this)
                        .setMessage("支付失败，请重试")
                        .setPositiveButton("我知道了", null)
                        .create()
                        .show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive the activity.
        mActivity = null;
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadData();
    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterEmpty() {

    }
}
