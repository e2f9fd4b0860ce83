/*
 * Asks the user to confirm or cancel a delete in a full-width popup and reports the choice as a
 * boolean through OnDismissListener. Every show method first resets isDelete to false. The delete
 * and cancel labels route through dismiss(boolean), which stores the choice before closing. The
 * window's dismiss listener, the one place the choice is read, restores the activity's opacity and
 * passes isDelete on. Inflation has no parent, so the root's layout params are created on demand
 * when a show method sizes the popup.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;

public class OAMeetingModelDeletePopupWindow {

    private Activity activity;
    private View mRoot;
    private TextView mTvDelete, mTvCancel;
    private PopupWindow mPopupWindow;
    private OnDismissListener mOnDismissListener;
    /**
     * Choice for the current showing; written by the show methods and dismiss(boolean), read only
     * by the dismiss listener.
     */
    private boolean isDelete;

    public OAMeetingModelDeletePopupWindow(Activity activity) {
        this.activity = activity;
        initialize();
    }

    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        // A null root leaves mRoot without layout params, which is why refreshPopupWindowHeight
        // may have to create them.
        mRoot = LayoutInflater.from(activity).inflate(R.layout.view_oa_meeting_model_delete, null);
        mTvDelete = mRoot.findViewById(R.id.tv_oa_meeting_model_delete);
        mTvCancel = (TextView) mRoot.findViewById(R.id.tv_oa_meeting_model_cancel);
        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.bottom_dialog_anim);
    }

    private void initListener() {
        mTvDelete.setOnClickListener(listener);
        mTvCancel.setOnClickListener(listener);
        // The choice reaches the listener only here, so outside taps and the back key report false
        // because each show method cleared the flag first.
        mPopupWindow.setOnDismissListener(() -> {
            setBackgroundAlpha(1.0f);
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(isDelete);
            }
        });
    }

    /**
     * Delete reports true and cancel false; clicks on other views are ignored.
     */
    private MildClickListener listener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_oa_meeting_model_delete) {
                dismiss(true);
            } else if (v.getId() == R.id.tv_oa_meeting_model_cancel) {
                dismiss(false);
            }
        }
    };

    public void showAsDropDown(View anchor) {
        if (!mPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            refreshPopupWindowHeight(location[1] + anchor.getHeight());
            // Cleared before showing so a true left from an earlier delete is not reported again.
            isDelete = false;
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!mPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            // With yoff 20, anchor top 400 and height 80 on a 1920 px display, the popup is 1920 -
            // 500 = 1420 px tall.
            refreshPopupWindowHeight(location[1] + yoff + anchor.getHeight());
            isDelete = false;
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void showAtLocation(View anchor, int gravity, int xoff, int yoff) {
        if (!mPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            refreshPopupWindowHeight(location[1] + yoff);
            isDelete = false;
            mPopupWindow.showAtLocation(anchor, gravity, xoff, yoff);
        }
    }

    private void refreshPopupWindowHeight(int y) {
        View root = mRoot;

        int height = StaticUtils.getDisplayHeight() - y;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Created only when the root has none yet, at full width and the computed height.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        layoutParams.height = height;
        root.setLayoutParams(layoutParams);
        mPopupWindow.setHeight(height);
    }

    public void show() {
        // Unlike the anchored show methods, this one keeps the current height and dims the
        // activity to half opacity.
        isDelete = false;
        mPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float alpha) {
        if (alpha < 0.0f || alpha > 1.0f) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // 1 clears FLAG_DIM_BEHIND, and any lower value in range sets it; values outside 0 to 1
        // change nothing.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * The flag is stored before the window closes because the dismiss listener reads it when
     * reporting. Callers may pass either value directly.
     */
    public void dismiss(boolean isDelete) {
        this.isDelete = isDelete;
        mPopupWindow.dismiss();
    }

    public void setOnDismissListener(OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }

    /**
     * Receives the choice once per dismissal, after the activity's opacity has been restored.
     */
    public interface OnDismissListener {
        void onDismiss(boolean isDelete);
    }
}
