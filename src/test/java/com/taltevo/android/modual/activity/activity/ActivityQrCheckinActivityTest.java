/*
 * Starts ActivityQrCheckinActivity through its actionActivity entry with an ActivityDTO parsed
 * from JSON, checks the content and count texts it shows, then submits. Submitting finishes the
 * screen and starts CheckInActivityService, which the test runs by hand so its check-in request
 * reaches the StandInServer carrying the activity id.
 */
package com.taltevo.android.modual.activity.activity;

import static com.taltevo.android.test.StandIn.firstCall;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.services.CheckInActivityService;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The check-in screen as an activity post opens it with its activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityQrCheckinActivityTest {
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
    public void theActivityIsShownAndCheckingInSendsItsId() throws Exception {
        // Scripted success answer for the request the service sends.
        server.answer("/activity/checkin", "{\"errorCode\":200}");
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ActivityQrCheckinActivity.actionActivity(from, GsonHelper.fromJson("{\"activityId\":5,\"content\":\"周日植树\","
                + "\"enrollUserCount\":2,\"checkinUserCount\":1,\"userActivityStatus\":4,\"processStatus\":2,\"signinFlag\":1}", ActivityDTO.class));
        // The started intent is read from the application's shadow rather than the host
        // activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityQrCheckinActivity screen = Robolectric.buildActivity(ActivityQrCheckinActivity.class, intent).setup().get();
        assertEquals("周日植树", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        // The counts come from the DTO's enrollUserCount 2 and checkinUserCount 1.
        assertEquals("已报名 2 人，已签到 1 人", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_action_submit));
        // The screen finishes on submit, before the service has run.
        assertTrue(screen.isFinishing());
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(CheckInActivityService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services by itself; handleIntent runs the IntentService
        // body on this thread.
        Robolectric.buildIntentService(CheckInActivityService.class, service).create().handleIntent();
        // firstCall returns null until such a request is recorded.
        waitFor(() -> firstCall(server, "/activity/checkin") != null);
        // Parameters are recorded as strings, so activityId 5 is compared as "5".
        assertEquals("5", firstCall(server, "/activity/checkin").params.get("activityId"));
    }
}
