/*
 * Lets the user edit a parking plate on a custom number keyboard and submits the change for one
 * parking lot. A caller starts it through actionActivityForResult, passing the lot id and the
 * current plate, which parseArgument reads back before the views are bound. The keyboard helper is
 * only built once the code view reports that its edit texts are loaded, so listeners that use it
 * must cope with it being unset. Typing drives the submit button's state through
 * onCodeFinishComplete. A click in state 1 sends the change through mHandler, whose callbacks
 * either restore the button or return the new plate to the caller with RESULT_OK.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.keyboard.KeyBoardEdtiText;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardView;
import com.taltevo.android.sdk.widget.keyboard.VerificationCodeView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ChangePlateNumberCommand;
import com.taltevo.rest.parking.ChangePlateNumberRestResponse;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;

import java.util.ArrayList;
import java.util.List;

public class PlateChangeActivity extends BaseFragmentActivity implements KeyboardNumberUtil.OnCodeFinishListener{

    private RelativeLayout mRlContainer;
    private SubmitMaterialButton mSubmit;
    private VerificationCodeView mVerificationcodeview;
    private NumberKeyboardView mKeyboardView;
    private KeyboardNumberUtil mKeyboardUtil;
    /**
     * Read only by loadCarNumber, which copies the plate of its first entry into the keyboard when
     * the list is not empty.
     */
    private List<ParkingCarVerificationDTO> mParkingCarVerificationDTOs = new ArrayList<>();
    private long mParkingLotId;

    /**
     * The extra keys here must match those read in parseArgument. On success the caller's
     * onActivityResult gets this requestCode, with the new plate under the same "plateNumber" key.
     */
    public static void actionActivityForResult(Activity activity, long parkingLotId, String plateNumber, int requestCode) {
        Intent intent = new Intent(activity, PlateChangeActivity.class);
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("plateNumber", plateNumber);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_change);
        initialize();
    }

    /**
     * Order matters: arguments are parsed first so that mParkingLotId and originalPlate are set
     * before any submit, and views must be bound before initListener attaches listeners to them.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Intent intent = getIntent();
        // A missing lot id falls back to 0 instead of failing.
        mParkingLotId = intent.getLongExtra("parkingLotId", 0);
        originalPlate = intent.getStringExtra("plateNumber");
    }


    private void initView() {
        mRlContainer = findViewById(R.id.rl_container);
        mVerificationcodeview = findViewById(R.id.verificationcodeview);
        mSubmit = findViewById(R.id.tv_submit);
        // Submit starts in state 0, and the click handler ignores taps until the button reaches
        // state 1.
        mSubmit.updateState(0);
        mKeyboardView = findViewById(R.id.keyboard_number_view);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // mKeyboardUtil is created only inside this callback, after the code view has built its
        // edit texts, so it stays null until then.
        mVerificationcodeview.setOnEtLoadEndListener(() -> {
            ArrayList<KeyBoardEdtiText> listEditText = mVerificationcodeview.getListEditText();
            mKeyboardUtil = new KeyboardNumberUtil(PlateChangeActivity.this, mKeyboardView, listEditText);
            mKeyboardUtil.setOnCodeFinishListener(PlateChangeActivity.this);
            // 在这里处理车牌号输入逻辑
            loadCarNumber();

        });
        mSubmit.setOnClickListener(mMildClickListener);
        mRlContainer.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            // A touch before the keyboard helper exists would throw on the null field, and the
            // catch swallows that. Returning false lets the touch go on to other handlers.
            try {
                if (mKeyboardUtil.isShow()) {
                    mKeyboardUtil.hideKeyboard();
                }
            }
            catch (Exception e) {

            }
            return false;
        });
    }

    //有已存车牌时填入输入框
    private Boolean loadCarNumber() {
        if (mParkingCarVerificationDTOs.size() > 0) {
            ParkingCarVerificationDTO parkingCarVerificationDTO = mParkingCarVerificationDTOs.get(0);
            String mCarNo = parkingCarVerificationDTO.getPlateNumber();
            if (!Utils.isNullString(mCarNo)) {
                mKeyboardUtil.setText(mCarNo);
                if (mCarNo.length() >= 7) {
                    setBtnUpdateState(1);
                }
            }

            return true;
        } else {
            return false;
        }

    }

    //更新操作按钮
    protected void setBtnUpdateState(int stateCode) {
        mSubmit.updateState(stateCode);
    }

    @Override
    public void onCodeFinishComplete(String code) {
        //输入完毕回调
        if(code.length() >= 7){
            setBtnUpdateState(1);
        }else{
            setBtnUpdateState(0);
        }
    }

    @Override
    public void onBackPressed() {
        //判断键盘是否显示 显示隐藏键盘
        if (mKeyboardUtil != null && mKeyboardUtil.isShow()) {
            mKeyboardUtil.hideKeyboard();
            return;
        }
        super.onBackPressed();
    }

    private void initData() {

    }

    /**
     * This listener reads mHandler only when it is clicked, so it can be declared before mHandler.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_submit) {
                // Only state 1 submits. Switching to state 2 straight away means further taps are
                // ignored while the request is pending.
                if (mSubmit.getState() == 1) {
                    //隐藏键盘
                    if (mKeyboardUtil.isShow()) {
                        mKeyboardUtil.hideKeyboard();
                    }
                    mSubmit.updateState(2);
                    String updatedPlate = mKeyboardUtil.toString();
                    // originalPlate is the plate the caller passed in, and the new plate is taken
                    // from the keyboard helper.
                    mHandler.changePlateNumber(mParkingLotId, originalPlate, updatedPlate);
                }
            }
        }
    };

    private String originalPlate;
    /**
     * Created during field initialization, before onCreate runs, and bound to this activity.
     */
    private ParkHandler mHandler = new ParkHandler(PlateChangeActivity.this) {


        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // Only request id 2038 is handled here: the server's message is shown and the button
            // goes back to state 1 so the user can retry. Other ids return false, so this handler
            // does not claim them.
            if (request.getId() == 2038) {
                ToastManager.show(PlateChangeActivity.this, errorDescription);
                mSubmit.updateState(1);
                return true;
            }
            return false;
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // Responses of any other type are ignored.
            if (response instanceof ChangePlateNumberRestResponse) {
                ChangePlateNumberRestResponse rsp = (ChangePlateNumberRestResponse) response;
                Byte status = rsp.getResponse().getStatus();
                // A null status, or any value other than 1, is treated as failure: the button is
                // re-enabled and a generic error toast is shown.
                if (status != null && status == 1) {
                    mSubmit.updateState(0);
                    ToastManager.show(PlateChangeActivity.this, "变更成功");
                    ChangePlateNumberCommand cmd = (ChangePlateNumberCommand)request.getCommand();
                    // The plate returned to the caller is the one sent in the request, with null
                    // turned into an empty string.
                    String changePlate = cmd.getChangePlate() == null ? "" : cmd.getChangePlate();
                    Intent intent = new Intent();
                    intent.putExtra("plateNumber", changePlate);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    mSubmit.updateState(1);
                    ToastManager.show(PlateChangeActivity.this, "系统出现故障，请稍后再试");
                }
            }
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Reacts only to request id 9999: RUNNING sets state 2, DONE returns it to 1, and QUIT
            // also shows a network-retry toast before returning it to 1.
            switch (state) {
                case RUNNING:
                    if (request.getId() == 9999) {

                        mSubmit.updateState(2);
                    }
                    break;

                case DONE:
                    if (request.getId() == 9999) {

                        mSubmit.updateState(1);
                    }
                    break;

                case QUIT:
                    if (request.getId() == 9999) {
                        ToastManager.show(PlateChangeActivity.this, R.string.net_error_wait_retry);

                        mSubmit.updateState(1);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void call(Request request) {
            // Requests are executed through the activity's executeRequest.
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }


        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener callback, Intent requestIntent, int requestCode) {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }
    };

}
