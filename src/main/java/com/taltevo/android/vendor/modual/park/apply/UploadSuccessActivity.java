/*
 * Confirms that a month card application was sent. Callers pass any extras in a bundle. When the
 * bundle carries flowCaseId, onCreate shows a hidden button that opens that flow case's detail as
 * its applier in the parking module. Otherwise only the Done button is offered.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.rest.common.ServiceModuleConstants;
import com.taltevo.rest.flow.FlowUserType;

/**
 * 提交成功: the month card application has been sent and waits for review; with the application's
 * flow case ("flowCaseId") it offers the case's detail to its applier; Done closes it.
 */
public class UploadSuccessActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UploadSuccessActivity.class);
        // A null bundle starts the screen with no extras, so the flow case button stays hidden.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_upload_success);
        setTitle("申请月卡");
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());
        // The check is on the key, not the value, so a flowCaseId of 0 still shows the button.
        if (getIntent().hasExtra("flowCaseId")) {
            long flowCaseId = getIntent().getLongExtra("flowCaseId", 0);
            View flowCase = findViewById(R.id.btn_flow_case);
            flowCase.setVisibility(View.VISIBLE);
            // flowCaseId is read once in onCreate and captured by the listener, so every tap opens
            // the same case.
            flowCase.setOnClickListener(v -> FlowCaseDetailActivity.actionActivityForResult(this, FlowCaseDetailActivity.getFlowCaseDetailBundle(
                    flowCaseId, FlowUserType.APPLIER.getCode(), ServiceModuleConstants.PARKING_MODULE, (byte) 0, (byte) 0)));
        }
    }
}
