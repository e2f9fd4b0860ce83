/*
 * Opens the enterprise notice detail screen from any Context, with actionActivity as its only
 * launcher.
 */
package com.taltevo.android.oa.enterprisenotice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The detail of an enterprise notice (route enterprise-bulletin/detail).
 */
public class EnterpriseNoticeDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        // A null context starts nothing; null extras start the screen with no extras at all.
        if (context == null) return;
        Intent intent = new Intent(context, EnterpriseNoticeDetailActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
