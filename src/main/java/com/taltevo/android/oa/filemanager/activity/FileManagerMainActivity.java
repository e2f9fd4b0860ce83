/*
 * Opens the file manager home screen from any Context, copying the given extras onto the intent.
 */
package com.taltevo.android.oa.filemanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The file manager home (route of the file module).
 */
public class FileManagerMainActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        // A null context starts nothing, and null extras leave the intent without extras.
        if (context == null) return;
        Intent intent = new Intent(context, FileManagerMainActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
