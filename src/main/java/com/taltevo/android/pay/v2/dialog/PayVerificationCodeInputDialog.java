/*
 * The constructor builds the whole window and wires every click to one listener field. Nothing is
 * sent from here: the host gets onRequestGetVerificationCode when a new code is asked for, and
 * onConfirm with the typed code. The count down is the only running state: startCountDownTimer
 * begins it, each tick rewrites the button, onFinish restores it, and dismiss cancels it.
 */
package com.taltevo.android.pay.v2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.android.pay.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;

/**
 * Bottom-sheet dialog for the SMS code of a business wallet payment: shows the phone the code went
 * to, lets a new code be asked for once the count down has run out, and hands on the code typed.
 */
public class PayVerificationCodeInputDialog extends Dialog {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private EditText mEtCode;
    private Button mBtnGetCode;
    private CountDownTimer mCountDownTimer;
    private OnConfirmListener mOnConfirmListener;

    public PayVerificationCodeInputDialog(@NonNull Context context, String phoneNumber) {
        super(context);
        Window window = getWindow();
        // requestFeature must come before setContentView, because Android refuses window features
        // once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.layout_pay_verification_code_input_dialog);
        window.setWindowAnimations(R.style.TranslateFromBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full display width at the bottom edge, over a transparent background, so the layout
        // alone draws the sheet.
        layoutParams.width = DensityUtils.displayWidth(getContext());
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        ((TextView) findViewById(R.id.tv_phone)).setText(getContext().getString(R.string.pay_verification_code_sent_to, phoneNumber));
        mEtCode = findViewById(R.id.et_verification_code);
        mBtnGetCode = findViewById(R.id.btn_get_verification_code);
        mBtnGetCode.setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    /**
     * The button asking for a new code waits a minute, showing the seconds left.
     */
    public void startCountDownTimer() {
        // A running timer is cancelled first, so two timers never update the button at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mBtnGetCode.setEnabled(false);
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down: 59,800 ms left shows 59.
                mBtnGetCode.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setText(R.string.pay_get_verification_code);
            }
        }.start();
    }

    @Override
    public void dismiss() {
        // Stops the timer, so its ticks do not write to the button of a dismissed dialog.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.dismiss();
    }

    /**
     * Though declared after the constructor, this field is initialised before the constructor body
     * runs, so the setOnClickListener calls there get a non-null listener.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_cancel) {
                dismiss();
            } else if (i == R.id.btn_get_verification_code) {
                // The button is disabled before the listener is called, so it cannot ask again
                // until the minute is over.
                startCountDownTimer();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onRequestGetVerificationCode();
                }
            } else if (i == R.id.btn_confirm) {
                String code = mEtCode.getText().toString().trim();
                // Spaces are trimmed and an empty code is ignored without a message. The dialog
                // stays open after onConfirm, so closing it is up to the host.
                if (!TextUtils.isEmpty(code) && mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(code);
                }
            }
        }
    };

    public interface OnConfirmListener {
        void onConfirm(String verificationCode);

        void onRequestGetVerificationCode();
    }
}
