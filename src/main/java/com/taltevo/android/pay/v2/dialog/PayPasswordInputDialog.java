/*
 * Collects the payment password in a bottom dialog, using a custom keyboard from KeyboardUtil that
 * is bound to a PasswordEditText. When the field reports a complete password, it is forwarded to
 * OnPasswordInputListener and the dialog stays open; clearPassword lets the caller reset the field
 * for another try. The back key, back press and cancel button all go through onBack. That method
 * first hides the keyboard if it is shown, and only then closes the dialog and reports a cancel.
 */
package com.taltevo.android.pay.v2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.android.pay.OnPasswordCompleteListener;
import com.taltevo.android.pay.R;
import com.taltevo.android.pay.widget.KeyboardUtil;
import com.taltevo.android.pay.widget.PasswordEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;

public class PayPasswordInputDialog extends Dialog implements OnPasswordCompleteListener {

    private KeyboardUtil keyboardUtil;
    private TextView mtvTitle;
    private PasswordEditText mEtPassword;
    private Window mWindow;
    private OnPasswordInputListener mOnPasswordInputListener;
    /**
     * Kept because KeyboardUtil is constructed with the Activity rather than the dialog context.
     */
    private Activity mActivity;

    public PayPasswordInputDialog(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
        initViews();
        initListeners();
    }

    private void initViews() {
        mWindow = getWindow();
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.layout_pay_password_input_dialog);
        mWindow.setWindowAnimations(R.style.TranslateFromBottom);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.width = DensityUtils.displayWidth(getContext());
        layoutParams.height = (DensityUtils.displayHeight(getContext())) * 2 / 3;
        layoutParams.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(layoutParams);
        // A tap outside cancels the dialog without passing through onBack, so
        // mOnPasswordInputListener.onCancel is not called on that path.
        setCanceledOnTouchOutside(true);

        mtvTitle = findViewById(R.id.tv_title);
        mtvTitle.setText(R.string.please_input_pay_password);

        mEtPassword = findViewById(R.id.edit_password);
        mEtPassword.setOnPasswordCompleteListener(this);

        FrameLayout layoutKeyboard = findViewById(R.id.layout_keyboard);
        keyboardUtil = new KeyboardUtil(mActivity, layoutKeyboard);
        // Binds the custom keyboard to the password field as soon as the views exist.
        keyboardUtil.attachTo(mEtPassword);
    }

    private void initListeners() {
        findViewById(R.id.tv_cancel).setOnClickListener(mMildClickListener);
        mEtPassword.setOnClickListener(mMildClickListener);
    }

    public void setTitle(String title) {
        // A null or empty title keeps the default prompt set in initViews.
        if (!TextUtils.isEmpty(title)) {
            mtvTitle.setText(title);
        }
    }

    public void clearPassword() {
        mEtPassword.setText("");
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is handled here and consumed, so the dialog's default back handling never cancels
        // it directly.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // Two-step back: the first press only hides the keyboard, and a press with the keyboard
        // hidden closes the dialog.
        if (keyboardUtil.isShowKeyboard()) {
            keyboardUtil.hideKeyboard();
        } else {
            // Clearing the dismiss listener before dismissing keeps any listener set by a caller
            // from firking on this path; the cancel is reported through onCancel instead.
            setOnDismissListener(null);
            dismiss();
            if (mOnPasswordInputListener != null) {
                mOnPasswordInputListener.onCancel();
            }
        }
    }

    @Override
    public void onPasswordComplete(String password) {
        if (mOnPasswordInputListener != null) {
            mOnPasswordInputListener.onPasswordComplete(password);
        }
    }

    public void setOnPasswordInputListener(OnPasswordInputListener onPasswordInputListener) {
        this.mOnPasswordInputListener = onPasswordInputListener;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_cancel) {
                // Hiding the keyboard before onBack lets a single tap reach the closing branch
                // once the keyboard reports itself hidden.
                keyboardUtil.hideKeyboard();
                onBack();

            } else if (i == R.id.edit_password) {
                // Tapping the field brings the keyboard back only when it is currently hidden.
                if (!keyboardUtil.isShowKeyboard()) {
                    keyboardUtil.attachTo(mEtPassword);
                }

            }
        }
    };

    public interface OnPasswordInputListener {
        void onPasswordComplete(String password);
        void onCancel();
    }
}
