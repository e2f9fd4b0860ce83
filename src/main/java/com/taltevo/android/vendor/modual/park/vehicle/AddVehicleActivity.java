/*
 * Screen for entering a new licence plate and an optional car brand, which are returned to the
 * caller as an activity result. The caller passes the vehicles already bound as JSON. The plate is
 * typed on a custom number keyboard that exists only after the code view has loaded its edit
 * texts, and the keyboard's finish callback sets the confirm button state. The brand arrives from
 * the brand screen as a GetBrandEvent over EventBus, which is registered in onCreate and
 * unregistered in onDestroy. Confirm rejects a plate equal to an existing one, ignoring case, and
 * otherwise finishes with the plate and brand fields.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.keyboard.KeyBoardEdtiText;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardView;
import com.taltevo.android.sdk.widget.keyboard.VerificationCodeView;
import com.taltevo.android.vendor.modual.park.apply.BrandActivity;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddVehicleActivity extends BaseFragmentActivity implements KeyboardNumberUtil.OnCodeFinishListener {

    private TextView mTvBrand;
    private LinearLayout mBrandContainer;
    private RelativeLayout rootContainer;
    /**
     * Vehicles already bound, parsed from the json extra. They are used only for the duplicate
     * plate check.
     */
    private List<ParkingCarVerificationDTO> mDTOs = new ArrayList<>();
    private SubmitMaterialButton mBtnConfirm;
    private KeyboardNumberUtil mKeyboardUtil;
    private NumberKeyboardView mKeyboardView;

    /**
     * Brand selection from the last GetBrandEvent. With no brand picked these stay null, null and
     * 0, and those values still go into the result.
     */
    private String carBrand;
    private String carSeriesName;
    private long carSeriesId;

    /**
     * Starts the screen for a result with request code 1. The context must be an Activity because
     * it is cast to one.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, AddVehicleActivity.class);
        intent.putExtra("json", json);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        // The isRegistered check keeps EventBus from being asked to register this subscriber
        // twice, which it rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String json = getIntent().getStringExtra("json");
        mDTOs = GsonHelper.fromJson(json, new TypeToken<List<ParkingCarVerificationDTO>>() {
        }.getType());
        final VerificationCodeView verificationCodeView = findViewById(R.id.verificationcodeview);
        mKeyboardView = findViewById(R.id.keyboard_number_view);
        // mKeyboardUtil stays null until this load-end callback runs, so any code that reaches it
        // earlier meets a null helper.
        verificationCodeView.setOnEtLoadEndListener(new VerificationCodeView.OnEtLoadEndListener() {
            @Override
            public void onLoadEnd() {
                ArrayList<KeyBoardEdtiText> etList = verificationCodeView.getListEditText();
                mKeyboardUtil = new KeyboardNumberUtil(AddVehicleActivity.this, mKeyboardView, etList);
                mKeyboardUtil.setOnCodeFinishListener(AddVehicleActivity.this);
            }
        });

        rootContainer = findViewById(R.id.root_container);

        mBrandContainer = findViewById(R.id.brand_container);
        mTvBrand = findViewById(R.id.tv_brand);
        mBrandContainer.setOnClickListener(mMildClickListener);

        mBtnConfirm = findViewById(R.id.btn_confirm);
        // Starts in state 0, and onCodeFinishComplete moves it to 1 once the input is long enough.
        mBtnConfirm.updateState(0);
        mBtnConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The entered plate is the keyboard helper's string form. It is compared with each
                // stored plate, ignoring case, and empty stored plates are skipped.
                String plateNumberInput = mKeyboardUtil.toString();
                for (ParkingCarVerificationDTO dto : mDTOs) {
                    String plateNumber = dto.getPlateNumber();
                    if (!Utils.isEmpty(plateNumber) && plateNumber.equalsIgnoreCase(plateNumberInput)) {
                        // A match shows a notice and returns, so the screen stays open for another
                        // plate.
                        new AlertDialog.Builder(AddVehicleActivity.this)
                                .setTitle(R.string.dialog_title_hint)
                                .setMessage("该车牌已存在，请重新输入")
                                .setPositiveButton("确定", null).create()
                                .show();
                        return;
                    }
                }

                // No duplicate was found, so the plate, brand and series details go back with
                // RESULT_OK.
                Intent data = new Intent()
                        .putExtra("plateNumber", plateNumberInput)
                        .putExtra("carBrand", carBrand)
                        .putExtra("carSeriesName", carSeriesName)
                        .putExtra("carSeriesId", carSeriesId);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        rootContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the root hides the keyboard when it is shown. The catch swallows any
                // failure, including a null helper before the code view has loaded. Returning
                // false leaves the touch to other handlers.
                try {
                    if (mKeyboardUtil.isShow()) {
                        mKeyboardUtil.hideKeyboard();
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.brand_container:
                    BrandActivity.actionActivity(AddVehicleActivity.this);
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread, so the brand TextView can be updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        //改变绑定车牌的品牌显示名

        carBrand = event.carBrand;
        carSeriesName = event.name;
        carSeriesId = event.id;
        mTvBrand.setText(event.carBrand + " " + event.name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCodeFinishComplete(String s) {
        // Seven or more characters set state 1, and anything shorter sets state 0. Six characters
        // keep state 0, and a seventh moves it to 1.
        if (s.length() >= 7) {
            mBtnConfirm.updateState(1);
        } else {
            mBtnConfirm.updateState(0);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the keyboard is shown, back only hides it and skips the base key handling, so the
        // screen stays open. The null check covers a back press before the keyboard exists.
        if (keyCode == KeyEvent.KEYCODE_BACK && mKeyboardUtil != null && mKeyboardUtil.isShow()) {
            mKeyboardUtil.hideKeyboard();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
