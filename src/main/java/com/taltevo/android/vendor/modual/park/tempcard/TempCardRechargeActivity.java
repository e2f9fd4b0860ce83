/*
 * Shows a temporary parking fee taken from the launching intent and starts payment for it.
 * actionActivity packs the fee as JSON along with lot id, plate and discount extras. onCreate
 * sizes the header and wires the listeners, then loadData decodes the extras and fills the price,
 * time and tip views, choosing a free, discounted or plain layout. The confirm button either asks
 * the ParkHandler to create an order or, for a null or zero price, shows a leave-now dialog.
 * Responses come back through mHandler into onRequestComplete, which opens a pay URL or starts the
 * in-app pay flow, and a main-thread payment event then moves on to the result screen.
 */
package com.taltevo.android.vendor.modual.park.tempcard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.navigationbar.BaseToolbar;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.parking.CreateParkingTempGeneralOrderRestResponse;
import com.taltevo.rest.parking.CreateParkingTempOrderRestResponse;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingTempFeeDTO;
import com.google.android.material.appbar.AppBarLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值临时卡 - 缴费页面
 */
public class TempCardRechargeActivity extends BaseFragmentActivity {
    private AppBarLayout mAppBarLayout;
    private LinearLayout mContentContainer;
    private TextView mTvPrice;
    private TextView mTvOriginalPrice;
    private TextView mTvPlateNumber;
    private TextView mTvEntryTime;
    private TextView mTvPayTime;
    private TextView mTvElapsedTime;
    private SubmitMaterialButton mBtnConfirm;
    private TextView mTvTips;

    /**
     * Formats entry and pay times to the minute with a fixed Chinese locale, so the output does
     * not depend on the device locale.
     */
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Keeps at most two fraction digits and drops trailing zeros: 12.50 prints as 12.5, 10.00 as
     * 10, and 3.456 as 3.46.
     */
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("#.##");

    /**
     * Decoded in loadData from the JSON extra and read again by the confirm click, which returns
     * early while it is null.
     */
    private ParkingTempFeeDTO parkingTempFeeDTO;

    /**
     * The keys written here must match the ones loadData reads: the plateNumber argument goes
     * under "parkingLotName", and loadData reads that key back into plateNumber. The Long and Byte
     * are stored as boxed serializable extras, which is why loadData casts getSerializableExtra.
     * SINGLE_TOP reuses an instance already on top instead of stacking a second one.
     */
    public static void actionActivity(Context context, String data, Long parkingLotId, String plateNumber, String tempFeeDiscount, Byte tempFeeDiscountFlag) {
        Intent intent = new Intent(context, TempCardRechargeActivity.class);
        intent.putExtra("parkingTempFeeDTO", data);
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("parkingLotName", plateNumber);
        intent.putExtra("tempFeeDiscount", tempFeeDiscount);
        intent.putExtra("tempFeeDiscountFlag", tempFeeDiscountFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_card_recharge);
        AppManager.addActivity(this);
        // initView must run first, because initListener uses mBtnConfirm and mBaseToolbar and
        // loadData writes into the views that initView looks up.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        LinearLayout mLltToolBar = findViewById(R.id.llt_toolbar);
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mLltToolBar);
        mBaseToolbar.setType(1);
        mBaseToolbar.setShowDivide(false);
        mBaseToolbar.setTitle(getTitle().toString());

        mContentContainer = findViewById(R.id.content_container);
        mAppBarLayout = findViewById(R.id.appbar);

        // The app bar covers the status bar, the action bar and 200dp. The card's top margin is
        // that height minus 55dp minus the status bar, which equals the action bar plus 145dp.
        // With a 24dp status bar and a 56dp action bar, the header is 280dp and the margin is
        // 201dp.
        int headerHeight = DensityUtils.getActionBarHeight(this) + DensityUtils.getStatusBarHeight(this) + StaticUtils.dpToPixel(200);
        mAppBarLayout.getLayoutParams().height = headerHeight;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mContentContainer.getLayoutParams();
        mlp.setMargins(StaticUtils.dpToPixel(16), headerHeight - StaticUtils.dpToPixel(55) - DensityUtils.getStatusBarHeight(this), StaticUtils.dpToPixel(16), 0);
        mContentContainer.setLayoutParams(mlp);

        mTvPrice = findViewById(R.id.tv_price);
        mTvOriginalPrice = findViewById(R.id.tv_original_price);
        mTvPlateNumber = findViewById(R.id.tv_plate_number);
        mTvEntryTime = findViewById(R.id.tv_entry_time);
        mTvPayTime = findViewById(R.id.tv_pay_time);
        mTvElapsedTime = findViewById(R.id.tv_elapsed_time);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mTvTips = findViewById(R.id.tv_tips);
    }

    /**
     * Copied from the intent in loadData; parkingLotId is later passed to order creation and to
     * the result screen.
     */
    private Long parkingLotId;
    private String plateNumber;
    private String tempFeeDiscount;
    private Byte tempFeeDiscountFlag;

    private void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mBaseToolbar.setOnToolbarClickListener(new BaseToolbar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick(String title) {

            }
        });
    }

    private void loadData() {
        Intent intent = getIntent();
        // The JSON string comes from actionActivity, and every getter call below needs it to
        // decode to a non-null object.
        parkingTempFeeDTO = GsonHelper.fromJson(intent.getStringExtra("parkingTempFeeDTO"), ParkingTempFeeDTO.class);
        parkingLotId = (Long) intent.getSerializableExtra("parkingLotId");
        plateNumber = intent.getStringExtra("parkingLotName");
        tempFeeDiscountFlag = (Byte) intent.getSerializableExtra("tempFeeDiscountFlag");
        tempFeeDiscount = intent.getStringExtra("tempFeeDiscount");

        if (!Utils.isNullString(parkingTempFeeDTO.getPlateNumber())) {
            mTvPlateNumber.setText(parkingTempFeeDTO.getPlateNumber());
        }
        // Entry and pay times are passed to new Date, so they are read as epoch milliseconds.
        if (parkingTempFeeDTO.getEntryTime() != null) { // 入场时间
            mTvEntryTime.setText(DATE_FORMAT.format(new Date(parkingTempFeeDTO.getEntryTime())));
        }
        if (parkingTempFeeDTO.getPayTime() != null) { // 缴费时间
            mTvPayTime.setText(DATE_FORMAT.format(new Date(parkingTempFeeDTO.getPayTime())));
        }
        if (parkingTempFeeDTO.getParkingTime() != null) { // 停车时长
            mTvElapsedTime.setText(parkingTempFeeDTO.getParkingTime() + "分钟");
        }

        // Uses compareTo rather than equals, so a zero at any scale, such as 0.00, counts as free.
        // A null price skips this branch and falls to the paid layouts.
        if (parkingTempFeeDTO.getPrice() != null && parkingTempFeeDTO.getPrice().compareTo(new BigDecimal(0)) == 0) {
            // 无需缴费的情况下操作
            mTvPrice.setText("¥0");
            mTvOriginalPrice.setVisibility(View.GONE);
            mBtnConfirm.updateState(0);
            mBtnConfirm.setText("无需缴费，请尽快离场");

            findViewById(R.id.tr_free_time).setVisibility(View.VISIBLE); // 剩余免费时间行
            if (parkingTempFeeDTO.getRemainingTime() != null) {
                ((TextView) findViewById(R.id.tv_free_time)).setText(parkingTempFeeDTO.getRemainingTime() + "分钟");
            } else {
                ((TextView) findViewById(R.id.tv_free_time)).setText("无");
            }
            mTvTips.setVisibility(View.GONE); // 全免不需要promt
        } else {
            // The discount layout needs the flag to equal SUPPORT's code; a null flag or any other
            // code uses the plain layout.
            if (tempFeeDiscountFlag != null && ParkingConfigFlag.SUPPORT.getCode() == tempFeeDiscountFlag) {
                // 有特权
                if (parkingTempFeeDTO.getPrice() != null) { // 缴费价格
                    mTvPrice.setText("¥" + mDecimalFormat.format(parkingTempFeeDTO.getPrice()));
                }
                if (parkingTempFeeDTO.getOriginalPrice() != null) {
                    // 优惠前原价显示
                    String orgiginalPrice = "原价：¥" + mDecimalFormat.format(parkingTempFeeDTO.getOriginalPrice());
                    SpannableStringBuilder ssb = new SpannableStringBuilder(orgiginalPrice);
                    // Index 3 skips the three characters of 原价：. For an original price of 12.50
                    // the text is 原价：¥12.5, and only ¥12.5 is struck through.
                    ssb.setSpan(new StrikethroughSpan(), 3, orgiginalPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    mTvOriginalPrice.setText(ssb);
                }

                // The tip needs both a discount text and a delay. For example, discount 8 and
                // delay 15 give …可享8折优惠，请在缴费成功后15分钟内离场…. Otherwise mTvTips is left untouched.
                if (!Utils.isNullString(tempFeeDiscount) && parkingTempFeeDTO.getDelayTime() != null) {
                    String prompt = "注：线上缴费可享" + tempFeeDiscount + "折优惠，请在缴费成功后"
                            + parkingTempFeeDTO.getDelayTime() + "分钟内离场，否则将继续计费";
                    mTvTips.setText(prompt);
                }
            } else {
                // 无优惠
                if (parkingTempFeeDTO.getPrice() != null) { // 缴费价格
                    mTvPrice.setText("¥" + mDecimalFormat.format(parkingTempFeeDTO.getPrice()));
                }
                mTvOriginalPrice.setVisibility(View.GONE);

                if (parkingTempFeeDTO.getDelayTime() != null) {
                    // The resource string is formatted with the delay and then parsed as HTML, so
                    // it can carry markup.
                    mTvTips.setText(Html.fromHtml(getString(R.string.temp_card_recharge_hint, parkingTempFeeDTO.getDelayTime())));
                }
            }
        }
        // The content card is revealed only after every field above has been filled.
        mContentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Set only when a 1007 response carries an order; onPaymentNotifyEvent ignores every event
     * while it is null.
     */
    private Long mOrderId;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    if (parkingTempFeeDTO == null) {
                        return;
                    }
                    // Only a non-null, non-zero price creates an order. A null or zero price goes
                    // to the dialog instead, and zero is also the free case chosen in loadData.
                    if (parkingTempFeeDTO.getPrice() != null && parkingTempFeeDTO.getPrice().compareTo(BigDecimal.ZERO) != 0) {
                        mHandler.createParkingTempGeneralOrder(parkingLotId, parkingTempFeeDTO.getPlateNumber(), parkingTempFeeDTO.getOrderToken(), parkingTempFeeDTO.getPrice());
                    } else {
                        showDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the main thread so it can start an activity and show dialogs. Status 0 opens the
     * result screen with the lot and order ids and closes this page; parkingLotId is unboxed for
     * the long parameter there. Statuses -2 and -1 show a cancel or failure message and keep the
     * page open, and any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (mOrderId == null) {
            return;
        }
        if (event.getStatus() == 0) {
            TempCardRechargeResultActivity.actionActivity(this, parkingLotId, mOrderId);
            finish();
        } else if (event.getStatus() == -2) {
            new AlertDialog.Builder(this).setMessage("您已取消支付").setPositiveButton("我知道了", null).create().show();
        } else if (event.getStatus() == -1) {
            new AlertDialog.Builder(this).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();
        }
    }

    private AlertDialog alertDialog;

    /**
     * The dialog is built once and reused on later clicks. Its button dismisses it and finishes
     * the page unless the page is already finishing.
     */
    private void showDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                    .setMessage("缴费成功，请尽快离场，否则将额外产生费用。")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    }).create();
        }
        alertDialog.show();
    }

    /**
     * Bridges ParkHandler to this activity: requests run through executeRequest, completions go to
     * onRequestComplete, and only request ids 2032 and 1007 drive the confirm button's state.
     */
    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            TempCardRechargeActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int error, String errorDescription) {
            // A failure of either order request puts the button back to state 1, the same state
            // that DONE and QUIT restore.
            switch (request.getId()) {
                case 2032:
                case 1007:
                    mBtnConfirm.updateState(1);
                    break;
            }
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // The button goes to state 2 while an order request runs and back to state 1 once it
            // is done or quits; other request ids leave the button alone.
            switch (state) {
                case RUNNING:
                    switch (request.getId()) {
                        case 2032:
                        case 1007:
                            mBtnConfirm.updateState(2);
                            break;
                    }
                    break;
                case DONE:
                case QUIT:
                    switch (request.getId()) {
                        case 2032:
                        case 1007:
                            mBtnConfirm.updateState(1);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int arg1) {
        }
    };

    /**
     * Each id is cast to its own response class, so the id and the response type must stay paired.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 1007:
                CommonOrderDTO dto = ((CreateParkingTempOrderRestResponse) response).getResponse();
                if (dto != null) {
                    // An empty order number gives 0. Otherwise orderNo must be a decimal long, as
                    // "1234" becomes 1234, or parseLong throws.
                    mOrderId = Utils.isNullString(dto.getOrderNo()) ? 0 : Long.parseLong(dto.getOrderNo());
                    // Copies the order fields one by one into the pay request handed to
                    // ZlPayManager.
                    ZlPayOrderInfoDTO payOrderInfo = new ZlPayOrderInfoDTO();
                    payOrderInfo.orderType = dto.getOrderType();
                    payOrderInfo.subject = dto.getSubject();
                    payOrderInfo.body = dto.getBody();
                    payOrderInfo.totalFee = String.valueOf(dto.getTotalFee());
                    payOrderInfo.orderNo = dto.getOrderNo();
                    payOrderInfo.signature = dto.getSignature();
                    payOrderInfo.appKey = dto.getAppKey();
                    payOrderInfo.timestamp = dto.getTimestamp();
                    payOrderInfo.randomNum = dto.getRandomNum();
                    ZlPayManager.getInstance().pay(this, payOrderInfo);
                }
                break;
            case 2032:
                CreateParkingTempGeneralOrderRestResponse generalOrderResponse = (CreateParkingTempGeneralOrderRestResponse) response;
                // Hands the pay URL from the response to UrlHandler, which takes over from here.
                UrlHandler.redirect(this, generalOrderResponse.getResponse().getPayUrl());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
