/*
 * Takes a lease project as a JSON string extra and parses it back into a LeaseProjectDTO with
 * GsonHelper. It shows the project's name both as the screen title and in the tv_name text view.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;

/**
 * The detail of a lease project (its DTO as JSON).
 */
public class LeaseProjectDetailActivity extends BaseFragmentActivity {

    /**
     * The caller passes the project already serialised. refresh parses it as LeaseProjectDTO, so
     * both sides must agree on the field names.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, LeaseProjectDetailActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_project_detail);
        refresh();
    }

    /**
     * Shows the project: its name as the title and the page's text.
     */
    private void refresh() {
        LeaseProjectDTO project = GsonHelper.fromJson(getIntent().getStringExtra("json"), LeaseProjectDTO.class);
        setTitle(project.getName());
        ((TextView) findViewById(R.id.tv_name)).setText(project.getName());
    }
}
