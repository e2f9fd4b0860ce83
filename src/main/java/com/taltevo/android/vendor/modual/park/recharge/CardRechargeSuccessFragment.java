/*
 * Shows the result screen after a parking card recharge or an application payment, filling views
 * from a ParkingRechargeOrderDTO passed in as JSON. newInstance stores the type and JSON as
 * arguments, onCreate reads them, and onCreateView inflates the layout, binds views, attaches the
 * shared click listener and fills the data. onActivityCreated builds a ParkHandler whose
 * completion callback takes the invoice URL response and redirects to it. The back button closes
 * the payment confirmation screen if one is recorded, and opens the main screen when no
 * ParkActivity is recorded.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.vendor.modual.park.workflow.PaymentConfirmActivity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.general.order.GorderPayType;
import com.taltevo.rest.parking.GetInvoiceUrlResponse;
import com.taltevo.rest.parking.GetInvoiceUrlRestResponse;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.parking.ParkingRechargeOrderStatus;
import com.taltevo.rest.rentalv2.InvoiceFlag;
import com.taltevo.rest.user.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CardRechargeSuccessFragment extends BaseFragment {
    public static final int TYPE_CARD_RECHARGE = 1;
    public static final int TYPE_APPLY_PROCESS = 2;
    private final String TAG = CardRechargeSuccessFragment.class.getSimpleName();
    /**
     * Formats the end period with a Chinese year-month-day pattern for the deadline row.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    private TextView mTvTips;
    private TextView mTvOwnerName;
    private TextView mTvPlateNumber;
    private TextView mTvCardRechargeAmount;

    private LinearLayout mPeriodTableRow;
    private TextView mTvValidityPeriod;

    private TextView mTvApplyInvoice;
    private TextView mBtnBack;

    private ParkHandler mHandler;

    private int mType;
    private String mJson;
    /**
     * Static and shared by every instance; "#.##" keeps at most two decimals and drops trailing
     * zeros, so 30.50 shows as "30.5" and 30.00 as "30".
     */
    private static DecimalFormat format = new DecimalFormat("#.##");

    private ParkingRechargeOrderDTO mParkingRechargeOrderDTO;


    /**
     * The type should be TYPE_CARD_RECHARGE or TYPE_APPLY_PROCESS, and the JSON string is parsed
     * later in initData.
     */
    public static CardRechargeSuccessFragment newInstance(int type, String rechargeOrderDTO) {
        CardRechargeSuccessFragment fragment = new CardRechargeSuccessFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("json", rechargeOrderDTO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so that mType and mJson are already set when onCreateView runs
        // initData.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_card_recharge_success, container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View view) {
        mTvTips = view.findViewById(R.id.tv_tips);
        mTvOwnerName = view.findViewById(R.id.tv_owner_name);
        mTvPlateNumber = view.findViewById(R.id.tv_plate_number);
        mTvCardRechargeAmount = view.findViewById(R.id.tv_card_recharge_amount);
        mPeriodTableRow = view.findViewById(R.id.tr_validity_period);
        mTvValidityPeriod = view.findViewById(R.id.tv_validity_period);
        mTvApplyInvoice = view.findViewById(R.id.tv_apply_invoice);
        mBtnBack = view.findViewById(R.id.btn_back);
    }

    private void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing "type" reads as 0, which matches neither constant, so initData then fills
            // only the fields shared by both types.
            mType = args.getInt("type", 0);
            mJson = args.getString("json");
        }
    }

    private void initListener() {
        mTvApplyInvoice.setOnClickListener(mMildClickListener);
        mBtnBack.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        // When parsing yields null, the method returns at once and every view stays as the layout
        // inflated it.
        mParkingRechargeOrderDTO = GsonHelper.fromJson(mJson, ParkingRechargeOrderDTO.class);

        if (mParkingRechargeOrderDTO == null) {
            return;
        }

        if (mType == TYPE_CARD_RECHARGE) {
            String ownerName = "";

            // The owner name falls back in order: the trimmed plate owner name, then the
            // organization contact name, then the cached user nickname. The blank check on the
            // trimmed value stops a name of only spaces from winning.
            if (!Utils.isNullString(mParkingRechargeOrderDTO.getPlateOwnerName())
                    && !Utils.isNullString(mParkingRechargeOrderDTO.getPlateOwnerName().trim())) {
                ownerName = mParkingRechargeOrderDTO.getPlateOwnerName().trim();
            } else if (!Utils.isNullString(OrganizationHelper.getContactName())) {
                ownerName = OrganizationHelper.getContactName().trim();
            } else if (UserCacheSupport.get(getContext()) != null && !Utils.isNullString(UserCacheSupport.get(getContext()).getNickName())) {
                ownerName = UserCacheSupport.get(getContext()).getNickName().trim();
            }

            // Each branch above trims, so length() equals trim().length() here. A one-character
            // name becomes "*", and a longer one is passed to ParkUtil.replace with index length
            // minus two and '*', e.g. index 1 for a three-character name.
            if (!Utils.isNullString(ownerName)) {
                if (ownerName.trim().length() == 1) {
                    mTvOwnerName.setText("*");
                } else if (ownerName.trim().length() > 1) {
                    mTvOwnerName.setText(ParkUtil.replace(ownerName, ownerName.length() - 2, '*'));
                }
            }

        } else if (mType == TYPE_APPLY_PROCESS) {
            // For the application payment type the tip text is replaced, and the cached nickname
            // is shown as is, without masking and without the plate owner name.
            mTvTips.setText("缴费成功！");
            UserInfo userInfo = UserCacheSupport.get(getContext());
            if (userInfo != null) {
                mTvOwnerName.setText(userInfo.getNickName());
            }
        }

        if (!Utils.isNullString(mParkingRechargeOrderDTO.getPlateNumber())) {
            mTvPlateNumber.setText(mParkingRechargeOrderDTO.getPlateNumber());
        }

        if (mParkingRechargeOrderDTO.getPrice() != null) {
            // The price gets a yuan sign in front, so 100.5 is shown as "¥100.5".
            mTvCardRechargeAmount.setText("¥" + format.format(mParkingRechargeOrderDTO.getPrice()));
        }

        if (mParkingRechargeOrderDTO != null && mParkingRechargeOrderDTO.getEndPeriod() != null) {
            // The formatted date fills the deadline string resource, and the row is made visible
            // only when an end period exists.
            mTvValidityPeriod.setText(getString(R.string.deadline, SDF.format(mParkingRechargeOrderDTO.getEndPeriod())));
            mPeriodTableRow.setVisibility(View.VISIBLE);
        }

        //个人缴费（或未指定缴费方式）、需要发票且已充值成功时，显示申请开票按钮
        boolean isPersonalPay = !(mParkingRechargeOrderDTO.getPayMode() != null && (mParkingRechargeOrderDTO.getPayMode() == null || mParkingRechargeOrderDTO.getPayMode() != GorderPayType.PERSON_PAY.getCode()));
        // isPersonalPay reduces to "pay mode is null or equals the PERSON_PAY code", because the
        // inner null test is always false once the outer one has passed. The null checks before
        // each == keep the boxed values from being unboxed when null, and the button appears only
        // when all three conditions hold.
        if (mParkingRechargeOrderDTO.getInvoiceFlag() != null
                && mParkingRechargeOrderDTO.getInvoiceFlag() == InvoiceFlag.NEED.getCode()
                && mParkingRechargeOrderDTO.getStatus() != null
                && mParkingRechargeOrderDTO.getStatus() == ParkingRechargeOrderStatus.RECHARGED.getCode()
                && isPersonalPay
                ) {
            mTvApplyInvoice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handler is built here, after the view exists. call sends requests through the
        // fragment's executeRequest; the progress, state and result-launch callbacks do nothing;
        // and onError returns false.
        mHandler = new ParkHandler(getActivity()) {
            @Override
            public void call(Request request) {
                CardRechargeSuccessFragment.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                CardRechargeSuccessFragment.this.onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };
    }

    /**
     * The cast assumes that every completed request on this handler is the invoice URL request,
     * the only one this fragment sends.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        GetInvoiceUrlRestResponse restResponse = (GetInvoiceUrlRestResponse) response;

        GetInvoiceUrlResponse result = restResponse.getResponse();

        if (result != null && !Utils.isNullString(result.getInvoiceUrl())) {
            try {
                // The URL is decoded as UTF-8 before the redirect, so for example "%2F" becomes
                // "/". A blank URL or a missing result leads to no redirect.
                UrlHandler.redirect(getContext(), URLDecoder.decode(result.getInvoiceUrl(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_apply_invoice) {
                // Only a non-null order number is checked, yet the order id is what gets sent for
                // the invoice URL.
                if (mParkingRechargeOrderDTO.getOrderNo() != null) {
                    mHandler.getInvoiceUrl(mParkingRechargeOrderDTO.getId());
                }
            } else if (v.getId() == R.id.btn_back) {
                //finish掉缴费确认页面
                if (PaymentConfirmActivity.mActivity != null) {
                    // This is a static reference kept by PaymentConfirmActivity, and it is only
                    // used when it is non-null.
                    PaymentConfirmActivity.mActivity.finishActivityForResult();
                }
                // With no ParkActivity recorded, the main screen is opened before this activity
                // closes, so the user is not left without a screen.
                if (ParkActivity.mActivity == null) {
                    //没有ParkActivity时回到主页
                    MainActivity.actionActivity(getActivity());
                }
                // The host activity finishes in both cases, after the other screens have been
                // handled.
                getActivity().finish();
            }
        }
    };

}
