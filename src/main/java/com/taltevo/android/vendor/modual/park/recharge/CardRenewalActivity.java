/*
 * Shows a parking card's details and its monthly renewal offer, then creates a recharge order and
 * starts payment. actionActivity passes the card as JSON, plus an invoice flag and the current end
 * time. onCreate binds the views, and loadData decodes the card, fills the header and sends the
 * expired-recharge-info request; when invoices are supported it also sends the invoice-type
 * request. Every response reaches onRequestComplete through mHandler, which fills in prices and
 * dates, keeps the first invoice type as the default, and either hands an order to ZlPayManager or
 * opens a pay URL. The payment result comes back as a PaymentNotifyEvent, which is acted on only
 * after an order id has been stored.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.parking.CreateParkingRechargeGeneralOrderRestResponse;
import com.taltevo.rest.parking.CreateParkingRechargeOrderRestResponse;
import com.taltevo.rest.parking.GetExpiredRechargeInfoRestResponse;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingExpiredRechargeInfoDTO;
import com.taltevo.rest.parking.ParkingInvoiceTypeDTO;
import com.taltevo.rest.parking.ParkingSupportOnlinePaidStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardRenewalActivity extends BaseFragmentActivity implements UiProgress.Callback {


    private FrameLayout mFrameRoot;
    private UiProgress mProgress;
    private LinearLayout mContentContainer;

    private LinearLayout mInvoiceContainer;

    private TextView mTvOwnerName;
    private TextView mTvPlateNumber;
    private TextView mTvCardType;
    private TextView mTvStartPeriod;
    private TextView mTvPrice;

    private TextView mTvOriginalPrice;
    private TextView mTvEndPeriod;

    private TextView mTvInvoiceType;
    private SubmitMaterialButton mBtnConfirm;

    private ImageView mImgDiscount;
    private TextView mTvTips;
    private View mDivider;
    private AppCompatImageView mParkingFeePrice;


    /**
     * Recharge offer from the response to request 2005. It stays null until that response arrives,
     * and also when the server returns none; in that case the confirm button acts as a plain
     * close.
     */
    private ParkingExpiredRechargeInfoDTO dto;
    private AlertDialog mAlertDialog;

    private ParkingCardDTO parkingCardDTO;
    private BottomDialog mInvoiceDialog;

    /**
     * Starts as an empty list but is replaced by the list in the 2035 response, which may be null.
     * CollectionUtils.isNotEmpty guards both cases before the list is read.
     */
    private List<ParkingInvoiceTypeDTO > mParkingInvoiceTypeDTOs = new ArrayList<>();
    /**
     * Invoice type id sent with the order. It is null when invoices are off or no types came back,
     * the first type's id by default, and 0 after the user picks the no-invoice item.
     */
    private Long mInvoiceType;

    //商品购买成功的订单 id
    private Long mOrderId;
    /**
     * Raw card JSON from the intent, decoded once in loadData into parkingCardDTO.
     */
    private String json;
    /**
     * Taken from the card. When it is non-blank, the discount badge, the tip text and the
     * struck-through original price are shown.
     */
    private String monthlyDiscount;
    private Byte invoiceFlag;
    private Long endTime;

    /**
     * Drops trailing zeros and keeps at most two decimals, so 120.0 prints as "120" and 12.5 as
     * "12.5".
     */
    private static final DecimalFormat format = new DecimalFormat("#.##");
    /**
     * Held per instance, unlike the static price format, and used for both the current end date
     * and the renewed end date.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    /**
     * The extra keys must match those read in loadData. invoiceFlag and endTime travel as boxed
     * Serializable values and may be null. With SINGLE_TOP, a launch while this screen is already
     * on top reuses the instance, so onCreate and loadData do not run again.
     */
    public static void actionActivity(Context context, String json, Byte invoiceFlag, Long endTime) {
        Intent intent = new Intent(context, CardRenewalActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("invoiceFlag", invoiceFlag);
        intent.putExtra("endTime", endTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Bridges the park request helper to this activity. call runs requests through executeRequest,
     * completions go to onRequestComplete, and errors and state changes update the overlay or the
     * confirm button according to request ID.
     */
    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            CardRenewalActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            CardRenewalActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
            switch (request.getId()) {
                case 2005:
                case 1003:
                    mProgress.networkblocked(errorCode);
                    return true;
                case 1004:
                    mBtnConfirm.updateState(1);
                    return true;
                case 2033:
                    mBtnConfirm.updateState(1);
                    return true;
                default:
                    return false;
            }
        }

        // Empty on purpose: loading is shown by mProgress and by the confirm button's state
        // instead.
        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only the two order request IDs change the button: state 2 while RUNNING and state 1
            // once DONE or QUIT. Request 1003 switches the overlay to networkNo when it finishes.
            switch (state) {
                case DONE:
                case QUIT:
                    switch (request.getId()) {
                        case 1003:
                            mProgress.networkNo();
                            break;
                        case 1004:
                            mBtnConfirm.updateState(1);
                            break;
                        case 2033:
                            mBtnConfirm.updateState(1);
                            break;
                    }
                    break;
                case RUNNING:
                    switch (request.getId()) {
                        case 1004:
                            mBtnConfirm.updateState(2);
                            break;
                        case 2033:
                            mBtnConfirm.updateState(2);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * One listener serves both the confirm button and the invoice row, branching on the clicked
     * view's id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {

            if (view.getId() == R.id.btn_confirm) {
                // A null dto means no recharge offer came back and the button reads "返回", so a tap
                // only closes the screen.
                if (dto != null) {
                    // A null online-paid status counts as supported. The refusal dialog is built
                    // once and reused, and its OK button closes the screen.
                    if (parkingCardDTO.getIsSupportOnlinePaid() != null
                            && parkingCardDTO.getIsSupportOnlinePaid() == ParkingSupportOnlinePaidStatus.NOTSUPPORT.getCode()) {
                        if (mAlertDialog == null) {
                            mAlertDialog = new AlertDialog.Builder(CardRenewalActivity.this).setTitle(R.string.dialog_title_hint)
                                    .setMessage("抱歉，该车牌号不支持线上支付。")
                                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (!isFinishing()) finish();
                                        }
                                    }).create();
                        }
                        mAlertDialog.show();
                    } else {
                        // Builds the order from the card's lot, plate, owner name, phone and card
                        // number, together with the offer's rate token, rate name, month count and
                        // price. mInvoiceType may be null or 0 at this point.
                        mHandler.createParkingRechargeOrder(parkingCardDTO.getParkingLotId(),parkingCardDTO.getPlateNumber(),parkingCardDTO.getPlateOwnerName(),parkingCardDTO.getPlateOwnerPhone(),
                                parkingCardDTO.getCardNumber(), dto.getRateToken(),dto.getRateName(), dto.getMonthCount(),dto.getPrice(), null,mInvoiceType,CommunityHelper.getCommunityId());
                    }
                } else {
                    finish();
                }

            } else if(view.getId() == R.id.invoice_container){
                // Does nothing when no invoice types exist, in which case the row is hidden
                // anyway. The dialog is built from the list on the first tap and cached, so later
                // changes to the list are not reflected.
                if (CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)) {
                    if (mInvoiceDialog == null) {
                        List<BottomDialogItem> list = new ArrayList<>();
                        for (ParkingInvoiceTypeDTO dto : mParkingInvoiceTypeDTOs) {
                            // Each item id is the type's Long id narrowed to int;
                            // InvoiceTypeChooseListener widens it back to long.
                            list.add(new BottomDialogItem(dto.getId().intValue(), dto.getName()));
                        }
                        // The no-invoice item uses id 0, so choosing it stores 0 in mInvoiceType.
                        list.add(new BottomDialogItem(0, "不需要发票"));
                        mInvoiceDialog = new BottomDialog(CardRenewalActivity.this, list, new InvoiceTypeChooseListener());
                    }
                    mInvoiceDialog.show();
                }
            }
        }
    };

    /**
     * Dispatches on the request ID, and each branch casts the response to the class for that
     * request, so every ID must stay paired with its response type.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 2005:
                GetExpiredRechargeInfoRestResponse getExpiredRechargeInfoRestResponse = (GetExpiredRechargeInfoRestResponse) response;
                dto = getExpiredRechargeInfoRestResponse.getResponse();
                if (dto != null) {
                    if (dto.getPrice() != null) {
                        // For example, a price of 120.0 is shown as "¥120".
                        mTvPrice.setText("¥" + format.format(dto.getPrice()));
                    }

                    // The original price appears only when there is a discount. INVISIBLE keeps
                    // its layout space, and a missing original price shows blank text.
                    if (!Utils.isNullString(monthlyDiscount)) {
                        mTvOriginalPrice.setVisibility(View.VISIBLE);
                        if (dto.getOriginalPrice() != null) {
                            String originalPriceStr = "原价：¥" + format.format(dto.getOriginalPrice());
                            SpannableStringBuilder sp = new SpannableStringBuilder(originalPriceStr);
                            StrikethroughSpan span = new StrikethroughSpan();
                            // The label "原价：" is three characters long, so for an original price
                            // of 150 the text "原价：¥150" is struck from index 3 to 7, covering
                            // "¥150" only.
                            sp.setSpan(span, 3, originalPriceStr.length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            mTvOriginalPrice.setText(sp);
                        } else {
                            mTvOriginalPrice.setText("");
                        }
                    } else {
                        mTvOriginalPrice.setVisibility(View.INVISIBLE);
                    }

                    // A month count of 3 plus an end period gives "续充3月，续充后有效日期：" followed by the
                    // date. Without a month count, the text starts with the comma.
                    StringBuffer effectiveData = new StringBuffer();
                    if (dto.getMonthCount() != null) {
                        effectiveData.append("续充" + dto.getMonthCount() + "月");
                    }
                    if (dto.getEndPeriod() != null) {
                        effectiveData.append("，续充后有效日期：");
                        effectiveData.append(SDF.format(dto.getEndPeriod()));
                    }
                    mTvEndPeriod.setText(effectiveData.toString());

                    // The button label follows dto: "确定" when there is an offer and "返回" when
                    // there is none, matching the confirm branch in the click listener.
                    mBtnConfirm.setText("确定");
                } else {
                    mBtnConfirm.setText("返回");
                }
                // Clears the loading overlay even when no offer was returned.
                mProgress.loadingSuccess();

                break;

            case 2035:
                ListParkingInvoiceTypesRestResponse listParkingInvoiceTypesRestResponse = (ListParkingInvoiceTypesRestResponse) response;
                mParkingInvoiceTypeDTOs = listParkingInvoiceTypesRestResponse.getResponse();
                // The first type becomes the default selection, shown before any tap. An empty or
                // null list hides both the divider and the invoice row.
                if (CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)) {
                    ParkingInvoiceTypeDTO dto = mParkingInvoiceTypeDTOs.get(0);
                    mInvoiceType = dto.getId();
                    mTvInvoiceType.setText(dto.getName());
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    mDivider.setVisibility(View.GONE);
                    mInvoiceContainer.setVisibility(View.GONE);
                }
                break;

            case 1004:
                CreateParkingRechargeOrderRestResponse createParkingRechargeOrderRestResponse = (CreateParkingRechargeOrderRestResponse) response;
                CommonOrderDTO orderDTO = createParkingRechargeOrderRestResponse.getResponse();
                if (orderDTO != null) {
                    // The order number string also serves as the order id passed to the result
                    // screen. An empty string gives 0, and a non-numeric one would throw
                    // NumberFormatException. Once mOrderId is set, onPaymentNotifyEvent stops
                    // ignoring events.
                    mOrderId = Utils.isNullString(orderDTO.getOrderNo()) ? 0 : Long.parseLong(orderDTO.getOrderNo());
                    // Copies each signed order field one to one into the payment DTO; totalFee is
                    // the only field turned into a string.
                    ZlPayOrderInfoDTO dto = new ZlPayOrderInfoDTO();
                    dto.orderType = orderDTO.getOrderType();
                    dto.subject = orderDTO.getSubject();
                    dto.body = orderDTO.getBody();
                    dto.totalFee = String.valueOf(orderDTO.getTotalFee());
                    dto.orderNo = orderDTO.getOrderNo();
                    dto.signature = orderDTO.getSignature();
                    dto.appKey = orderDTO.getAppKey();
                    dto.timestamp = orderDTO.getTimestamp();
                    dto.randomNum = orderDTO.getRandomNum();

                    ZlPayManager.getInstance().pay(this, dto);
                }
                break;
            case 2033:
                CreateParkingRechargeGeneralOrderRestResponse createParkingRechargeGeneralOrderRestResponse = (CreateParkingRechargeGeneralOrderRestResponse) response;
                // This order type pays through a URL opened by UrlHandler instead of ZlPayManager.
                String url = createParkingRechargeGeneralOrderRestResponse.getResponse().getPayUrl();
                UrlHandler.redirect(CardRenewalActivity.this, url);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // loadData, which writes to those views and needs mProgress for the response callbacks.
        setContentView(R.layout.activity_card_renewal);
        AppManager.addActivity(this);
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mFrameRoot = findViewById(R.id.frame_root);
        mContentContainer = findViewById(R.id.content_container);
        // Attaches the overlay over the root frame and keeps it loading until the 2005 response
        // calls loadingSuccess.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFrameRoot, null);
        mProgress.loading();

        mTvOwnerName = findViewById(R.id.tv_owner_name);
        mTvPlateNumber = findViewById(R.id.tv_plate_number);
        mTvCardType = findViewById(R.id.tv_card_type);
        mTvStartPeriod = findViewById(R.id.tv_start_period);
        mTvPrice = findViewById(R.id.tv_price);

        mImgDiscount = findViewById(R.id.img_discount);
        mTvOriginalPrice = findViewById(R.id.tv_original_price);

        mTvEndPeriod = findViewById(R.id.tv_end_period);

        mDivider = findViewById(R.id.divider);
        mInvoiceContainer = findViewById(R.id.invoice_container);
        mTvInvoiceType = findViewById(R.id.tv_invoice_type);

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mTvTips = findViewById(R.id.tv_tips);

        mParkingFeePrice = findViewById(R.id.parking_fee_price);
        // Tints the fee icon's background with the theme color.
        TintUtils.tintViewBackground(mParkingFeePrice, ContextCompat.getColor(this, R.color.sdk_color_theme));

    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mInvoiceContainer.setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        Intent intent = getIntent();
        json = intent.getStringExtra("json");
        // The decoded card must not be null, because its getters are called below without checks.
        parkingCardDTO = GsonHelper.fromJson(json, ParkingCardDTO.class);
        // The discount shown comes from the card itself.
        monthlyDiscount = parkingCardDTO.getMonthlyDiscount();
        // These casts match the boxed types that actionActivity put into the intent.
        invoiceFlag = (Byte) intent.getSerializableExtra("invoiceFlag");
        endTime = (Long) intent.getSerializableExtra("endTime");

        if (endTime != null) {
            // endTime is milliseconds, which SimpleDateFormat accepts as a Number.
            mTvStartPeriod.setText("有效日期至" + SDF.format(endTime));
        }

        if (!Utils.isNullString(monthlyDiscount)) {
            mImgDiscount.setVisibility(View.VISIBLE);
            // For example, a discount of "9" yields "注：线上充值月卡可享9折优惠".
            mTvTips.setText("注：线上充值月卡可享" +  monthlyDiscount + "折优惠");
        } else {
            mTvTips.setVisibility(View.GONE);
            mImgDiscount.setVisibility(View.GONE);
        }

        // The invoice row and the types request depend on the flag equalling SUPPORT. The 2035
        // response can still hide the row if no types come back.
        if (invoiceFlag != null && invoiceFlag == ParkingConfigFlag.SUPPORT.getCode()) {
            mDivider.setVisibility(View.VISIBLE);
            mInvoiceContainer.setVisibility(View.VISIBLE);
            mHandler.listParkingInvoiceTypes(parkingCardDTO.getParkingLotId());
        } else {
            mDivider.setVisibility(View.GONE);
            mInvoiceContainer.setVisibility(View.GONE);
        }

        String name = "";//车主匿名
        // The name falls back from plate owner to organisation contact to the cached user
        // nickname. getPlateOwnerName() is trimmed before its blank check when it is present.
        if(parkingCardDTO.getPlateOwnerName() != null && !Utils.isNullString(parkingCardDTO.getPlateOwnerName().trim())){
            name = parkingCardDTO.getPlateOwnerName().trim();
        }else if(!Utils.isNullString(OrganizationHelper.getContactName())){
            name = OrganizationHelper.getContactName().trim();
        } else if (UserCacheSupport.get(this) != null) {
            if (!Utils.isNullString(UserCacheSupport.get(this).getNickName())) {
                name = UserCacheSupport.get(this).getNickName().trim();
            }
        }

        // A one-character name becomes "*". A longer name is passed to ParkUtil.replace with index
        // length minus 2 and '*'. A blank name hides the view.
        if(!Utils.isNullString(name)){
            int length = name.trim().length();
            if (length == 1) {
                mTvOwnerName.setText("*");
            } else if (length > 1) {
                mTvOwnerName.setText(ParkUtil.replace(name, name.length() - 2, '*'));
            }
        }else{
            mTvOwnerName.setVisibility(View.GONE);
        }

        if (!Utils.isNullString(parkingCardDTO.getPlateNumber())) {
            // Inserts a space after the first two characters, for example "AB12345" becomes "AB
            // 12345". The plate needs at least two characters here.
            mTvPlateNumber.setText(parkingCardDTO.getPlateNumber().substring(0, 2) + " " + parkingCardDTO.getPlateNumber().substring(2));
        }

        if (!Utils.isNullString(parkingCardDTO.getCardType())) {
            mTvCardType.setText(parkingCardDTO.getCardType());
        }


        mHandler.getExpiredRechargeInfo(parkingCardDTO.getParkingLotId(), parkingCardDTO.getPlateNumber());
    }

    /**
     * No action for the empty state; the error callback below is also a no-op.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retries the recharge-info request when the user acts on the network-blocked view.
        mHandler.getExpiredRechargeInfo(parkingCardDTO.getParkingLotId(), parkingCardDTO.getPlateNumber());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent notifyEvent) {
        // Ignores payment events that arrive before this screen has created an order; statuses
        // other than the three handled are ignored as well.
        if (mOrderId == null) {
            return;
        }
        if (notifyEvent.getStatus() == 0) {//支付成功
            // Opens the result screen with 1, the lot id and the stored order id before closing
            // this one.
            CardRechargeResultActivity.actionActivity(CardRenewalActivity.this, 1, parkingCardDTO.getParkingLotId(), mOrderId);
            //返回到车卡页面
            finish();
        } else if (notifyEvent.getStatus() == -2) {//取消支付
            new AlertDialog.Builder(CardRenewalActivity.this).setMessage("您已取消支付")
                    .setPositiveButton("我知道了", null)
                    .create().show();
        } else if (notifyEvent.getStatus() == -1) {//支付失败
            // 支付失败不跳结果页
            new AlertDialog.Builder(CardRenewalActivity.this).setMessage("支付失败，请重试")
                    .setPositiveButton("我知道了", null)
                    .create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applies a choice from the invoice dialog. The cancel item returns early, leaving the current
     * selection and label unchanged.
     */
    private class InvoiceTypeChooseListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem dialogItem) {
            // 65536: the dialog's cancel item
            if (dialogItem.id == 65536) {
                return;
            }
            // Stores the chosen id, which is 0 for the no-invoice item, and shows its title in the
            // invoice row.
            mInvoiceType = (long) dialogItem.getId();
            mTvInvoiceType.setText(dialogItem.getTitle());
            mInvoiceDialog.dismiss();
        }
    }
}
