/*
 * Tests the activity signup embed across two screens. In PostDetailActivity, a post whose
 * embeddedJson carries ACTIVITY shows signup controls chosen by the userActivityStatus and
 * processStatus pair. ActivityConfirmSignUpActivity, opened with ACTIVITY as a string, submits the
 * signup. A refused signup keeps that screen open. A PaymentNotifyEvent posted on the default
 * EventBus closes it only in the success case.
 */
package com.taltevo.android.forum.display.embed;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    /**
     * The tests read content (shown on the confirmation), enrollUserCount 2 (shown as the enroll
     * count) and activityId 5 (sent with the signup). The status pair 1/1 gives the sign-up
     * button.
     */
    private static final String ACTIVITY = "{\"activityId\":5,\"postId\":41,\"content\":\"周日植树\","
            + "\"enrollUserCount\":2,\"checkinUserCount\":1,\"userActivityStatus\":1,\"processStatus\":1}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A fresh host activity on each call, used only as the starting point for actionActivity.
     */
    private static BaseFragmentActivity from() {
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    /**
     * Passes ACTIVITY straight to actionActivity and reads the started intent from the
     * application's shadow.
     */
    private static ActivityConfirmSignUpActivity confirm() {
        ActivityConfirmSignUpActivity.actionActivity(from(), ACTIVITY);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityConfirmSignUpActivity.class, intent).setup().get();
    }

    @Test
    public void anActivityPostOffersTheSignUpAndTheConfirmationSignsUp() throws Exception {
        // ACTIVITY's quotes are escaped by replace so the whole object can sit as the JSON string
        // value of embeddedJson.
        server.answer("/forum/getTopic", "{\"errorCode\":200,\"response\":{\"id\":41,\"forumId\":1,\"subject\":\"植树节\","
                + "\"content\":\"一起来\",\"creatorUid\":99,\"createTime\":\"2026-12-01T10:00:00Z\",\"likeFlag\":0,\"likeCount\":0,\"viewCount\":3,"
                + "\"embeddedJson\":\"" + ACTIVITY.replace("\"", "\\\"") + "\"}}");
        server.answer("/activity/signup", "{\"errorCode\":200,\"response\":" + ACTIVITY + "}");
        PostDetailActivity.actionActivity(from(), 1L, 41L);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        // Polls until the embed view exists, since it is only created after the topic answer
        // arrives.
        waitFor(() -> detail.findViewById(R.id.tv_option_display) != null);
        // With status 1/1 the option reads 我要报名, and tv_enroll_count shows enrollUserCount.
        assertEquals("我要报名", ((TextView) detail.findViewById(R.id.tv_option_display)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_enroll_count)).getText().toString());

        ActivityConfirmSignUpActivity screen = confirm();
        assertEquals("周日植树", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());

        // The server answers the signup with ACTIVITY itself.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_action_submit));
        waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // The signup is the last call, after getTopic, and must carry activityId 5.
        assertEquals("5", server.getCalls().get(server.getCalls().size() - 1).params.get("activityId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSignedUpUserSeesTheCancelAndTheCheckIn() throws Exception {
        // Swaps the status pair to 2/2 and adds signinFlag 1. The replace needs that exact
        // substring of ACTIVITY; if it is missing, the string comes back unchanged.
        String signedUp = ACTIVITY.replace("\"userActivityStatus\":1,\"processStatus\":1", "\"userActivityStatus\":2,\"processStatus\":2,\"signinFlag\":1");
        server.answer("/forum/getTopic", "{\"errorCode\":200,\"response\":{\"id\":41,\"forumId\":1,\"subject\":\"植树节\","
                + "\"content\":\"一起来\",\"creatorUid\":99,\"createTime\":\"2026-12-01T10:00:00Z\",\"likeFlag\":0,\"likeCount\":0,\"viewCount\":3,"
                + "\"embeddedJson\":\"" + signedUp.replace("\"", "\\\"") + "\"}}");
        PostDetailActivity.actionActivity(from(), 1L, 41L);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.tv_option_display) != null);
        // In the signed-up state the option turns into 取消报名, and both the options and the check-in
        // layouts show.
        assertEquals("取消报名", ((TextView) detail.findViewById(R.id.tv_option_display)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_options).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_checkin).getVisibility());
    }

    @Test
    public void onlyASuccessfulPaymentClosesTheConfirmation() {
        ActivityConfirmSignUpActivity screen = confirm();
        // The first event, with -1 and 1 and a message, must leave the screen open; only the
        // second, with 0 and 200, closes it.
        EventBus.getDefault().post(new PaymentNotifyEvent("o-1", -1, 1, "失败"));
        assertTrue(!screen.isFinishing());
        EventBus.getDefault().post(new PaymentNotifyEvent("o-1", 0, 200, null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedSignUpLeavesTheConfirmationOpen() throws Exception {
        // The signup is refused with an errorCode and a description, and the toast must show that
        // description.
        server.answer("/activity/signup", "{\"errorCode\":10010,\"errorDescription\":\"名额已满\"}");
        ActivityConfirmSignUpActivity screen = confirm();
        shadowOf(screen).clickMenuItem(R.id.menu_action_submit);
        waitFor(() -> "名额已满".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }
}
