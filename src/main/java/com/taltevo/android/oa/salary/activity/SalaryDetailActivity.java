/*
 * Screen for one salary slip's detail, reached through the static actionActivity. It starts this
 * activity from any context with the given extras copied into the intent, and does nothing when
 * context is null.
 */
package com.taltevo.android.oa.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The detail of a salary slip.
 */
public class SalaryDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, SalaryDetailActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
