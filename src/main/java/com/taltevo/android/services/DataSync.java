package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.taltevo.android.developer.ELog;

/**
 * Brings the user's cached data up to date in the background after it changed elsewhere: the
 * groups (TYPE_GROUPS, e.g. a message from a group not cached yet) or the addresses
 * (TYPE_ADDRESSES, e.g. after an address or company was added or left).
 */
public class DataSync extends JobIntentServiceBase {
    public static final int TYPE_GROUPS = 1;
    public static final int TYPE_ADDRESSES = 2;

    private static final String KEY_TYPE = "key_type";
    public static final int JOB_ID = DataSync.class.hashCode();

    public static void startService(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DataSync.class);
        intent.putExtra(KEY_TYPE, type);
        enqueueWork(context, DataSync.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        int type = intent.getIntExtra(KEY_TYPE, 0);
        // The server calls that list the user's groups and addresses are not part of this app yet:
        // the caches keep what the screens stored.
        ELog.d(DataSync.class.getSimpleName(), "sync " + type);
    }
}
