/*
 * Opens the activity/list-by-tags route and checks that its query reaches ActivitiesFragment. The
 * display name becomes the screen title. Scope, categoryId and publishPrivilege arrive as JSON
 * under the list's "actionData" argument, which GsonHelper reads back into ActivityActionData.
 */
package com.taltevo.android.vendor.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.ActivityActionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The activities by tag, as the activity/list-by-tags route opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesScrollableTabFragmentTest {

    @Test
    public void theRoutesScopeAndCategoryGoToTheActivitiesList() {
        // displayName is URL-encoded in the route and must appear decoded as the title.
        Intent intent = StandIn.route("zl://activity/list-by-tags?scope=2&categoryId=7&publishPrivilege=1&displayName=%E6%B4%BB%E5%8A%A8");
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("活动", screen.getTitle().toString());

        // The tab fragment sits in FragmentLaunch's container and the list is its child, so the
        // list is found through the tab fragment's child manager.
        Fragment tabs = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_launch_container);
        Fragment list = tabs.getChildFragmentManager().findFragmentById(R.id.layout_container);
        // The list must be resumed, not just attached.
        assertTrue(list instanceof ActivitiesFragment && list.isResumed());
        ActivityActionData actionData = GsonHelper.fromJson(list.getArguments().getString("actionData"), ActivityActionData.class);
        assertEquals(2, actionData.getScope().intValue());
        assertEquals(7L, actionData.getCategoryId().longValue());
        assertEquals(1, actionData.getPublishPrivilege().intValue());
    }
}
