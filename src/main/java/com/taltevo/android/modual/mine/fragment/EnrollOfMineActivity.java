/*
 * Opens the activity that lists the user's sign-ups and passes the title to it as the
 * "displayName" extra.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The activities the user signed up for, under the given title.
 */
public class EnrollOfMineActivity extends BaseFragmentActivity {
    private static final String KEY_TITLE = "displayName";

    /**
     * The title is put in the intent even when it is null. The activity starts as part of the
     * caller's task.
     */
    public static void actionActivity(Context context, String title) {
        Intent intent = new Intent(context, EnrollOfMineActivity.class);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }
}
