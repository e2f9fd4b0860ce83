/*
 * Exercises the new post editor in two shapes. One is the vote editor, opened with
 * PostCategory.VOTE for forum 3. The other is the plain editor, opened from the post/new route.
 * Fields are reached by position in layout_content: 0 is the subject, 1 is the content, 2 is the
 * vote block and 4 is a checkbox. Submitting goes through the submit menu item, and the tests read
 * the first newTopic call's parameters. Local validation failures show a toast and send nothing. A
 * server refusal shows the error description and leaves the screen open.
 */
package com.taltevo.android.forum.activity;

import static com.taltevo.android.test.StandIn.firstCall;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The new post screen as the club, the info flow and the post/new route open it.
 */
@RunWith(RobolectricTestRunner.class)
public class PostEditorActivityTest {
    /**
     * A success answer for newTopic, shared by the publishing tests.
     */
    private static final String TOPIC = "{\"errorCode\":200,\"response\":{\"id\":61,\"forumId\":3,\"subject\":\"周末去哪\"}}";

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
     * actionActivity's started intent is read from the application's shadow, not from the host
     * activity. Each call returns a fresh, empty vote editor.
     */
    private static PostEditorActivity openVote() {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        PostEditorActivity.actionActivity(from, PostCategory.VOTE, 3L, 0L, ForumModuleType.FORUM.getCode());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PostEditorActivity.class, intent).setup().get();
    }

    /**
     * All field lookups go through this container, so the tests depend on the order of its
     * children.
     */
    private static ViewGroup fields(PostEditorActivity screen) {
        return screen.findViewById(R.id.layout_content);
    }

    /** The text of the vote's option at index, inside the vote field (the third). */
    private static EditText option(PostEditorActivity screen, int index) {
        // The vote block is the third child of layout_content, and its first child holds the
        // option EditTexts, indexed from 0.
        ViewGroup vote = (ViewGroup) fields(screen).getChildAt(2);
        return (EditText) ((ViewGroup) vote.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void theClubsVoteIsPublishedWithItsOptions() throws Exception {
        server.answer("/forum/newTopic", TOPIC);
        PostEditorActivity screen = openVote();
        // The vote category sets the title 发起投票, while the plain route below gets 发帖.
        assertEquals("发起投票", screen.getTitle().toString());
        ((EditText) fields(screen).getChildAt(0)).setText("周末去哪");
        ((EditText) fields(screen).getChildAt(1)).setText("选一个");
        option(screen, 0).setText("爬山");
        option(screen, 1).setText("看电影");
        ((CheckBox) fields(screen).getChildAt(4)).setChecked(true);

        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_action_submit));
        // The success toast is the signal that the response has been handled, so the assertions
        // below see the finished request.
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // firstCall returns the first recorded call to that api, or null when there is none (the
        // next test relies on this).
        StandInServer.Call sent = firstCall(server, "/forum/newTopic");
        assertEquals("3", sent.params.get("forumId"));
        assertEquals("周末去哪", sent.params.get("subject"));
        assertEquals("选一个", sent.params.get("content"));
        // The vote post is expected to carry embeddedAppId "14".
        assertEquals("14", sent.params.get("embeddedAppId"));
        // embeddedJson holds the poll. itemList has one entry per filled option, in order, so
        // index 1 is the second option. multiChoiceFlag 1 follows from the checkbox at position 4
        // being checked.
        JsonObject poll = JsonParser.parseString(sent.params.get("embeddedJson")).getAsJsonObject();
        assertEquals(2, poll.getAsJsonArray("itemList").size());
        assertEquals("看电影", poll.getAsJsonArray("itemList").get(1).getAsJsonObject().get("subject").getAsString());
        assertEquals(1, poll.get("multiChoiceFlag").getAsInt());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRoutesTopicIsPublishedInItsCategory() throws Exception {
        server.answer("/forum/newTopic", TOPIC);
        Intent intent = StandIn.route("zl://post/new?forumId=1&contentCategory=5&actionCategory=6&visibleRegionId=9");
        PostEditorActivity screen = Robolectric.buildActivity(PostEditorActivity.class, intent).setup().get();
        assertEquals("发帖", screen.getTitle().toString());
        // The plain editor has only the subject and content fields, with no vote block or
        // checkbox.
        assertEquals(2, fields(screen).getChildCount());
        ((EditText) fields(screen).getChildAt(0)).setText("失物招领");

        shadowOf(screen).clickMenuItem(R.id.menu_action_submit);
        // Waits for both the call and finishing, because the screen only closes after the response
        // comes back.
        waitFor(() -> firstCall(server, "/forum/newTopic") != null && screen.isFinishing());
        StandInServer.Call sent = firstCall(server, "/forum/newTopic");
        assertEquals("1", sent.params.get("forumId"));
        // The route's contentCategory, actionCategory and visibleRegionId query values must reach
        // the request unchanged.
        assertEquals("5", sent.params.get("contentCategory"));
        assertEquals("6", sent.params.get("actionCategory"));
        assertEquals("9", sent.params.get("visibleRegionId"));
        // A plain post sends no embeddedJson at all.
        assertNull(sent.params.get("embeddedJson"));
    }

    @Test
    public void aVoteWantsASubjectAndTwoOptionsAndStaysOpenWhenRefused() throws Exception {
        // The refusal is only reached in the third part; the first two parts must fail before any
        // request is sent.
        server.answer("/forum/newTopic", "{\"errorCode\":10005,\"errorDescription\":\"没有发帖权限\"}");
        // No subject at all, so validation stops at the subject first.
        shadowOf(openVote()).clickMenuItem(R.id.menu_action_submit);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        PostEditorActivity screen = openVote();
        ((EditText) fields(screen).getChildAt(0)).setText("周末去哪");
        option(screen, 0).setText("爬山");
        shadowOf(screen).clickMenuItem(R.id.menu_action_submit);
        // One option is not enough; at least two must be filled.
        assertEquals("请至少填写两个选项", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets any pending request be recorded, so an empty call list proves both
        // failures were stopped locally.
        assertTrue(server.getCalls().isEmpty());

        PostEditorActivity refused = openVote();
        ((EditText) fields(refused).getChildAt(0)).setText("周末去哪");
        option(refused, 0).setText("爬山");
        option(refused, 1).setText("看电影");
        shadowOf(refused).clickMenuItem(R.id.menu_action_submit);
        waitFor(() -> "没有发帖权限".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen must stay open so the user keeps the input.
        assertFalse(refused.isFinishing());
    }
}
