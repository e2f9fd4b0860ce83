/*
 * Shows a parking card's owner, plate, card type and validity, loads the lot's recharge rates into
 * a selectable grid, and turns the chosen rate into a payment order. It has two launch modes. The
 * card mode ("json" extra) places a general order (request 2033) and opens its pay URL. The
 * open-card mode ("json2" extra) places a recharge order (request 1004), hands it to ZlPayManager
 * and waits for a PaymentNotifyEvent. All network results come back through mHandler by request id
 * (1003 rates, 2035 invoice types, 1004, 2033) into onRequestComplete, and onCreate must parse the
 * intent before loadData reads the parsed fields.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.recharge.adapter.RechargeGridAdapter;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.vendor.modual.park.widget.GridSpacingItemDecoration;
import com.taltevo.android.vendor.modual.park.workflow.PaymentConfirmActivity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.parking.CreateParkingRechargeGeneralOrderRestResponse;
import com.taltevo.rest.parking.CreateParkingRechargeOrderRestResponse;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;
import com.taltevo.rest.parking.ListParkingRechargeRatesRestResponse;
import com.taltevo.rest.parking.OpenCardInfoDTO;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingInvoiceTypeDTO;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingRechargeRateDTO;
import com.taltevo.rest.parking.ParkingSupportOnlinePaidStatus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardRechargeActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private FrameLayout mFrameRoot;

    private LinearLayout mContentContainer;

    private UiProgress mProgress;

    private TextView mTvOwnerName;
    private TextView mTvPlateNumber;
    private TextView mTvCardType;
    private TextView mTvValidityPeriod;
    private RecyclerView mRecyclerView;
    private TextView mTvPlateChange;
    private TextView mTvSpecialPrice;
    private View mDivider;
    private LinearLayout mInvoiceContainer;
    private TextView mTvInvoiceType;
    private SubmitMaterialButton mBtnConfirm;
    private TextView tvTips;

    /**
     * Turns the card's end time into a year-month-day string with Chinese unit characters; it is
     * used only from loadData on the UI thread.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * Null until a non-empty rate list arrives, and the confirm click uses that null to choose
     * between placing an order and closing the screen.
     */
    private ParkingRechargeRateDTO parkingRechargeRateDTO;//选中的
    private RechargeGridAdapter mAdapter;
    private String json;

    private long mOwnerId;
    private List<ParkingInvoiceTypeDTO> mParkingInvoiceTypeDTOs = new ArrayList<>();
    private BottomDialog mInvoiceDialog;
    private Long mInvoiceType;
    private String mPlateNumber;
    private String mPlateOwnerName = "";
    private String mCardNumber;
    private String mPhone;
    private Long mEndTime;
    private Long mOrderId;
    private String mFreeAmount;
    private ParkingCardDTO parkingCardDTO;
    private OpenCardInfoDTO openCardInfoDTO;

    /**
     * Defaults to SUPPORT, but in card mode it takes the DTO value, which may be null; the confirm
     * check tests for null before comparing.
     */
    private Byte isSupportOnlinePaid = ParkingSupportOnlinePaidStatus.SUPPORT.getCode();
    private AlertDialog mAlertDialog;

    private String mCardType;
    private Long mParkingLotId;
    private Byte invoiceFlag;

    private ParkingLotDTO mParkingLotDTO;

    private int mRemainingChangeTimes;//年卡车牌剩余的变更次数
    /**
     * Stays false outside card mode, because initPlateChangeData only sets it when both the
     * parking lot and the card DTO were parsed.
     */
    private boolean isNotRemainTimes;//  当前剩余变更次数是否小于等于 0
    private String monthlyDiscount;  //月卡折扣

    /**
     * Card-mode launcher: json is a ParkingCardDTO, parkingLotJsonDto is optional, and the Byte
     * flag travels as a Serializable extra, so parseArguments reads it back with
     * getSerializableExtra.
     */
    public static void actionActivity(Context context, String json, Byte invoiceFlag, String parkingLotJsonDto) {
        Intent intent = new Intent(context, CardRechargeActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("parkingLotJsonDto", parkingLotJsonDto);
        intent.putExtra("invoiceFlag", invoiceFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Open-card launcher: it puts the DTO under "json2" rather than "json", which is what sends
     * parseArguments into its open-card branch.
     */
    public static void actionActivity(Context context, String phone, String json, long ownerId) {
        Intent intent = new Intent(context, CardRechargeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("ownerId", ownerId);
        intent.putExtra("json2", json);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Routes request state, results and errors back into the activity. While an order request
     * (1004 or 2033) runs, the confirm button goes to state 2, and on QUIT, DONE or error it
     * returns to state 1.
     */
    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    switch (request.getId()) {
                        case 1004: //充值订单
                        case 2033: { //通用充值订单
                            mBtnConfirm.updateState(2);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                case QUIT:
                case DONE:
                    switch (request.getId()) {
                        case 1004:
                        case 2033: {
                            mBtnConfirm.updateState(1);
                            break;
                        }
                        // When the rate request finishes, the progress view is told networkNo; the
                        // success path in onRequestComplete separately calls loadingSuccess.
                        case 1003: { //充值费率列表
                            mProgress.networkNo();
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                default:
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
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void call(Request request) {
            executeRequest(request);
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
        public boolean onError(RestRequestBase request, int errCode, String errDescription) {
            int id = request.getId();
            switch (id) {
                case 1003: {
                    mProgress.networkblocked(errCode);
                    return true;
                }
                case 1004:
                case 2033: {
                    mBtnConfirm.updateState(1);
                    return false;
                }
                default:
                    return false;
            }
        }
    };

    /**
     * Casts each response to the type its request id implies, so an id and its response class must
     * stay paired.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case 1003: {
                List<ParkingRechargeRateDTO> response1 = ((ListParkingRechargeRatesRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(response1)) {
                    // Compares each non-null price against 10000. For example, prices 300, 900 and
                    // 12000 give two columns, while 300, 900 and 9999 give three. compareTo not
                    // being -1 means the price is greater than or equal to the threshold.
                    BigDecimal baseLinePrice = BigDecimal.valueOf(10000);    //存在价格大于等于baseLinePrice时一行2个，否则一行3个
                    int mSpanCount = 3;
                    for (ParkingRechargeRateDTO dto : response1) {
                        if (dto.getPrice() != null) {
                            if (dto.getPrice().compareTo(baseLinePrice) != -1) {  //  dto.getPrice()  >= baseLinePrice
                                mSpanCount = 2;
                                break;
                            }
                        }
                    }
                    mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(mSpanCount, StaticUtils.dpToPixel(8), false));
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setNestedScrollingEnabled(false);
                    mRecyclerView.setLayoutManager(new GridLayoutManager(this, mSpanCount));
                    // The monthly discount is passed to the adapter together with the rates; the
                    // adapter later supplies the final selection through getSelectedItem.
                    mAdapter = new RechargeGridAdapter(response1, monthlyDiscount);
                    mRecyclerView.setAdapter(mAdapter);
                    //默认选中第一项
                    parkingRechargeRateDTO = response1.get(0);
                    mBtnConfirm.setText("确定");
                } else {//费率列表为空
                    // With no rates, the grid is hidden and the button reads "返回". Because
                    // parkingRechargeRateDTO stays null, a click only closes this screen and
                    // PaymentConfirmActivity.
                    mRecyclerView.setVisibility(View.GONE);
                    mBtnConfirm.setText("返回");

                }
                mProgress.loadingSuccess();
                break;
            }
            case 2035: { //发票类型
                // The first invoice type becomes the preselected mInvoiceType and label. An empty
                // list hides the whole invoice row.
                mParkingInvoiceTypeDTOs = ((ListParkingInvoiceTypesRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)) {
                    ParkingInvoiceTypeDTO parkingInvoiceTypeDTO = mParkingInvoiceTypeDTOs.get(0);
                    mInvoiceType = parkingInvoiceTypeDTO.getId();
                    mTvInvoiceType.setText(parkingInvoiceTypeDTO.getName());
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    mDivider.setVisibility(View.GONE);
                    mInvoiceContainer.setVisibility(View.GONE);
                }
                break;
            }
            case 2033: {
                CreateParkingRechargeGeneralOrderRestResponse restResponse = (CreateParkingRechargeGeneralOrderRestResponse) response;
                // General orders are paid through the returned URL; mOrderId is not set here, so
                // onPaymentNotifyEvent ignores events for this path.
                UrlHandler.redirect(this, restResponse.getResponse().getPayUrl());
                break;
            }
            case 1004: {
                CreateParkingRechargeOrderRestResponse restResponse = (CreateParkingRechargeOrderRestResponse) response;
                CommonOrderDTO response1 = restResponse.getResponse();
                if (null != response1) {
                    // Expects a numeric order number; a null or empty one is stored as 0L. Any
                    // non-null value also enables onPaymentNotifyEvent.
                    mOrderId = Utils.isNullString(response1.getOrderNo()) ? 0L : Long.parseLong(response1.getOrderNo());
                    ZlPayOrderInfoDTO zlPayOrderInfoDTO = new ZlPayOrderInfoDTO();
                    zlPayOrderInfoDTO.orderType = response1.getOrderType();
                    zlPayOrderInfoDTO.subject = response1.getSubject();
                    zlPayOrderInfoDTO.body = response1.getBody();
                    zlPayOrderInfoDTO.totalFee = String.valueOf(response1.getTotalFee());

                    zlPayOrderInfoDTO.orderNo = response1.getOrderNo();
                    zlPayOrderInfoDTO.signature = response1.getSignature();
                    zlPayOrderInfoDTO.appKey = response1.getAppKey();
                    zlPayOrderInfoDTO.timestamp = response1.getTimestamp();  //选填
                    zlPayOrderInfoDTO.randomNum = response1.getRandomNum(); //选填
                    // The outcome returns asynchronously as a PaymentNotifyEvent handled on the
                    // main thread.
                    ZlPayManager.getInstance().pay(this, zlPayOrderInfoDTO);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Acts only after a 1004 order response set mOrderId. Status 0 opens the result screen (type
     * 1, lot id, order id) and closes both this activity and PaymentConfirmActivity. Status -2
     * shows a cancel notice, -1 shows a failure notice, and any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (mOrderId != null) {
            if (event.getStatus() == 0) {
                CardRechargeResultActivity.actionActivity(this, 1, mParkingLotId, mOrderId);
                finish();
                if (PaymentConfirmActivity.mActivity != null) {
                    PaymentConfirmActivity.mActivity.finishActivityForResult();
                }
            } else if (event.getStatus() == -2) {
                new AlertDialog.Builder(this)
                        .setMessage("您已取消支付")
                        .setPositiveButton("我知道了", null)
                        .create()
                        .show();
            } else if (event.getStatus() == -1) {
                new AlertDialog.Builder(this)
                        .setMessage("支付失败，请重试")
                        .setPositiveButton("我知道了", null)
                        .create()
                        .show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before listeners are attached and the intent is parsed before loadData,
        // because each step reads fields set by the one before it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        AppManager.addActivity(this);
        initView();
        initListener();
        parseArguments();
        loadData();
    }

    private void initView() {
        mFrameRoot = findViewById(R.id.frame_root);
        mContentContainer = findViewById(R.id.content_container);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFrameRoot, null);
        mProgress.loading();
        mTvOwnerName = findViewById(R.id.tv_owner_name);
        mTvPlateNumber = findViewById(R.id.tv_plate_number);
        mTvCardType = findViewById(R.id.tv_card_type);
        mTvValidityPeriod = findViewById(R.id.tv_validity_period);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvPlateChange = findViewById(R.id.tv_plate_change);
        mTvSpecialPrice = findViewById(R.id.tv_special_price);
        mDivider = findViewById(R.id.divider);
        mInvoiceContainer = findViewById(R.id.invoice_container);
        mTvInvoiceType = findViewById(R.id.tv_invoice_type);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        tvTips = findViewById(R.id.tv_tips);
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mInvoiceContainer.setOnClickListener(mMildClickListener);
        mTvPlateChange.setOnClickListener(mMildClickListener);
    }

    /**
     * Picks the mode by whether the "json" extra is non-empty. Open-card mode leaves invoiceFlag,
     * mEndTime and mFreeAmount null, so loadData hides the invoice row and special price and skips
     * the validity text.
     */
    private void parseArguments() {
        final Intent intent = getIntent();
        json = intent.getStringExtra("json");
        String parkingLotJson = intent.getStringExtra("parkingLotJsonDto");
        if (!Utils.isNullString(parkingLotJson)) {
            mParkingLotDTO = GsonHelper.fromJson(parkingLotJson, ParkingLotDTO.class);
        }
        if (!Utils.isNullString(json)) {
            parkingCardDTO = GsonHelper.fromJson(json, ParkingCardDTO.class);

            // The invoice flag is read only in card mode, matching the first actionActivity
            // overload that supplies it.
            invoiceFlag = (Byte) intent.getSerializableExtra("invoiceFlag");
            monthlyDiscount = parkingCardDTO.getMonthlyDiscount();
            mPlateNumber = parkingCardDTO.getPlateNumber();
            mCardType = parkingCardDTO.getCardType();
            mEndTime = parkingCardDTO.getEndTime();
            mPlateOwnerName = parkingCardDTO.getPlateOwnerName();
            this.mFreeAmount = parkingCardDTO.getFreeAmount();
            this.mParkingLotId = parkingCardDTO.getParkingLotId();
            this.mCardNumber = parkingCardDTO.getCardNumber();
            mPhone = parkingCardDTO.getPlateOwnerPhone();
            isSupportOnlinePaid = parkingCardDTO.getIsSupportOnlinePaid();
            mRemainingChangeTimes = parkingCardDTO.getRemainingChangeTimes() == null ? 0 : parkingCardDTO.getRemainingChangeTimes();
        } else {
            // In open-card mode, phone and owner id come from separate extras rather than from the
            // DTO, and both are later sent with the 1004 order.
            openCardInfoDTO = GsonHelper.fromJson(intent.getStringExtra("json2"), OpenCardInfoDTO.class);
            mPlateNumber = openCardInfoDTO.getPlateNumber();
            mCardType = openCardInfoDTO.getCardType();
            mPlateOwnerName = openCardInfoDTO.getPlateOwnerName();
            mParkingLotId = openCardInfoDTO.getParkingLotId();
            mCardNumber = openCardInfoDTO.getCardNumber();
            monthlyDiscount = openCardInfoDTO.getMonthlyDiscount();
            mPhone = intent.getStringExtra("phone");
            mOwnerId = intent.getLongExtra("ownerId", 0L);
            setTitle("开通月卡");
        }
    }

    /**
     * 线上充值月卡可享x折优惠
     *
     * @param discount x
     */
    private void loadMonthlyDiscount(String discount) {
        // For example, a discount of "9" produces the note "线上充值月卡可享9折优惠"; a null or empty
        // discount hides the tip.
        if (!Utils.isNullString(discount)) {
            tvTips.setText("注：线上充值月卡可享" + discount + "折优惠");
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        loadMonthlyDiscount(monthlyDiscount);
        // The invoice types are requested only when the lot's flag equals SUPPORT. Otherwise the
        // row and divider are hidden and mInvoiceType stays null.
        if (invoiceFlag != null && invoiceFlag == ParkingConfigFlag.SUPPORT.getCode()) {
            mDivider.setVisibility(View.VISIBLE);
            mInvoiceContainer.setVisibility(View.VISIBLE);
            mHandler.listParkingInvoiceTypes(mParkingLotId);
        } else {
            mDivider.setVisibility(View.GONE);
            mInvoiceContainer.setVisibility(View.GONE);
        }
        // The name falls back in this order: the plate owner's name, then the organization contact
        // name, then the cached user's nickname. If none is set, the name view is hidden.
        String name = "";
        // Its initial value is "", but either DTO can replace it with null, so null is checked first.
        if (mPlateOwnerName != null && !Utils.isNullString(mPlateOwnerName.trim())) {//车辆绑定的姓名
            name = mPlateOwnerName.trim();
        } else if (!Utils.isNullString(OrganizationHelper.getContactName())) {//用户姓名
            name = OrganizationHelper.getContactName().trim();
        } else if (UserCacheSupport.get(this) != null && !Utils.isNullString(UserCacheSupport.get(this).getNickName())) {
            name = UserCacheSupport.get(this).getNickName().trim();
        }
        if (!Utils.isNullString(name)) {
            int length = name.trim().length();
            // A one-character name is shown as a single "*"; longer names go through
            // ParkUtil.replace with index length minus two, for example 3 for a five-character
            // name.
            if (length == 1) {
                mTvOwnerName.setText("*");
            } else if (length > 1) {
                mTvOwnerName.setText(ParkUtil.replace(name, name.length() - 2, '*'));
            }
        } else {
            mTvOwnerName.setVisibility(View.GONE);
        }
        if (!Utils.isNullString(mPlateNumber)) {
            // Splits the plate after its second character, so "粤B12345" shows as "粤B 12345"; this
            // needs at least two characters.
            mTvPlateNumber.setText(mPlateNumber.substring(0, 2) + " " + mPlateNumber.substring(2));
        }
        if (!Utils.isNullString(mCardType)) {
            mTvCardType.setText(mCardType);
        }
        if (mEndTime != null) {
            // DateFormat.format(Object) treats the Long as epoch milliseconds.
            mTvValidityPeriod.setText("有效期至" + SDF.format(mEndTime));
        }
        if (!Utils.isNullString(mFreeAmount)) {
            mTvSpecialPrice.setVisibility(View.VISIBLE);
            mTvSpecialPrice.setText(mFreeAmount);
        } else {
            mTvSpecialPrice.setVisibility(View.GONE);
        }
        // Plate-change visibility is settled before the rate request goes out, since the rate
        // request is the step that ends the loading state.
        initPlateChangeData();
        mHandler.listParkingRechargeRates(mParkingLotId, mCardNumber, mPlateNumber);
    }

    /**
     * 控制车牌变更的显示，以及年卡车牌变更次数逻辑处理
     */
    private void initPlateChangeData() {
        //单位开关为是时显示“变更车牌”按钮；限制开关开启且剩余次数不大于0时，点击只提示不跳转
        if (mParkingLotDTO != null && parkingCardDTO != null) {
            // The lot's change flag controls visibility. The limit flag and the card's remaining
            // count are read as 0 when null. For example, limit 1 with 0 remaining blocks changes,
            // while limit 0 with 0 remaining still allows them.
            Byte flag = mParkingLotDTO.getChangePlateFlag();
            Byte times = mParkingLotDTO.getLimitChangePlateFlag() == null ? 0 : mParkingLotDTO.getLimitChangePlateFlag();
            int currentTime = parkingCardDTO.getRemainingChangeTimes() == null ? 0 : parkingCardDTO.getRemainingChangeTimes(); //年卡 剩余车牌更换次数
            boolean isShowPlateChange = (flag != null && flag == 1);//按钮是否显示，按单位开关作为能否支持变更车牌标准
            isNotRemainTimes = times == 1 && currentTime <= 0;
            mTvPlateChange.setVisibility(isShowPlateChange ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mHandler.listParkingRechargeRates(mParkingLotId, mCardNumber, mPlateNumber);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    /**
     * Handles the confirm button, the invoice row and the plate-change link, telling them apart by
     * view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_confirm) {
                if (parkingRechargeRateDTO != null) {
                    // The adapter's current selection replaces the default first rate, so a rate
                    // the user tapped is what gets ordered.
                    parkingRechargeRateDTO = mAdapter.getSelectedItem();
                    // When online payment is not supported, a dialog built once and reused is
                    // shown, and its button closes this screen and PaymentConfirmActivity. No
                    // order is placed.
                    if (null != isSupportOnlinePaid && isSupportOnlinePaid == ParkingSupportOnlinePaidStatus.NOTSUPPORT.getCode()) {
                        if (null == mAlertDialog) {
                            mAlertDialog = new AlertDialog.Builder(CardRechargeActivity.this)
                                    .setTitle(R.string.dialog_title_hint)
                                    .setMessage("抱歉，该车牌号不支持线上支付。")
                                    .setPositiveButton("好的",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    if (!isFinishing()) {
                                                        CardRechargeActivity.this.finish();
                                                        if (PaymentConfirmActivity.mActivity != null) {
                                                            PaymentConfirmActivity.mActivity.finish();
                                                        }
                                                    }
                                                }
                                            })
                                    .create();
                        }
                        mAlertDialog.show();
                        return;
                    }
                    // Card mode sends the general order (2033) with the chosen invoice type.
                    // Open-card mode sends the recharge order (1004) with the DTO's order type and
                    // mOwnerId.
                    if (parkingCardDTO != null) {
                        mHandler.createParkingRechargeGeneralOrder(mParkingLotId, mPlateNumber, mPlateOwnerName, mPhone,
                                mCardNumber, parkingRechargeRateDTO.getRateToken(), parkingRechargeRateDTO.getRateName(),
                                parkingRechargeRateDTO.getMonthCount().intValue(), parkingRechargeRateDTO.getPrice(), null, mInvoiceType);
                    } else {
                        mHandler.createParkingRechargeOrder(mParkingLotId, mPlateNumber, mPlateOwnerName, mPhone,
                                mCardNumber, parkingRechargeRateDTO.getRateToken(), parkingRechargeRateDTO.getRateName(),
                                parkingRechargeRateDTO.getMonthCount().intValue(), parkingRechargeRateDTO.getPrice(), openCardInfoDTO.getOrderType(), null, mOwnerId);
                    }
                } else {
                    // Reached only when no rate was loaded, matching the "返回" label set for an
                    // empty list.
                    finish();
                    if (PaymentConfirmActivity.mActivity != null) {
                        PaymentConfirmActivity.mActivity.finish();
                    }
                }
            } else if (v.getId() == R.id.invoice_container) {
                // The dialog is built once from the first invoice-type list, with an extra "不需要发票"
                // item whose id 0 becomes mInvoiceType when picked. Type ids are narrowed to int
                // for the dialog items.
                if (CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)) {
                    if (mInvoiceDialog == null) {
                        ArrayList<BottomDialogItem> data = new ArrayList<>();
                        for (ParkingInvoiceTypeDTO parkingInvoiceTypeDTO : mParkingInvoiceTypeDTOs) {
                            data.add(new BottomDialogItem(parkingInvoiceTypeDTO.getId().intValue(), parkingInvoiceTypeDTO.getName()));
                        }
                        data.add(new BottomDialogItem(0, "不需要发票"));
                        mInvoiceDialog = new BottomDialog(CardRechargeActivity.this, data, new InvoiceTypeChooseListener());
                    }
                    mInvoiceDialog.show();
                }
            } else if (v.getId() == R.id.tv_plate_change) {//点击车牌变更
                // The toast shown here reports that today's limit for changing the card's plate is
                // used up. Otherwise the plate-change screen opens with request code 10001, which
                // onActivityResult handles.
                if (isNotRemainTimes) {
                    ToastManager.show(CardRechargeActivity.this, "今日变更月卡车牌次数已达上限，请明天0点后再来变更。");
                } else {
                    PlateChangeActivity.actionActivityForResult(CardRechargeActivity.this, mParkingLotId, mPlateNumber, 10001);
                }
            }
        }
    };

    private class InvoiceTypeChooseListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem bottomDialogItem) {
            // An item whose id is 65536 is ignored and leaves the dialog open.
            if (bottomDialogItem.id == 65536) {
                return;
            }
            // The dialog id is widened back to Long, so the "no invoice" choice is stored as 0L
            // rather than null.
            mInvoiceType = Long.valueOf(bottomDialogItem.getId());
            mTvInvoiceType.setText(bottomDialogItem.getTitle());
            mInvoiceDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back, like the home button and the close paths on confirm, also closes
        // PaymentConfirmActivity so the user does not return to it.
        if (PaymentConfirmActivity.mActivity != null) {
            PaymentConfirmActivity.mActivity.finish();
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // mSupportHomeMenuFinish is inherited. When it is set, the home button closes this screen
        // and PaymentConfirmActivity.
        if (mSupportHomeMenuFinish && item.getItemId() == android.R.id.home) {
            if (PaymentConfirmActivity.mActivity != null) {
                PaymentConfirmActivity.mActivity.finish();
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //变更车牌回调
        if (resultCode == RESULT_OK && requestCode == 10001) {
            if (data != null) {
                String plateNumber = data.getStringExtra("plateNumber");
                if (!TextUtils.isEmpty(plateNumber)) {
                    mPlateNumber = plateNumber;
                    parkingCardDTO.setPlateNumber(mPlateNumber);

                    Integer times = parkingCardDTO.getRemainingChangeTimes();
                    if (times != null) {
                        Integer newTimes = times - 1;
                        parkingCardDTO.setRemainingChangeTimes(newTimes >= 0 ? newTimes : 0);
                    }

                    if (!Utils.isNullString(mPlateNumber)) {
                        mTvPlateNumber.setText(mPlateNumber.substring(0, 2) + " " + mPlateNumber.substring(2));
                    }
                    initPlateChangeData();
                    // Returning here skips the superclass handler once the plate result has been
                    // used. Other results are passed through to it.
                    return;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



}
