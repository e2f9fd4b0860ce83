/*
 * Builds the head of the detail lazily: getView inflates view_flow_case_info once and keeps its
 * title and content views, and bindData fills them from the case. Subclasses must keep a public
 * (Activity, Bundle) constructor, because CaseInfoViewMapping creates them by reflection.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;

/**
 * The head of a flow case's detail: the case's title and content. A module with a head of its own
 * extends it (CaseInfoViewMapping picks the class by module).
 */
public class BaseCaseInfoView {
    protected final Activity mActivity;
    protected final Bundle mBundle;
    private View mView;
    private TextView mTvTitle;
    private TextView mTvContent;

    public BaseCaseInfoView(Activity activity, Bundle bundle) {
        mActivity = activity;
        mBundle = bundle;
    }

    public View getView() {
        if (mView == null) {
            // Inflated with no parent, so the root's layout params take effect only once the
            // caller adds the view.
            mView = mActivity.getLayoutInflater().inflate(R.layout.view_flow_case_info, null);
            mTvTitle = mView.findViewById(R.id.tv_case_title);
            mTvContent = mView.findViewById(R.id.tv_case_content);
        }
        return mView;
    }

    public void bindData(FlowCaseDetailDTOV2 dto) {
        // Makes sure the text views exist even when bindData runs before getView; null data then
        // leaves them untouched.
        getView();
        if (dto == null) {
            return;
        }
        mTvTitle.setText(dto.getTitle());
        mTvContent.setText(dto.getContent());
        // Only null content hides the line; an empty string keeps it visible but blank.
        mTvContent.setVisibility(dto.getContent() == null ? View.GONE : View.VISIBLE);
    }
}
