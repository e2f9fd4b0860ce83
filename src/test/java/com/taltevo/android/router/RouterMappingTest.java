/*
 * Checks that the internal fragment-launch route starts FragmentLaunch with the fragment class
 * named in fragmentName and the title from displayName.
 */
package com.taltevo.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterMappingTest {

    @Test
    public void theFragmentLaunchRouteOpensItsScreenWithThePage() {
        Activity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Router.open returns true when the route is handled; the fragment class is passed by its
        // full name.
        assertTrue(Router.open(activity, "zl://internal/activity/fragmentlaunch?fragmentName="
                + RouterErrorFragment.class.getName() + "&displayName=Routes"));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentLaunch.class.getName(), intent.getComponent().getClassName());
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        assertEquals("Routes", screen.getTitle().toString());
        // The first fragment in the screen's manager is the one named in the route.
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof RouterErrorFragment);
    }
}
