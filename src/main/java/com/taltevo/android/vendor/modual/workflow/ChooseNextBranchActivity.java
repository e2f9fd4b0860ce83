package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Choosing the branch of a condition node that a flow case goes on to.
 */
public class ChooseNextBranchActivity extends BaseFragmentActivity {

    public static void actionActivityForResult(Activity activity, long flowCaseId, long conditionNodeId, long choosenNodeId, int requestCode) {
        Intent intent = new Intent(activity, ChooseNextBranchActivity.class);
        intent.putExtra("flowCaseId", flowCaseId);
        intent.putExtra("conditionNodeId", conditionNodeId);
        intent.putExtra("choosenNodeId", choosenNodeId);
        activity.startActivityForResult(intent, requestCode);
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
