/*
 * Wraps an inflated layout rather than being a View itself, so callers add getView() to their
 * hierarchy. value() and hint() both write the text and differ only in colour, so a line switches
 * between hint and chosen value depending on which setter the caller uses. Taps on either side's
 * container go to a single listener.
 */
package com.taltevo.android.oa.punch.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The two sides of a shift swap, the initiator and the accepter, each with a name and a
 * "date shift" line; the *Select setters show a hint in the hint colour, the others the chosen
 * value. A tap on a side tells the listener.
 */
public class PunchExchangeView {

    public interface OnPunchExchangeListener {
        void onPunchInitiator();

        void onPunchAccpter();
    }

    /**
     * Used only to read colours.
     */
    private final Context mContext;
    private final View mView;
    private final TextView mTvInitiatorName;
    private final TextView mTvInitiatorClasses;
    private final TextView mTvAccepterName;
    private final TextView mTvAccepterClasses;
    private final View mBottom;
    private OnPunchExchangeListener mListener;

    public PunchExchangeView(Context context) {
        mContext = context;
        // Inflated with no parent, so the root's layout params take effect only once a caller adds
        // the view to a container.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_punch_exchange_view, null);
        mTvInitiatorName = mView.findViewById(R.id.tv_punch_exchange_initiator_name);
        mTvInitiatorClasses = mView.findViewById(R.id.tv_punch_exchange_initiator_classes);
        mTvAccepterName = mView.findViewById(R.id.tv_punch_exchange_accepter_name);
        mTvAccepterClasses = mView.findViewById(R.id.tv_punch_exchange_accepter_classes);
        mBottom = mView.findViewById(R.id.ll_punch_exchange_bottom);
        // Each lambda reads mListener at tap time, so a listener set after construction still gets
        // taps; with none set, taps are ignored.
        mView.findViewById(R.id.ll_punch_exchange_initiator).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPunchInitiator();
            }
        });
        mView.findViewById(R.id.ll_punch_exchange_accepter).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPunchAccpter();
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void setOnPunchExchageListener(OnPunchExchangeListener listener) {
        mListener = listener;
    }

    public void setInitiatorName(String name) {
        value(mTvInitiatorName, name);
    }

    public void setAccepterName(String name) {
        value(mTvAccepterName, name);
    }

    public void setInitiatorNameSelect(String hint) {
        hint(mTvInitiatorName, hint);
    }

    public void setAccepterNameSelect(String hint) {
        hint(mTvAccepterName, hint);
    }

    public void setInitiatorClassesSelect(String hint) {
        hint(mTvInitiatorClasses, hint);
    }

    public void setAccepterClassesSelect(String hint) {
        hint(mTvAccepterClasses, hint);
    }

    public void setInitiatorClasses(Long date, String className) {
        // The date and the shift name are joined by one space. Example: a timestamp falling on 5
        // March with "Day" gives "03月05日 Day"; a null date leaves the leading space before the
        // name.
        value(mTvInitiatorClasses, formatDate(date) + " " + className);
    }

    public void setAccepterClasses(Long date, String className) {
        value(mTvAccepterClasses, formatDate(date) + " " + className);
    }

    /** Shows the part below both sides only once a swap is chosen. */
    public void setBootomUI(boolean show) {
        // GONE, so the hidden part takes no space in the layout.
        mBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void value(TextView textView, String text) {
        textView.setText(text);
        // sdk_color_008 marks a chosen value and sdk_color_106 a hint; whichever setter ran last
        // decides the colour.
        textView.setTextColor(mContext.getResources().getColor(R.color.sdk_color_008));
    }

    private void hint(TextView textView, String text) {
        textView.setText(text);
        textView.setTextColor(mContext.getResources().getColor(R.color.sdk_color_106));
    }

    private static String formatDate(Long date) {
        // A null date gives an empty text; the device's default time zone decides the day shown.
        return date == null ? "" : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(date));
    }
}
