package com.taltevo.android.vendor.modual.park.tempcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.GetRechargeOrderResultRestResponse;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.parking.ParkingRechargeOrderStatus;

/**
 * 充值临时卡结果
 */
@Router(value = "parking/tempFeeStatus", longParams = {"orderId"})
public class TempCardRechargeResultActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private static final String TAG = TempCardRechargeResultActivity.class.getSimpleName();

    private Long mOrderId;
    private long mParkingLotId;

    private UiProgress mProgress;
    private FrameLayout mFrameRoot;
    private FrameLayout mContentContainer;

    // SINGLE_TOP reuses this screen if it is already on top. The ids go in as primitive longs,
    // matching getLongExtra in loadData.
    public static void actionActivity(Context context, long parkingLotId, long orderId) {
        Intent intent = new Intent(context, TempCardRechargeResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_cate);
        initView();
        initListener();
        loadData();
        AppManager.addActivity(this);
    }

    private void initView() {
        mFrameRoot = findViewById(R.id.frame_root);
        mContentContainer = findViewById(R.id.content_container);
        // UiProgress takes this activity as its Callback and covers the content container,
        // starting in the loading state until a response or error arrives.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mContentContainer, null);
        mProgress.loading();
    }

    private void initListener() {

    }

    private void loadData() {
        Intent intent = getIntent();
        // Missing extras default to 0, so the query then runs with id 0.
        mParkingLotId = intent.getLongExtra("parkingLotId", 0);
        mOrderId = intent.getLongExtra("orderId", 0);
        mHandler.getRechargeOrderResult(mParkingLotId, mOrderId);
    }

    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            TempCardRechargeResultActivity.this.executeRequest(request);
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
            mProgress.networkblocked(error);
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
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

    // Marks loading as done before inspecting the body; with a null order or status, nothing is
    // replaced.
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        mProgress.loadingSuccess();
        ParkingRechargeOrderDTO dto = ((GetRechargeOrderResultRestResponse) response).getResponse();
        final String json = GsonHelper.toJson(dto);
        if (dto != null && dto.getStatus() != null) {
            Byte status = dto.getStatus();
            if (status == null) {
                return;
            }
            // Only FAILED shows the failure fragment, with the server's error description. Every
            // other status shows the success fragment, and both fragments get the same order JSON.
            switch (ParkingRechargeOrderStatus.fromCode(status)) {
                case FAILED:
                    // Replacing android.R.id.content swaps out the whole window content.
                    // commitAllowingStateLoss lets the commit go through even if the response
                    // arrives after the activity has saved its state.
                    getSupportFragmentManager().beginTransaction().
                            replace(android.R.id.content, TempCardRechargeFailFragment.newInstance(dto.getErrorDescription(), json)).commitAllowingStateLoss();
                    break;
                default:
                    getSupportFragmentManager().beginTransaction().
                            replace(android.R.id.content, TempCardRechargeSuccessFragment.newInstance(json)).commitAllowingStateLoss();
                    break;
            }
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Repeats the query with the ids that loadData stored.
        mHandler.getRechargeOrderResult(mParkingLotId, mOrderId);
    }
}
