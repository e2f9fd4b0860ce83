/*
 * Exercises the screens that the meeting detail and the minutes editor start for a result: the
 * members per attend status, the leave reason and the minutes' attendees. Each test opens the
 * source screen, taps what starts the child, and builds the child from the started intent. It then
 * relays the child's result code and intent back with receiveResult, and checks both the request
 * sent to the server and what the source shows. openDetail caches the user's id first, so a test
 * can open the detail either as sponsor 9 or as another user.
 */
package com.taltevo.android.oa.meeting.activity;

import static com.taltevo.android.test.StandIn.laidOut;
import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.open;
import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.sdk.widget.MildMenuItemClickListener;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The attendance screens the meeting's detail and the minutes' editor open for a result: the members
 * by attend status, the leave reason, the attendees.
 */
@RunWith(RobolectricTestRunner.class)
public class OAMeetingAttendanceTest {
    /**
     * Meeting 7 in organization 1 are the ids that the requests below are checked for.
     */
    private static final String DETAIL = "zl://meeting-reservation/meeting-detail?organizationId=1&meetingReservationId=7";
    /**
     * Two statuses: id 1 with two invitations, and id 2 with one invitation that carries a leave
     * reason. Each count matches its list.
     */
    private static final String MEMBERS = "{\"errorCode\":200,\"response\":{\"meetingAttendStatusDTOS\":["
            + "{\"id\":1,\"name\":\"参会\",\"count\":2,\"meetingInvitationDTOS\":[{\"sourceId\":9,\"sourceName\":\"张三\"},{\"sourceId\":10,\"sourceName\":\"王五\"}]},"
            + "{\"id\":2,\"name\":\"请假\",\"count\":1,\"meetingInvitationDTOS\":[{\"sourceId\":11,\"sourceName\":\"李四\",\"askForLeaveReason\":\"出差\"}]}]}}";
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
     * Caches a user whose id is me, then registers the detail reply for meeting 7 and waits for
     * its subject to show. The reply has sponsor 9, the status entries of OAMeetingDetailsTest and
     * two leave types, 1 and 0.
     */
    private OAMeetingDetailActivity openDetail(long me) throws Exception {
        UserInfo user = new UserInfo();
        user.setId(me);
        // Set before open, so the detail starts with this user in the cache.
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), user);
        server.answer("/meeting/getMeetingReservationDetail", "{\"errorCode\":200,\"response\":{\"id\":7,\"subject\":\"周会\","
                + "\"status\":2,\"showStatus\":\"未开始\",\"meetingDate\":1765584000000,\"expectBeginTime\":1765620000000,"
                + "\"expectEndTime\":1765623600000,\"meetingSponsorUserId\":9,\"meetingAttendStatusDTOS\":" + OAMeetingDetailsTest.STATUSES
                + ",\"meetingLeaveTypeDTOS\":[{\"leaveType\":1,\"name\":\"出差\"},{\"leaveType\":0,\"name\":\"其他\"}]}}");
        OAMeetingDetailActivity detail = open(DETAIL, OAMeetingDetailActivity.class);
        waitFor(() -> shows(detail.getWindow().getDecorView(), "周会"));
        return detail;
    }

    @Test
    public void aStatusOfTheDetailListsItsMembersAndALeaveShowsItsReason() throws Exception {
        server.answer("/meeting/listAttendStatus", MEMBERS);
        OAMeetingDetailActivity detail = openDetail(9);
        // The second status row is expected to carry id 2, which arrives as the attendStatus
        // extra.
        laidOut(detail.findViewById(R.id.rv_oa_meeting_attend_meeting_status)).getChildAt(1).performClick();
        Intent intent = StandIn.forResult(detail);
        assertEquals(2L, intent.getLongExtra("attendStatus", 0));
        OAMeetingAttendStatusDetailActivity members = Robolectric.buildActivity(OAMeetingAttendStatusDetailActivity.class, intent).setup().get();
        TabLayout tabs = members.findViewById(R.id.tl_oa_meeting_attend_status);
        // One tab per status in MEMBERS.
        waitFor(() -> tabs.getTabCount() == 2);
        // The request's parameters arrive as strings.
        StandInServer.Call call = StandIn.firstCall(server, "/meeting/listAttendStatus");
        assertEquals("7", call.params.get("meetingReservationId"));
        assertEquals("1", call.params.get("organizationId"));
        // A tab's title is the status name with its count in brackets, and attendStatus 2 selects
        // the leave tab.
        assertEquals("请假(1)", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        RecyclerView list = laidOut(members.findViewById(R.id.rv_oa_meeting_attend_status));
        assertTrue(shows(list, "李四"));
        assertTrue(shows(list, "出差"));

        // Tapping a leave row also shows its reason in a popup window.
        list.getChildAt(0).performClick();
        assertTrue(shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "出差"));

        tabs.getTabAt(0).select();
        // Choosing another tab rebinds the list, so it is laid out again before the names are
        // looked for.
        laidOut(list);
        assertTrue(shows(list, "张三"));
        assertTrue(shows(list, "王五"));
        // 李四 belongs only to status 2.
        assertFalse(shows(list, "李四"));
    }

    @Test
    public void aGoneMeetingClosesTheMembersAndTheDetail() throws Exception {
        server.answer("/meeting/listAttendStatus", "{\"errorCode\":100002,\"errorDescription\":\"会议已删除\"}");
        OAMeetingDetailActivity detail = openDetail(9);
        // Tapping the status title instead of a row sends attendStatus 0. The default here is -1,
        // so a missing extra fails the check.
        detail.findViewById(R.id.ll_meeting_attend_status_title).performClick();
        Intent intent = StandIn.forResult(detail);
        assertEquals(0L, intent.getLongExtra("attendStatus", -1));
        OAMeetingAttendStatusDetailActivity members = Robolectric.buildActivity(OAMeetingAttendStatusDetailActivity.class, intent).setup().get();
        // The error reply closes the members screen and toasts its description.
        waitFor(members::isFinishing);
        assertEquals("会议已删除", ShadowToast.getTextOfLatestToast());
        // Relays whatever code and intent the members screen set; the detail closing depends on
        // them.
        shadowOf(detail).receiveResult(intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertTrue(detail.isFinishing());
    }

    /**
     * Opens the leave dialog and picks 其他, whose leaveType is 0, which starts the reason screen.
     */
    private OAMeetingLeaveReasonActivity openLeaveReason(OAMeetingDetailActivity detail) throws Exception {
        detail.findViewById(R.id.tv_leave).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertTrue(shows(reasons.getWindow().getDecorView(), "出差"));
        // withText clicks the TextView itself, not a clickable ancestor.
        withText(reasons.getWindow().getDecorView(), "其他").performClick();
        Intent intent = StandIn.forResult(detail);
        assertEquals(OAMeetingLeaveReasonActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OAMeetingLeaveReasonActivity.class, intent).setup().get();
    }

    @Test
    public void anOtherLeaveSendsTheTypedReasonAndTheDetailShowsIt() throws Exception {
        // User 12 is not the sponsor, who is user 9.
        OAMeetingDetailActivity detail = openDetail(12);
        OAMeetingLeaveReasonActivity leave = openLeaveReason(detail);
        ((EditText) leave.findViewById(R.id.et_oa_meeting_leave_reason)).setText("家中有事");
        shadowOf(leave).clickMenuItem(R.id.menu_action_submit);
        waitFor(leave::isFinishing);
        StandInServer.Call call = StandIn.firstCall(server, "/meeting/askForLeave");
        assertEquals("家中有事", call.params.get("reason"));
        // 其他 was the leave type with value 0.
        assertEquals("0", call.params.get("leaveType"));
        assertEquals("7", call.params.get("meetingReservationId"));
        assertEquals("家中有事", shadowOf(leave).getResultIntent().getStringExtra("ask_for_leave_reason"));

        // The relayed intent must make the detail show the leave state and the typed reason.
        shadowOf(detail).receiveResult(leave.getIntent(), Activity.RESULT_OK, shadowOf(leave).getResultIntent());
        assertTrue(shows(detail.getWindow().getDecorView(), "已请假"));
        assertTrue(shows(detail.getWindow().getDecorView(), "家中有事"));
    }

    @Test
    public void anEmptyReasonIsNotSentAndALeaveNoLongerNeededClosesTheDetail() throws Exception {
        // This error reply is only reached by the second submit, because the first one is refused
        // before any request.
        server.answer("/meeting/askForLeave", "{\"errorCode\":100023,\"errorDescription\":\"您已不是参会人\"}");
        OAMeetingDetailActivity detail = openDetail(12);
        OAMeetingLeaveReasonActivity leave = openLeaveReason(detail);
        // With the reason empty, submit only toasts the hint.
        shadowOf(leave).clickMenuItem(R.id.menu_action_submit);
        assertEquals(leave.getString(R.string.oa_meeting_leave_reason_hint), ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.firstCall(server, "/meeting/askForLeave"));

        ((EditText) leave.findViewById(R.id.et_oa_meeting_leave_reason)).setText("家中有事");
        Thread.sleep(MildMenuItemClickListener.RESPONSE_GAP_TIME + 50); // the user's second tap, past the menu's guard
        shadowOf(leave).clickMenuItem(R.id.menu_action_submit);
        waitFor(leave::isFinishing);
        assertEquals("您已不是参会人", ShadowToast.getTextOfLatestToast());
        // Relaying this result closes the detail.
        shadowOf(detail).receiveResult(leave.getIntent(), Activity.RESULT_OK, shadowOf(leave).getResultIntent());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theMinutesAttendeesAreShownAndHandedBack() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", 1);
        // The minutes' record travels as a JSON string extra, and its two shares are the attendees
        // the screen lists.
        bundle.putString("oa_minutes_detail_dto", "{\"id\":3,\"meetingReservationId\":7,\"content\":\"预算通过\","
                + "\"meetingRecordShareDTOS\":[{\"sourceId\":9,\"sourceName\":\"张三\"},{\"sourceId\":10,\"sourceName\":\"李四\"}]}");
        OAMinutesEditActivity minutes = Robolectric.buildActivity(OAMinutesEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OAMinutesEditActivity.class).putExtras(bundle)).setup().get();
        minutes.findViewById(R.id.ll_oa_meeting_minutes_people).performClick();
        Intent intent = StandIn.forResult(minutes);
        OAMeetingAttendeeActivity attendees = Robolectric.buildActivity(OAMeetingAttendeeActivity.class, intent).setup().get();
        RecyclerView list = laidOut(attendees.findViewById(R.id.rv_oa_meeting_attendee));
        assertTrue(shows(list, "张三"));
        assertTrue(shows(list, "李四"));

        // Going back, not a menu action, hands the list back with RESULT_OK.
        attendees.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(attendees).getResultCode());
        String handedBack = shadowOf(attendees).getResultIntent().getStringExtra("oa_meeting_invitation_list");
        assertTrue(handedBack.contains("张三") && handedBack.contains("李四"));
        shadowOf(minutes).receiveResult(intent, Activity.RESULT_OK, shadowOf(attendees).getResultIntent());
        // The summary is the first name, then 等, then the count.
        assertTrue(shows(minutes.getWindow().getDecorView(), "张三 等 2人"));
    }

    /**
     * Searches depth-first for the first TextView whose text equals text exactly and returns that
     * view, or null if none. Unlike click in the contacts tests, it does not climb to a parent
     * with a listener.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
