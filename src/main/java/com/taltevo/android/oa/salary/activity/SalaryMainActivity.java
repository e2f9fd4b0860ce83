/*
 * Salary home screen, reached through actionActivity. It starts the activity from the given
 * context with any extras attached. A null context makes the call a no-op, and null extras start
 * it with no extras.
 */
package com.taltevo.android.oa.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The salary home (route of the salary module).
 */
public class SalaryMainActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, SalaryMainActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
