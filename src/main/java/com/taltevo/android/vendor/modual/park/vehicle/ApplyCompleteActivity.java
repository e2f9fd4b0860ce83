/*
 * Completion screen for a parking application. Its confirm button opens the detail of the created
 * flow case and then closes this screen.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.parking.ParkingFlowConstant;

public class ApplyCompleteActivity extends BaseFragmentActivity {

    private SubmitMaterialButton mBtnConfirm;
    private Long flowCaseId;

    public static void actionActivity(Context context, Long flowCaseId) {
        Intent intent = new Intent(context, ApplyCompleteActivity.class);
        intent.putExtra("flowCaseId", flowCaseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_complete);

        AppManager.finishAllActivity();
        // Read as Serializable into a boxed Long, so a missing extra leaves flowCaseId null.
        flowCaseId = (Long) getIntent().getSerializableExtra("flowCaseId");

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A null id is sent as 0. The detail opens as the applier in the parking recharge
                // module with both byte flags set to 0, and this screen finishes right after
                // starting it.
                Bundle bundle = FlowCaseSimpleDetailActivity.getFlowCaseDetailBundle(flowCaseId == null ? 0L : flowCaseId, FlowUserType.APPLIER.getCode(),
                        ParkingFlowConstant.PARKING_RECHARGE_MODULE, (byte) 0, (byte) 0);
                FlowCaseSimpleDetailActivity.actionActivityForResult(ApplyCompleteActivity.this, bundle);
                finish();
            }
        });
    }
}
