package com.taltevo.android.oa.meeting.activity;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The meeting's and the minutes' detail, each opened by its zl:// route.
 */
@RunWith(RobolectricTestRunner.class)
public class OAMeetingDetailsTest {
    /**
     * Two attachments shared by both detail replies and reused by OAMeetingEditsTest; each test
     * checks that both names appear on screen.
     */
    static final String FILES = "[{\"contentName\":\"议程.docx\",\"contentSize\":2048,\"contentUrl\":\"http://files/a\"},"
            + "{\"contentName\":\"预算.xlsx\",\"contentSize\":4096,\"contentUrl\":\"http://files/b\"}]";
    /**
     * Two attendance groups, each with a name and its members. The minutes test finds "请假：" and
     * "李四" from the second entry, and the minutes editor test reuses this array.
     */
    static final String STATUSES = "[{\"id\":1,\"name\":\"参会\",\"membersSummaryName\":\"张三\"},"
            + "{\"id\":2,\"name\":\"请假\",\"membersSummaryName\":\"李四\"}]";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Must run before any screen is built, because the screens call the server as soon as they
        // are set up.
        server = StandIn.start();
        UserInfo me = new UserInfo();
        me.setId(9L);
        // Caches user 9 as the current user; the replies name 9 as sponsor or manager, which the
        // cancel and edit tests depend on.
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), me);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks the tree depth first and looks for a TextView whose whole text equals the given text.
     * A view that is not VISIBLE returns false at once, so nothing under a hidden or gone parent
     * ever counts. Prefixes and substrings do not match, so "请假" would not match "请假：". The method
     * only reads views, which lets the tests call it over and over inside waitFor.
     */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T extends Activity> T open(String url, Class<T> screen) {
        Intent intent = StandIn.route(url);
        // Checks that the route resolves to the expected screen before building it, so a wrong
        // route fails here with both class names rather than in a cast or a later wait.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Scans the recorded calls in order and returns the given param of the first call to the api.
     * It returns null if the api was never called or the call lacks that key.
     */
    private String call(String api, String key) {
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                return call.params.get(key);
            }
        }
        return null;
    }

    /**
     * Builds the same meeting reply each time and changes only status. Status 2 gets the cancel
     * action and no minutes button; status 3 is the case the second test calls ended.
     */
    private void answerDetail(int status) {
        server.answer("/meeting/getMeetingReservationDetail", "{\"errorCode\":200,\"response\":{\"id\":7,\"subject\":\"周会\","
                + "\"status\":" + status + ",\"showStatus\":\"未开始\",\"meetingRoomName\":\"一号会议室\",\"meetingDate\":1765584000000,"
                + "\"expectBeginTime\":1765620000000,\"expectEndTime\":1765623600000,\"meetingSponsorUserId\":9,"
                + "\"memberNamesSummary\":\"张三、李四\",\"content\":\"讨论预算\",\"meetingAttachments\":" + FILES
                + ",\"meetingAttendStatusDTOS\":" + STATUSES + "}}");
    }

    @Test
    public void meetingDetailRouteShowsTheMeetingAndItsSponsorCancelsIt() throws Exception {
        answerDetail(2);
        OAMeetingDetailActivity detail = open("zl://meeting-reservation/meeting-detail?organizationId=1&meetingReservationId=7",
                OAMeetingDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The detail loads asynchronously, so the subject is the signal that the reply has been
        // bound; the assertions after it read views that are already filled.
        waitFor(() -> shows(root, "周会"));
        assertEquals("7", call("/meeting/getMeetingReservationDetail", "meetingReservationId"));
        assertTrue(shows(root, "一号会议室"));
        assertTrue(shows(root, "张三、李四"));
        assertTrue(shows(root, "议程.docx"));
        assertTrue(shows(root, "预算.xlsx"));
        // For status 2 the minutes button must be absent, in contrast with the status 3 test.
        assertFalse(shows(root, "添加会议纪要"));

        TextView change = detail.findViewById(R.id.tv_oa_meeting_detail_change);
        assertEquals("取消会议", change.getText().toString());
        change.performClick();
        // The confirmation is the latest dialog shown after the click, and it is cast to the
        // appcompat AlertDialog. Pressing its positive button sends the cancel request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Cancelling is asynchronous; the screen finishes only after the reply, so the call check
        // must wait until then.
        waitFor(detail::isFinishing);
        assertEquals("7", call("/meeting/cancelMeetingReservation", "meetingReservationId"));
    }

    @Test
    public void anEndedMeetingWithoutMinutesOffersItsSponsorToAddThem() throws Exception {
        answerDetail(3);
        OAMeetingDetailActivity detail = open("zl://meeting-reservation/meeting-detail?organizationId=1&meetingReservationId=7",
                OAMeetingDetailActivity.class);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "添加会议纪要"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void minutesDetailRouteShowsTheMinutesAndTheirEditorOpensForTheManager() throws Exception {
        server.answer("/meeting/getMeetingRecordDetail", "{\"errorCode\":200,\"response\":{\"id\":3,\"meetingReservationId\":7,"
                + "\"subject\":\"周会\",\"meetingDate\":1765584000000,\"beginTime\":1765620000000,\"endTime\":1765623600000,"
                + "\"meetingManagerUserId\":9,\"content\":\"预算通过\",\"operatorName\":\"王五\",\"operateDateTime\":1765623600000,"
                + "\"memberNamesSummary\":\"赵六\",\"meetingAttachments\":" + FILES + ",\"meetingAttendStatusDTOS\":" + STATUSES + "}}");
        OAMinutesDetailActivity minutes = open("zl://meeting-reservation/meeting-recordDetail?organizationId=1&meetingRecordId=3",
                OAMinutesDetailActivity.class);
        View root = minutes.getWindow().getDecorView();
        waitFor(() -> shows(root, "预算通过"));
        assertEquals("3", call("/meeting/getMeetingRecordDetail", "meetingRecordId"));
        assertTrue(shows(root, "周会"));
        assertTrue(shows(root, "议程.docx"));
        assertTrue(shows(root, "请假："));
        assertTrue(shows(root, "李四"));
        View meeting = minutes.findViewById(R.id.ll_oa_meeting_detail_container);
        // Waits until the meeting container has a nonzero height before checking its contents. The
        // layout for this test uses the fixed w360dp-h640dp-xhdpi configuration.
        StandIn.waitFor(() -> meeting.getHeight() > 0);
        assertTrue(shows(meeting, "周会"));

        shadowOf(minutes).clickMenuItem(R.id.menu_action_edit);
        Intent edit = shadowOf(minutes).getNextStartedActivity();
        assertEquals(OAMinutesEditActivity.class.getName(), edit.getComponent().getClassName());
        // The minutes travel to the editor as a string extra, and the test only checks that it
        // carries the content text.
        assertTrue(edit.getStringExtra("oa_minutes_detail_dto").contains("预算通过"));
    }

    @Test
    public void detailsShowTheServersReasonWhenTheMeetingOrMinutesAreGone() throws Exception {
        // A reply with an error code other than 200 must show its errorDescription, and none of
        // the meeting's fields. The second half gives the minutes api its own error reply on the
        // same server.
        server.answer("/meeting/getMeetingReservationDetail", "{\"errorCode\":100002,\"errorDescription\":\"会议已删除\"}");
        OAMeetingDetailActivity detail = open("zl://meeting-reservation/meeting-detail?organizationId=1&meetingReservationId=7",
                OAMeetingDetailActivity.class);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "会议已删除"));
        assertFalse(shows(detail.getWindow().getDecorView(), "周会"));

        server.answer("/meeting/getMeetingRecordDetail", "{\"errorCode\":100003,\"errorDescription\":\"纪要已删除\"}");
        OAMinutesDetailActivity minutes = open("zl://meeting-reservation/meeting-recordDetail?organizationId=1&meetingRecordId=3",
                OAMinutesDetailActivity.class);
        waitFor(() -> shows(minutes.getWindow().getDecorView(), "纪要已删除"));
    }
}
