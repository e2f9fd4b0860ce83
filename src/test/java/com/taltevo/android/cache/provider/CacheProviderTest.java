/*
 * Drives the cache provider through WorkflowSearchCache under two logons in turn, checking that
 * rows are partitioned by the logged-on uid and that the provider's function_cache call swaps
 * matching rows for new ones in one step. Each logon rewrites the local preferences, so every
 * cache call after it reads and writes only that uid's rows. The order of logons and cache calls
 * is therefore what every assertion depends on.
 */
package com.taltevo.android.cache.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import com.taltevo.android.cache.WorkflowSearchCache;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.user.LogonCommandResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The app's cache provider, created as the app's process creates it, used through the caches
 * that read and write it: each user sees only the rows written while logged on.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheProviderTest {

    /**
     * Stores a successful logon for the uid with a token built from it, so two users never share
     * one: uid 2 gives "13800000002".
     */
    private static void logon(Application app, long uid) {
        LogonCommandResponse logon = new LogonCommandResponse();
        logon.setUid(uid);
        LocalPreferences.logonSuccess(app, 86, "1380000000" + uid, logon);
    }

    @Test
    public void rowsAreKeptPerUserAndReplacedTogether() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the provider under its authority before any cache call; without it the
        // resolver would have no provider to route the cache calls to.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
        logon(app, 1);
        WorkflowSearchCache.incrementUpdate(app, "leave");
        WorkflowSearchCache.incrementUpdate(app, "trip");
        logon(app, 2);
        WorkflowSearchCache.incrementUpdate(app, "purchase");
        assertEquals(List.of("purchase"), WorkflowSearchCache.getAllItems(app));

        logon(app, 1);
        // Back under uid 1, its two rows return unchanged and in insertion order, which shows that
        // uid 2's insert never touched them.
        assertEquals(List.of("leave", "trip"), WorkflowSearchCache.getAllItems(app));

        // function_cache: the user's rows that the selection names give way to the new rows at once
        Bundle extras = new Bundle();
        extras.putParcelable("uri", CacheProvider.CacheUri.WORKFLOW_SEAERCH);
        extras.putString("selection", "json=?");
        extras.putStringArray("selectionArgs", new String[]{"trip"});
        extras.putParcelableArray("contentValues", new ContentValues[]{WorkflowSearchCache.deContruct("overtime")});
        // With selection json=? and the argument trip, uid 1's trip row is dropped and the
        // overtime row added, leaving leave then overtime.
        app.getContentResolver().call(CacheProvider.CacheUri.WORKFLOW_SEAERCH, CacheProvider.FUNCTION_CACHE, null, extras);
        assertEquals(List.of("leave", "overtime"), WorkflowSearchCache.getAllItems(app));

        // Deleting counts only uid 1's rows, 2, and uid 2's purchase row is still there after the
        // switch back.
        assertEquals(2, WorkflowSearchCache.deleteAllItems(app));
        logon(app, 2);
        assertEquals(List.of("purchase"), WorkflowSearchCache.getAllItems(app));
    }
}
