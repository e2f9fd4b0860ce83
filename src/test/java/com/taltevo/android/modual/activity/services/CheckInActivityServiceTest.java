/*
 * Opens the check-in route through Router from a host activity and checks that it starts
 * CheckInActivityService, whose body, run by hand, sends the route's activity id to the
 * StandInServer; forumId and topicId are in the route but not asserted.
 */
package com.taltevo.android.modual.activity.services;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class CheckInActivityServiceTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCheckInRouteChecksTheUserInToTheActivity() throws Exception {
        server.answer("/activity/checkin", "{\"errorCode\":200}");
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // open returns true when the route is handled.
        assertTrue(Router.open(from, "zl://activity/check-in?forumId=1&topicId=41&activityId=5"));
        // Drains the main looper in case the service start is posted there.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedService();
        assertEquals(CheckInActivityService.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not run started services by itself; handleIntent runs the service body
        // on this thread.
        Robolectric.buildIntentService(CheckInActivityService.class, intent).create().handleIntent();

        // Passes once any request is recorded; the first one must be the check-in.
        waitFor(() -> !server.getCalls().isEmpty());
        assertEquals("/activity/checkin", server.getCalls().get(0).api);
        assertEquals("5", server.getCalls().get(0).params.get("activityId"));
    }
}
