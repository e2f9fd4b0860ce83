/*
 * Shows a bottom sheet with the amount to pay and the chosen payment method, and lets the user
 * switch method or confirm. The window holds the confirm panel and the method list side by side.
 * Sliding the root view left by one screen width reveals the list, and sliding it back restores
 * the confirm panel. mCanDismiss records which panel is visible and drives the back key and cancel
 * handling. Picks from PayTypeAdapter come back through onPayTypeChoose, and confirm and cancel go
 * out through OnConfirmListener.
 */
package com.taltevo.android.pay.v2.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.pay.PayUtils;
import com.taltevo.android.pay.R;
import com.taltevo.android.pay.v2.PayMethod;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.DensityUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PayConfirmDialog extends Dialog implements PayTypeAdapter.OnPayTypeListener {

    private View mLayoutRoot;
    private TextView mtvTitle;
    private TextView mTvAmount;
    private TextView mTvPayType;
    private ImageView mIvBack_PayType;
    private Button mBtnConfirm;
    private RecyclerView mRecyclerView;
    private Window mWindow;
    private OnConfirmListener mOnConfirmListener;
    private PayTypeAdapter mAdapter;

    private View mLayoutConfirm;
    private View mLayoutPayTypeList;
    /**
     * True while the confirm panel is visible and false while the method list is slid in; the back
     * key and cancel listeners read it to decide between sliding back and closing.
     */
    private boolean mCanDismiss = true;

    private List<PayMethod> mPayMethods;
    private PayMethod mCurrentPayMethod;
    /**
     * Amount in hundredths of the currency unit; it is formatted for display here and handed to
     * the adapter to compare against wallet balances.
     */
    private long mAmount;

    public PayConfirmDialog(@NonNull Context context, long amount, List<PayMethod> payMethods) {
        super(context);
        mAmount = amount;
        mPayMethods = payMethods;
        // The first method is preselected; with a null or empty list mCurrentPayMethod stays null
        // and the pay type text is left blank.
        if (CollectionUtils.isNotEmpty(mPayMethods)) {
            mCurrentPayMethod = mPayMethods.get(0);
        }
        // initViews must run first, because initListeners uses mIvBack_PayType and mAdapter, which
        // are created there.
        initViews();
        initListeners();
    }

    private void initViews() {
        mWindow = getWindow();
        // requestFeature has to come before setContentView, otherwise Android throws.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.layout_pay_confirm_dialog);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setWindowAnimations(R.style.TranslateFromBottom);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        // Twice the screen width: the confirm panel and the pay type list sit side by side
        layoutParams.width = DensityUtils.displayWidth(getContext()) * 2;
        // Two thirds of the screen height, e.g. 1920 px gives 1280 px.
        layoutParams.height = (DensityUtils.displayHeight(getContext())) * 2 / 3;
        layoutParams.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(layoutParams);
        // Tapping outside does nothing; only the cancel button or the back key leave the dialog.
        setCanceledOnTouchOutside(false);

        mLayoutRoot = findViewById(R.id.layout_root);
        mLayoutConfirm = findViewById(R.id.layout_confirm);
        mLayoutPayTypeList = findViewById(R.id.layout_pay_type_list);

        mtvTitle = mLayoutConfirm.findViewById(R.id.tv_title);
        mtvTitle.setText("支付金额");

        mTvAmount = mLayoutConfirm.findViewById(R.id.tv_amount);
        // 1234 with two decimal places gives 12.34; 1000 gives 10.00.
        mTvAmount.setText(getContext().getString(R.string.pay_account, BigDecimal.valueOf(mAmount, 2).toPlainString()));
        mTvPayType = mLayoutConfirm.findViewById(R.id.tv_pay_type);
        // This relies on mTvPayType being assigned on the line above.
        setCurrentPayMethod(mCurrentPayMethod);
        mBtnConfirm = mLayoutConfirm.findViewById(R.id.btn_confirm);


        // Both panels use the same title id, so each lookup is scoped to its own panel root.
        mtvTitle = mLayoutPayTypeList.findViewById(R.id.tv_title);
        mtvTitle.setText("选择支付方式");
        mLayoutPayTypeList.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        mIvBack_PayType = mLayoutPayTypeList.findViewById(R.id.iv_back);
        mIvBack_PayType.setVisibility(View.VISIBLE);
        mRecyclerView = mLayoutPayTypeList.findViewById(R.id.recycler_view);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1, ContextCompat.getDrawable(getContext(), R.drawable.divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PayTypeAdapter(getContext(), mAmount, mPayMethods);
        // Marks the preselected method in the list so the check mark matches the confirm panel.
        mAdapter.setCheckedPayMethod(mCurrentPayMethod);
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    public void dismiss() {
        // Reapplies the bottom slide style before closing so the exit is animated the same way as
        // the entry.
        mWindow.setWindowAnimations(R.style.TranslateFromBottom);
        super.dismiss();
    }

    private void initListeners() {
        // These lookups run on the whole dialog, so each resolves to the first view in the
        // hierarchy with that id.
        findViewById(R.id.tv_cancel).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_pay_type).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
        mIvBack_PayType.setOnClickListener(mMildClickListener);

        mAdapter.setOnPayTypeListener(this);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // While the list is shown, back slides to the confirm panel and is consumed;
                // otherwise returning false lets the dialog cancel itself, which reaches the
                // cancel listener below.
                if (keyCode == KeyEvent.KEYCODE_BACK && !mCanDismiss) {
                    hidePayTypeView();
                    return true;
                }
                return false;
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Reports a cancel only when it happens from the confirm panel.
                if (mCanDismiss && mOnConfirmListener != null) {
                    mOnConfirmListener.onCancel();
                }
            }
        });

    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int i = v.getId();
            // dismiss does not fire the OnCancelListener, so onCancel is reported here exactly
            // once for the button.
            if (i == R.id.tv_cancel) {
                dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onCancel();
                }

            } else if (i == R.id.iv_back) { //返回
                hidePayTypeView();


            } else if (i == R.id.layout_pay_type) { //显示选择支付方式
                showPayTypeView();


            } else if (i == R.id.btn_confirm) { //点击支付
                // Confirming does not close the dialog; the listener gets the current method,
                // which may be null if no methods were supplied.
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(mCurrentPayMethod);
                }

            }
        }
    };

    @Override
    public void onPayTypeChoose(PayMethod payMethod) {
        // Slides back to the confirm panel first, then shows the picked method there.
        hidePayTypeView();
        setCurrentPayMethod(payMethod);
    }


    private void setCurrentPayMethod(PayMethod payMethod) {
        mCurrentPayMethod = payMethod;
        if (mCurrentPayMethod != null) {
            // For wallet methods a null balance is replaced by 0 on the shared PayMethod object
            // itself, so the adapter later sees the same value; other methods show the payment
            // name from payMethodDTO.
            if (mCurrentPayMethod.walletDTO != null) {
                if (mCurrentPayMethod.walletDTO.getBalanceAmount() == null) {
                    mCurrentPayMethod.walletDTO.setBalanceAmount(0L);
                }
                mTvPayType.setText(PayUtils.getPayMethodDisplayName(mCurrentPayMethod));
            } else {
                mTvPayType.setText(mCurrentPayMethod.payMethodDTO.getPaymentName());
            }
        } else {
            mTvPayType.setText("");
        }
    }

    private void showPayTypeView() {
        mCanDismiss = false;
        mAdapter.setCheckedPayMethod(mCurrentPayMethod);
        // Moves the root from 0 to minus one screen width in 200 ms, e.g. to -1080 px on a 1080 px
        // screen, bringing the list into view.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLayoutRoot, "translationX", 0,  -DensityUtils.displayWidth(getContext()));
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    private void hidePayTypeView() {
        mCanDismiss = true;
        // The reverse slide, from minus one screen width back to 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLayoutRoot, "translationX", -DensityUtils.displayWidth(getContext()), 0);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    public interface OnConfirmListener {
        void onConfirm(PayMethod payMethod);

        void onCancel();
    }
}
