/*
 * Builds a note panel, adds it to the given container at once and keeps it hidden until a punch
 * type needs a note. The caller first stores the day status with setGetPunchDayStatusResponse,
 * then calls setPunchType. setPunchType copies the rule name into the content text, then either
 * shows the panel with a title or hides it. The overtime text is visible only on NOT_WORKDAY, and
 * a tap on it is passed to the listener.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.PunchType;

/**
 * Tells, in place of the punch button, why there is nothing to punch now (no rule, not a workday,
 * no shift, outside working time, all done) and, on days off, offers an overtime punch.
 */
public class PunchRuleView {

    /**
     * Run when the overtime text is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    private final View mView;
    private final View mRuleContainer;
    private final TextView mTvRuleTitle;
    private final TextView mTvRuleContent;
    private final TextView mTvOvertime;
    /**
     * Read only by setPunchType, so it must be set before that call or the content text stays
     * empty.
     */
    private GetPunchDayStatusResponse mGetPunchDayStatusResponse;
    private OnItemClickListener mOnItemClickListener;

    public PunchRuleView(Activity activity, ViewGroup container) {
        // The view is inflated without attaching it, then added explicitly below, so it sits in
        // the container exactly once.
        mView = LayoutInflater.from(activity).inflate(R.layout.layout_punch_rule_view, container, false);
        mRuleContainer = mView.findViewById(R.id.ll_punch_rule_container);
        mTvRuleTitle = mView.findViewById(R.id.tv_punch_rule_title);
        mTvRuleContent = mView.findViewById(R.id.tv_punch_rule_content);
        mTvOvertime = mView.findViewById(R.id.tv_punch_rule_overtime);
        // The listener is read at tap time, so it may be set after construction; while it is null,
        // taps do nothing.
        mTvOvertime.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick();
            }
        });
        container.addView(mView);
        mView.setVisibility(View.GONE);
    }

    public void setGetPunchDayStatusResponse(GetPunchDayStatusResponse response) {
        mGetPunchDayStatusResponse = response;
    }

    /** Shows the note of the punch type; punch types that can be punched hide the view. */
    public void setPunchType(PunchType punchType) {
        // A missing response or a missing rule name both give empty content text rather than null.
        String ruleName = mGetPunchDayStatusResponse == null ? null : mGetPunchDayStatusResponse.getTimeRuleName();
        mTvRuleContent.setText(ruleName == null ? "" : ruleName);
        // Reset on every call, so the overtime text stays visible only while the type is
        // NOT_WORKDAY.
        mTvOvertime.setVisibility(View.GONE);
        if (punchType == null) {
            show(R.string.punch_rule_unset);
            return;
        }
        switch (punchType) {
            case NOT_WORKDAY:
                show(R.string.punch_rule_not_workday);
                mTvOvertime.setVisibility(View.VISIBLE);
                break;
            case MEIPAIBAN:
                show(R.string.punch_rule_no_shift);
                break;
            case NOT_WORKTIME:
                show(R.string.punch_rule_not_worktime);
                break;
            case FINISH:
                show(R.string.punch_rule_finish);
                break;
            // Punchable types hide the whole panel but leave the title text from the last shown
            // note in place.
            default:
                mView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Makes both the root and the inner container visible, because setRuleContainerVisiable may
     * have hidden the container on its own.
     */
    private void show(int title) {
        mTvRuleTitle.setText(title);
        mView.setVisibility(View.VISIBLE);
        mRuleContainer.setVisibility(View.VISIBLE);
    }

    public void setVisibility(int visibility) {
        mView.setVisibility(visibility);
    }

    /**
     * Affects only the inner container; the next show call makes it visible again.
     */
    public void setRuleContainerVisiable(int visibility) {
        mRuleContainer.setVisibility(visibility);
    }

    public void setOnItemClickListner(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
