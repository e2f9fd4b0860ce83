/*
 * Hosts ListForRentsFragment in the settling layout's fragment_container, giving it the activity's
 * intent extras as its arguments, and titles the screen from displayName. actionActivity puts only
 * communityId on the intent, so screens opened that way keep their default title.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ListForRentsFragment;

/**
 * The buildings for rent of a community (router "park-service/settle-building-list"), of the
 * category (categoryId), listed by ListForRentsFragment.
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
        setContentView(R.layout.activity_enterprise_settled);
        refresh();
        // This runs only on first creation. After a restore, the fragment manager brings the
        // fragment back itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ListForRentsFragment fragment = new ListForRentsFragment();
            // The fragment reads the same keys the launcher put on the intent, such as
            // communityId, categoryId and displayName.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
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
