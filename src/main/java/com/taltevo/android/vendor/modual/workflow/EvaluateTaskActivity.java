package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Evaluating a finished task of a flow case (its node, title, module, processor, time and status).
 */
public class EvaluateTaskActivity extends BaseFragmentActivity {

    public static void actionActivityForResult(Activity activity, Long applyUserId, Long flowCaseId, Long flowNodeId, String title,
                                               String moduleName, String processorName, long deliveryTime, Byte status) {
        Intent intent = new Intent(activity, EvaluateTaskActivity.class);
        intent.putExtra("applyUserId", applyUserId);
        intent.putExtra("flowCaseId", flowCaseId);
        intent.putExtra("flowNodeId", flowNodeId);
        intent.putExtra("displayName", title);
        intent.putExtra("moduleName", moduleName);
        intent.putExtra("processorName", processorName);
        intent.putExtra("deliveryTime", deliveryTime);
        intent.putExtra("status", status);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        refresh();
    }

    /**
     * Shows the page's title (its displayName).
     */
    private void refresh() {
        String displayName = getIntent().getStringExtra("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
    }
}
