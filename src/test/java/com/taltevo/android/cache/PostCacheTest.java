/*
 * Checks PostCache against a real CacheProvider. Posts are stored per api key, updateAll replaces
 * the rows under one key, incrementUpdate appends to them, and a ChangeNotifier registered on the
 * post URI hears of the changes. postIds reads the ids back under one key through the content
 * resolver, using PostCache's projection and its build method.
 */
package com.taltevo.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.forum.PostDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plain framework Application is used instead of any application class the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostCacheTest {

    private static PostDTO post(long id) {
        PostDTO post = new PostDTO();
        post.setId(id);
        post.setSubject("post " + id);
        return post;
    }

    private static List<Long> postIds(Application app, String apiKey) {
        List<Long> ids = new ArrayList<>();
        // Rows are filtered by the api_key column; with no order clause, the asserted order is the
        // order the provider returns rows in.
        try (Cursor cursor = app.getContentResolver().query(CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION,
                "api_key = ?", new String[]{apiKey}, null)) {
            while (cursor.moveToNext()) {
                ids.add(PostCache.build(cursor).getId());
            }
        }
        return ids;
    }

    @Test
    public void pagesOfAListAreStoredUnderItsApiKeyAndObserversAreTold() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider's authority comes from the applicationId meta-data of the manifest.
        Bundle metaData = new Bundle();
        metaData.putString("applicationId", app.getPackageName());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // The registered authority must match the one CacheProvider.CacheUri builds, or resolver
        // calls would not reach this provider.
        Robolectric.setupContentProvider(CacheProvider.class, app.getPackageName() + ".phoenix.cacheprovider");
        final List<Uri> dirty = new ArrayList<>();
        // dirty collects each URI the notifier reports, and is read only after the main looper is
        // idled.
        ChangeNotifier notifier = new ChangeNotifier(app, CacheProvider.CacheUri.CONTENT_POST, dirty::add).register();

        PostCache.updateAll(app, "topics", Arrays.asList(post(1), post(2)));
        PostCache.updateAll(app, "tasks", Arrays.asList(post(3)));
        // Trace: topics gets 1 and 2, tasks gets 3, then 4 is appended to topics, giving 1, 2, 4
        // under topics.
        PostCache.incrementUpdate(app, "topics", Arrays.asList(post(4)));
        assertEquals(Arrays.asList(1L, 2L, 4L), postIds(app, "topics"));

        // A first page again replaces that list only.
        PostCache.updateAll(app, "topics", Arrays.asList(post(5)));
        assertEquals(Arrays.asList(5L), postIds(app, "topics"));
        assertEquals(Arrays.asList(3L), postIds(app, "tasks"));

        shadowOf(Looper.getMainLooper()).idle();
        // The first reported change must be the very CONTENT_POST object the notifier was
        // registered with.
        assertSame(CacheProvider.CacheUri.CONTENT_POST, dirty.get(0));
        notifier.unregister();
    }
}
