package com.taltevo.android.vendor.modual.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Choosing the supervisor of a flow case among the organization's members.
 */
public class ChooseSupervisorActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long organizationId, long flowCaseId) {
        Intent intent = new Intent(context, ChooseSupervisorActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("flowCaseId", flowCaseId);
        context.startActivity(intent);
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
