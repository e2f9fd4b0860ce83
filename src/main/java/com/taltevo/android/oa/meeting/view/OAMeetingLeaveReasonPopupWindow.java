/*
 * Displays a meeting invitation's leave reason in a full-width popup. The popup closes on a tap on
 * its container or close label, a tap outside, or the back key. The constructor inflates the
 * layout against the given parent, wires the click and dismiss listeners, then copies the reason
 * text in. The show methods read the anchor's screen position and resize the popup to reach from
 * there to the bottom of the display. show() instead pins it to the bottom and dims the activity
 * window, and every dismissal restores full opacity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.meeting.MeetingInvitationDTO;

public class OAMeetingLeaveReasonPopupWindow {

    private View parent;
    private Activity activity;
    private View mRoot;
    private PopupWindow mPopupWindow;
    private RelativeLayout mRlContainer;
    private TextView mTvContent, mTvClose;
    private MeetingInvitationDTO dto;

    public OAMeetingLeaveReasonPopupWindow(Activity activity, ViewGroup parent, MeetingInvitationDTO dto) {
        this.activity = activity;
        this.parent = parent;
        this.dto = dto;
        initialize();
    }

    /**
     * Order matters: initListener and initData use the views and window that initView creates.
     */
    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // Inflating against parent without attaching gives mRoot layout params of the parent's
        // type, which refreshPopupWindowHeight edits in place.
        mRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oa_meeting_leave_reason, (ViewGroup) parent, false);
        mRlContainer = mRoot.findViewById(R.id.rl_container);
        mTvContent = mRoot.findViewById(R.id.tv_content);
        mTvClose = (TextView) mRoot.findViewById(R.id.tv_close);

        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The transparent background, together with outside-touchable and focusable, lets outside
        // taps and the back key dismiss the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.bottom_dialog_anim);
    }

    private void initListener() {
        mRlContainer.setOnClickListener(mildClickListener);
        mTvClose.setOnClickListener(mildClickListener);
        // Runs for every dismissal route, so the dim added by show() is undone however the popup
        // closes.
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1.0f));
    }

    private void initData() {
        if (dto != null) {
            // A null reason becomes an empty string; with a null dto the label keeps the layout's
            // own text.
            String reason = dto.getAskForLeaveReason() == null ? "" : dto.getAskForLeaveReason();
            mTvContent.setText(reason);
        }
    }

    public void showAsDropDown(View anchor) {
        if (!mPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            // Height runs from the anchor's bottom edge to the display bottom: a 1920 px display
            // with the anchor at y 300 and 120 px tall gives 1920 - 420 = 1500.
            refreshPopupWindowHeight(location[1] + anchor.getHeight());
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!mPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            refreshPopupWindowHeight(location[1] + yoff + anchor.getHeight());
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void showAtLocation(View anchor, int gravity, int xoff, int yoff) {
        if (!mPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            // Here the anchor's top plus yoff, not its bottom, marks where the popup starts.
            refreshPopupWindowHeight(location[1] + yoff);
            mPopupWindow.showAtLocation(anchor, gravity, xoff, yoff);
        }
    }

    private void refreshPopupWindowHeight(int y) {
        View root = mRoot;

        int height = StaticUtils.getDisplayHeight() - y;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.height = height;
        root.setLayoutParams(layoutParams);
        mPopupWindow.setHeight(height);
    }

    /**
     * Skips the resize, so the popup keeps its last height (full screen until a show method sets
     * one). It is the only entry point that dims the background.
     */
    public void show() {
        mPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float alpha) {
        // Out-of-range values are ignored. Exactly 1 clears FLAG_DIM_BEHIND and any lower value
        // sets it, and setAttributes makes the window apply the change.
        if (alpha < 0.0f || alpha > 1.0f) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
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

    public void dismiss() {
        if (mPopupWindow == null || !isShowing()) {
            return;
        }
        mPopupWindow.dismiss();
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.rl_container || v.getId() == R.id.tv_close) {
                mPopupWindow.dismiss();
            }
        }
    };
}
