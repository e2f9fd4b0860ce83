package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The buildings for rent of a community (router "park-service/settle-building-list").
 */
public class BuildingActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long communityId) {
        Intent intent = new Intent(context, BuildingActivity.class);
        intent.putExtra("communityId", communityId);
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
