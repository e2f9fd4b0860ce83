package com.taltevo.android.oa.associates.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The colleagues who liked a moment.
 */
public class OAAssocaitesLikeActivity extends BaseFragmentActivity {

    /**
     * These are the extra keys actionActivity writes; anything reading them must use the same
     * strings and read them as longs.
     */
    private static final String KEY_MOMENT_ID = "moment_id";
    private static final String KEY_ORGANIZATION_ID = "organization_id";

    /**
     * Starts the like screen with a moment id and an organization id, stored as long extras, and
     * shows the fragment_social_page layout.
     */
    public static void actionActivity(Context context, long momentId, long organizationId) {
        Intent intent = new Intent(context, OAAssocaitesLikeActivity.class);
        // The context must be non-null: unlike the approval launchers, this method passes it to
        // the Intent constructor without a check.
        intent.putExtra(KEY_MOMENT_ID, momentId);
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_page);
    }
}
