/*
 * Fills a vertical list with one text row per lane, built from FlowLaneLogDTOs. The view starts
 * hidden, so the caller fills it with setLogNode and then reveals it with showContent.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowLaneLogDTO;

import java.util.List;

/**
 * The lanes of a flow case (its steps), one row each, the current one marked.
 */
public class FlowLaneLogView {
    private final Activity mActivity;
    private final Long mFlowCaseId;
    private final String mFlowUserType;
    private final LinearLayout mView;

    public FlowLaneLogView(Activity activity, Long flowCaseId, String flowUserType) {
        mActivity = activity;
        mFlowCaseId = flowCaseId;
        mFlowUserType = flowUserType;
        // Inflated once, without a parent, and kept GONE until showContent.
        mView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.view_flow_lane_log, null);
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public void setLogNode(List<FlowLaneLogDTO> lanes) {
        // Clearing first makes each call replace the rows instead of adding to them. A null list
        // leaves the view empty.
        mView.removeAllViews();
        if (lanes == null) {
            return;
        }
        for (FlowLaneLogDTO lane : lanes) {
            TextView row = (TextView) mActivity.getLayoutInflater().inflate(R.layout.item_flow_lane_log, mView, false);
            // A lane is current only when its flag is present and its byte equals
            // TrueOrFalseFlag.TRUE's code. A null flag counts as not current.
            boolean current = lane.getIsCurrentLane() != null && lane.getIsCurrentLane().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
            // A missing lane level shows as 0 in the formatted string.
            row.setText(mActivity.getString(R.string.workflow_lane_level, lane.getLaneLevel() == null ? 0 : lane.getLaneLevel()));
            // The selected state marks the current lane, and the row layout decides how that
            // looks.
            row.setSelected(current);
            mView.addView(row);
        }
    }

    public void showContent() {
        mView.setVisibility(View.VISIBLE);
    }
}
