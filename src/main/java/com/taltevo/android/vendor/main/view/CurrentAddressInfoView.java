/*
 * Builds a small toolbar view that shows an address title and forwards taps to a caller-supplied
 * callback. The constructor inflates the layout, tags the view with VIEW_TAG, wires the tap
 * listener and calls update, which fills the text 50 ms later from
 * AddressSwitchDialog.getAddressTitle. setStyle switches text colour and trailing icon between the
 * white and grey looks, and show and hide only toggle visibility.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Toolbar.
 */
public class CurrentAddressInfoView {

    /**
     * Set as the view's tag so a container can find this toolbar with findViewWithTag.
     */
    public static final String VIEW_TAG = CurrentAddressInfoView.class.getName();

    private Context mContext;
    private View mView;
    private TextView tvAddr;
    private OnClick mListener;
    /**
     * Left at its default of 0, which equals Style.WHITE, until setStyle is called; this matches
     * the white icon set in the constructor.
     */
    private @Style int mStyle;

    public CurrentAddressInfoView(Context context, OnClick listener) {
        mContext = context;
        mListener = listener;

        mView = LayoutInflater.from(context).inflate(R.layout.toolbar_main, null);
        mView.setTag(VIEW_TAG);
        tvAddr = mView.findViewById(R.id.tv_addr);

        // mMildClickListener is a field initializer, so it is already assigned when the
        // constructor body runs here.
        this.mView.setOnClickListener(mMildClickListener);

        tvAddr.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.address_homepage_detail_white_icon, 0);

        this.update();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (null != mListener) {
                mListener.onClick();
            }
        }
    };

    public View getView() {
        return mView;
    }

    public void update() {
        // The text is set through a 50 ms delayed post on tvAddr's queue, so getView callers see
        // the new title only after that delay, and requestLayout then re-measures for the new text
        // length.
        tvAddr.postDelayed(new Runnable() {
            @Override
            public void run() {
                String addrTitle = AddressSwitchDialog.getAddressTitle(mContext);
                tvAddr.setText(addrTitle);

                mView.requestLayout();
            }
        }, 50);
    }

    public void show() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public void setStyle(int style) {
        // Stores the raw value even when it is not WHITE or GREY; getStyle returns it as given.
        mStyle = style;

        int textColor;
        int drawableResId;

        switch (mStyle){
            case Style.GREY:
                textColor = R.color.text_black;
                drawableResId = R.drawable.address_homepage_detail_dark_icon;
                break;
            case Style.WHITE:
            // Any value other than GREY, including unknown ones, falls back to the white look.
            default:
                textColor = R.color.text_white;
                drawableResId = R.drawable.address_homepage_detail_white_icon;
                break;
        }

        tvAddr.setTextColor(ContextCompat.getColor(mContext, textColor));
        tvAddr.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);
    }

    public int getStyle() {
        return mStyle;
    }

    /**
     * 点击回调
     */
    public interface OnClick {

        void onClick();
    }

    @IntDef({Style.WHITE, Style.GREY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {

        int WHITE = 0;
        int GREY = 1;
    }
}
