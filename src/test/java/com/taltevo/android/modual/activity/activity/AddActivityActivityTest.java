/*
 * Opens AddActivityActivity from its two actionActivity entries and checks the newTopic request it
 * sends. The first test picks a place through LocateAddressActivity and checks every field,
 * including the activity JSON sent as embeddedJson. The second checks that a missing subject or
 * place stops the submit with a toast before any request, and that a refused answer shows the
 * server's description and leaves the screen open. Intents are read from the application's shadow
 * because the screens are started from throwaway host activities.
 */
package com.taltevo.android.modual.activity.activity;

import static com.taltevo.android.test.StandIn.firstCall;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.ui.user.ActivityLocationScope;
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
public class AddActivityActivityTest {
    /**
     * Success answer for the created topic; its embeddedJson is escaped twice, once for the Java
     * string and once for JSON nested in a JSON string.
     */
    private static final String TOPIC = "{\"errorCode\":200,\"response\":{\"id\":51,\"forumId\":2,\"subject\":\"周日植树\","
            + "\"content\":\"带上铁锹\",\"tag\":\"运动\",\"embeddedJson\":\"{\\\"activityId\\\":6,\\\"content\\\":\\\"带上铁锹\\\"}\"}}";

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
     * Runs the entry point, then builds the screen from the last intent the application recorded,
     * so the action must start the screen and nothing after it.
     */
    private static AddActivityActivity open(Runnable action) {
        action.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AddActivityActivity.class, intent).setup().get();
    }

    /**
     * Each call builds and sets up a new BaseFragmentActivity to start from.
     */
    private static BaseFragmentActivity from() {
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    @Test
    public void theInfoFlowsNewActivityPostsItWithThePlacePicked() throws Exception {
        server.answer("/forum/newTopic", TOPIC);
        // The 2, 4 and tag passed here are the forumId, forumEntryId and tag the request is
        // asserted to carry.
        AddActivityActivity screen = open(() -> AddActivityActivity.actionActivity(from(), ActivityLocationScope.NEARBY.getCode(),
                false, 0L, 2L, "运动", 4L, ForumModuleType.FORUM.getCode()));
        ((EditText) screen.findViewById(R.id.et_subject)).setText("周日植树");
        ((EditText) screen.findViewById(R.id.et_content)).setText("带上铁锹");

        // The location field opens LocateAddressActivity, checked by the intent it starts.
        screen.findViewById(R.id.tv_location).performClick();
        Intent locate = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocateAddressActivity.class.getName(), locate.getComponent().getClassName());
        LocateAddressActivity picker = Robolectric.buildActivity(LocateAddressActivity.class, locate).setup().get();
        ((EditText) picker.findViewById(R.id.et_address)).setText("中心公园东门");
        picker.findViewById(R.id.btn_confirm).performClick();
        // The idle lets the picked address reach the first screen before its label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("中心公园东门", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_action_submit));
        // Waits for the toast shown after the success answer, then reads the recorded request.
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Call sent = firstCall(server, "/forum/newTopic");
        assertEquals("2", sent.params.get("forumId"));
        assertEquals("4", sent.params.get("forumEntryId"));
        // ForumModuleType.FORUM's code, as passed in, arrives as "1".
        assertEquals("1", sent.params.get("moduleType"));
        assertEquals("运动", sent.params.get("tag"));
        assertEquals("周日植树", sent.params.get("subject"));
        assertEquals("带上铁锹", sent.params.get("content"));
        // embeddedJson is parsed to check the picked place and that officialFlag and categoryId
        // are 0.
        JsonObject activity = JsonParser.parseString(sent.params.get("embeddedJson")).getAsJsonObject();
        assertEquals("中心公园东门", activity.get("location").getAsString());
        assertEquals(0, activity.get("officialFlag").getAsInt());
        assertEquals(0L, activity.get("categoryId").getAsLong());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theClubsNewActivityWantsASubjectAndAPlaceAndStaysOpenWhenRefused() throws Exception {
        server.answer("/forum/newTopic", "{\"errorCode\":10005,\"errorDescription\":\"没有发帖权限\"}");
        // A Runnable so each open builds a new host and screen for forum 3.
        Runnable fromClub = () -> AddActivityActivity.actionActivity(from(), 3L, ForumModuleType.FORUM.getCode());
        // Nothing typed: the subject is checked first.
        shadowOf(open(fromClub)).clickMenuItem(R.id.menu_action_submit);
        assertEquals("请输入活动主题", ShadowToast.getTextOfLatestToast());

        AddActivityActivity screen = open(fromClub);
        ((EditText) screen.findViewById(R.id.et_subject)).setText("读书分享会");
        shadowOf(screen).clickMenuItem(R.id.menu_action_submit);
        // With a subject but no place, the place toast is shown instead.
        assertEquals("请选择活动地点", ShadowToast.getTextOfLatestToast());
        // After the idle there is still no request, so the refused submit never reached the
        // server.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(firstCall(server, "/forum/newTopic"));

        AddActivityActivity refused = open(fromClub);
        ((EditText) refused.findViewById(R.id.et_subject)).setText("读书分享会");
        // Posting an Address on the default EventBus sets the place on the open screen without
        // running the picker.
        EventBus.getDefault().post(new Address("图书馆二楼", 22.5, 113.9));
        shadowOf(refused).clickMenuItem(R.id.menu_action_submit);
        // The server's errorDescription is shown as the toast.
        waitFor(() -> "没有发帖权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", firstCall(server, "/forum/newTopic").params.get("forumId"));
        // A refused answer keeps the screen open with what was typed.
        assertFalse(refused.isFinishing());
    }
}
