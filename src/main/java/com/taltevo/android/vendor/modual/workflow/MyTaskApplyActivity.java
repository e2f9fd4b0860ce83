/*
 * Opens the page of flow cases the user applied for: actionActivity puts moduleId and displayName
 * into the intent, and onCreate lays out the simple page and sets its title from displayName.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The flow cases the user applied for.
 */
public class MyTaskApplyActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long moduleId, String displayName) {
        Intent intent = new Intent(context, MyTaskApplyActivity.class);
        // A Long argument selects putExtra's Serializable overload, so a null moduleId is stored
        // as null instead of failing on unboxing.
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("displayName", displayName);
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
