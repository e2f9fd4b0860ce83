/*
 * Inflates the panel once at construction and keeps it hidden. Subclasses add their wheels with
 * addPicker in their constructors and react to confirm in onPositiveClick. Visibility is the only
 * state, so show, hide and isShow all read or write the root view.
 */
package com.taltevo.android.sdk.widget.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Bottom panel of pickers over a dimmed screen, with cancel and confirm buttons. The caller adds
 * getView() to its window once; show() and hide() toggle it. Confirm calls onPositiveClick and
 * hides the panel; cancel or a tap on the dimmed part only hides it.
 */
public abstract class BasePickerPanel {

    protected final Activity mActivity;
    private final View mView;
    private final TextView mTvCancel;
    private final TextView mTvConfirm;
    protected final LinearLayout mLayoutPickers;

    protected BasePickerPanel(Activity activity) {
        mActivity = activity;
        // The layout is inflated with no parent, so the root's layout params are set here to fill
        // whatever it is added to.
        mView = LayoutInflater.from(activity).inflate(R.layout.layout_picker_panel, null);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        mTvConfirm = mView.findViewById(R.id.tv_confirm);
        mLayoutPickers = mView.findViewById(R.id.layout_pickers);
        mView.setVisibility(View.GONE);

        // One listener is shared by the dimmed background and the cancel button.
        MildClickListener hideListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                hide();
            }
        };
        mView.setOnClickListener(hideListener);
        mTvCancel.setOnClickListener(hideListener);
        mTvConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Hiding comes first, so the callback may call show() again and the panel stays
                // open.
                hide();
                onPositiveClick();
            }
        });
    }

    protected abstract void onPositiveClick();

    protected Picker addPicker() {
        Picker picker = new Picker(mActivity);
        // Width 0 with weight 1 gives each wheel an equal share of the row.
        mLayoutPickers.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public View getView() {
        return mView;
    }

    public void setCancelButtonVisibility(boolean visible) {
        // INVISIBLE keeps the button's space, so the layout around it does not shift.
        mTvCancel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPositiveTextColor(int color) {
        mTvConfirm.setTextColor(color);
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
        // Moves the panel above any sibling views added to the same parent after it.
        mView.bringToFront();
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mView.getVisibility() == View.VISIBLE;
    }
}
