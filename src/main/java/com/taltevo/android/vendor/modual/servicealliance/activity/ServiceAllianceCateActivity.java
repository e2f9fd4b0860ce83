/*
 * Hosts a ServiceAllianceListFragment, built from the type and parentId extras, inside a container
 * created in code, and titles the screen from displayName. actionActivity writes all three extras.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceListFragment;

/**
 * The service categories of a "list" service alliance entry on a screen of their own.
 */
public class ServiceAllianceCateActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String displayName, long type, long parentId) {
        Intent intent = new Intent(context, ServiceAllianceCateActivity.class);
        intent.putExtra("displayName", displayName);
        intent.putExtra("type", type);
        intent.putExtra("parentId", parentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction finds its container by this id, so the view needs it before the
        // fragment is added.
        container.setId(R.id.service_alliance_cate_container);
        setContentView(container);
        setTitle(getIntent().getStringExtra("displayName"));
        // After recreation the FragmentManager restores the earlier fragment itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.service_alliance_cate_container, ServiceAllianceListFragment.newInstance(
                            getIntent().getLongExtra("type", 0), getIntent().getLongExtra("parentId", 0)))
                    .commit();
        }
    }
}
