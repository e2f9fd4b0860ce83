/*
 * Covers the meeting home reached by the meeting-main route: the rooms tab, a room's schedule with
 * booking, and the my-meetings tab with paging. Each test sets canned replies and opens the home
 * with open() from OAMeetingDetailsTest. It waits for the adapter count, then lays the list out
 * with laidOut so rows exist for findViewHolderForAdapterPosition and shows. Taps on rows produce
 * Intents, read with getNextStartedActivity and either checked or used to build the next screen.
 * The schedule takes a real touch down and up from pickASlotTomorrowOrLater, and tabs are chosen
 * by label with clickTab.
 */
package com.taltevo.android.oa.meeting.fragment;

import static com.taltevo.android.test.StandIn.calls;
import static com.taltevo.android.test.StandIn.firstCall;
import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.open;
import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.activity.OAMeetingDetailActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingEditActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingMainActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingRoomActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/**
 * The meeting home (zl://meeting-reservation/meeting-main): its rooms tab, a room's schedule, and
 * its my-meetings tab.
 */
@RunWith(RobolectricTestRunner.class)
public class OAMeetingMainTabsTest {
    private static final String MAIN = "zl://meeting-reservation/meeting-main?organizationId=1";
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
     * Finds the view by id and lays it out with StandIn.laidOut so its visible rows get view
     * holders. Tests call it again after each scroll so the new positions are bound.
     */
    private static RecyclerView laidOut(View screen, int id) {
        return StandIn.laidOut(screen.findViewById(id));
    }

    @Test
    public void roomsTabListsTheDaysRoomsAndARoomBooksATime() throws Exception {
        server.answer("/meeting/listMeetingRoomDetailInfosByDay", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"id\":4,\"name\":\"一号会议室\",\"seatCount\":12,\"bulletin\":\"请保持安静\",\"tags\":[\"投影\"]},"
                + "{\"id\":5,\"name\":\"二号会议室\",\"seatCount\":6}]}}");
        server.answer("/meeting/getMeetingRoomDetailInfo", "{\"errorCode\":200,\"response\":{\"id\":4,\"name\":\"一号会议室\",\"seatCount\":12}}");
        server.answer("/meeting/meetingReservationLockTime", "{\"errorCode\":200,\"response\":{\"id\":30,\"status\":0,"
                + "\"meetingRoomId\":4,\"meetingRoomName\":\"一号会议室\"}}");
        OAMeetingMainActivity main = open(MAIN, OAMeetingMainActivity.class);
        View root = main.getWindow().getDecorView();
        RecyclerView rooms = root.findViewById(R.id.rv_oa_meeting_room_list);
        waitFor(() -> rooms.getAdapter().getItemCount() >= 2);
        assertEquals("1", firstCall(server, "/meeting/listMeetingRoomDetailInfosByDay").params.get("organizationId"));
        String[] week = main.getResources().getStringArray(R.array.custom_weekdays);
        // The first day label must be one of the custom_weekdays names; the test does not fix
        // which day it is.
        assertTrue(Arrays.asList(week).contains(((TextView) root.findViewById(R.id.tv_one)).getText().toString()));
        laidOut(root, R.id.rv_oa_meeting_room_list);
        assertTrue(shows(rooms, "一号会议室"));
        assertTrue(shows(rooms, "二号会议室"));

        // The notice icon of the first room opens a popup holding its bulletin. The popup is found
        // through the application's latest popup window, not through the activity's views.
        rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_notice).performClick();
        assertTrue(shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "请保持安静"));

        rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent schedule = shadowOf(main).getNextStartedActivity();
        assertEquals(OAMeetingRoomActivity.class.getName(), schedule.getComponent().getClassName());
        OAMeetingRoomActivity room = Robolectric.buildActivity(OAMeetingRoomActivity.class, schedule).setup().get();
        // The schedule shows the room's name as its title before its own detail call returns,
        // which the next wait then checks.
        assertEquals("一号会议室", room.getTitle().toString());
        waitFor(() -> firstCall(server, "/meeting/getMeetingRoomDetailInfo") != null);
        assertEquals("4", firstCall(server, "/meeting/getMeetingRoomDetailInfo").params.get("meetingRoomId"));

        View reserve = room.findViewById(R.id.tv_oa_meeting_reservation);
        waitFor(() -> shows(room.getWindow().getDecorView(), "请选择时间"));
        // Booking stays off until a slot is picked, and the prompt 请选择时间 is shown meanwhile. The
        // pick below enables the button and hides the prompt.
        assertFalse(reserve.isEnabled());
        pickASlotTomorrowOrLater(room.findViewById(R.id.sv_oa_meeting_reservation));
        assertTrue(reserve.isEnabled());
        assertFalse(shows(room.getWindow().getDecorView(), "请选择时间"));
        reserve.performClick();
        // Booking first locks the time on the server and opens the editor only after the reply, so
        // the test waits for the started activity.
        waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        StandInServer.Call lock = firstCall(server, "/meeting/meetingReservationLockTime");
        assertEquals("4", lock.params.get("meetingRoomId"));
        // endTime minus beginTime is 900000 ms, which is 15 × 60 × 1000, so a single tap selects a
        // fifteen-minute slot.
        assertEquals(900000L, Long.parseLong(lock.params.get("endTime")) - Long.parseLong(lock.params.get("beginTime")));
        Intent edit = shadowOf(room).getNextStartedActivity();
        assertEquals(OAMeetingEditActivity.class.getName(), edit.getComponent().getClassName());
        // The room schedule opens the editor with parent_activity 1, where the detail's path uses
        // 2.
        assertEquals(1, edit.getIntExtra("parent_activity", 0));
    }

    @Test
    public void aDayWithoutRoomsSaysSo() throws Exception {
        // An empty dtos array must show the empty-state text 暂无会议室 and not a blank list.
        server.answer("/meeting/listMeetingRoomDetailInfosByDay", "{\"errorCode\":200,\"response\":{\"dtos\":[]}}");
        OAMeetingMainActivity main = open(MAIN, OAMeetingMainActivity.class);
        waitFor(() -> shows(main.getWindow().getDecorView(), "暂无会议室"));
    }

    @Test
    public void aRoomBookedFromBeforeEightIsListed() throws Exception {
        // The booked range is given as 25200000 to 32400000. In milliseconds that is 7 × 3600000
        // to 9 × 3600000, so it starts at hour seven, before the eight of the test name. The room
        // must still be listed.
        server.answer("/meeting/listMeetingRoomDetailInfosByDay", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"id\":4,\"name\":\"一号会议室\",\"seatCount\":12,\"meetingRoomReservationDTOs\":["
                + "{\"reservationTimeDTOS\":[{\"beginTime\":25200000,\"endTime\":32400000}]}]}]}}");
        OAMeetingMainActivity main = open(MAIN, OAMeetingMainActivity.class);
        View root = main.getWindow().getDecorView();
        RecyclerView rooms = root.findViewById(R.id.rv_oa_meeting_room_list);
        waitFor(() -> rooms.getAdapter().getItemCount() >= 1);
        laidOut(root, R.id.rv_oa_meeting_room_list);
        assertTrue(shows(rooms, "一号会议室"));
    }

    @Test
    public void theMeetingHomeSurvivesARotation() throws Exception {
        server.answer("/meeting/listMeetingRoomDetailInfosByDay", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"id\":4,\"name\":\"一号会议室\",\"seatCount\":12}]}}");
        // Builds through an ActivityController rather than open() so the test can call recreate().
        // It waits for the first room fetch so the rotation happens after loading began.
        ActivityController<OAMeetingMainActivity> controller = Robolectric.buildActivity(OAMeetingMainActivity.class, StandIn.route(MAIN)).setup();
        waitFor(() -> calls(server, "/meeting/listMeetingRoomDetailInfosByDay") >= 1);
        controller.recreate();
        OAMeetingMainActivity main = controller.get();
        RecyclerView rooms = main.findViewById(R.id.rv_oa_meeting_room_list);
        waitFor(() -> rooms.getAdapter().getItemCount() >= 1);
        laidOut(main.getWindow().getDecorView(), R.id.rv_oa_meeting_room_list);
        assertTrue(shows(rooms, "一号会议室"));
        // After recreation the manager must hold exactly one OAMeetingRoomFragment; a count of 2
        // would mean the fragment was added again on top of the restored one.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OAMeetingRoomFragment).count());
    }

    @Test
    public void myMeetingsTabListsMyMeetingsAndOneOpensItsDetail() throws Exception {
        server.answer("/meeting/listMyMeetings", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"id\":7,\"subject\":\"周会\",\"status\":2,\"showStatus\":\"未开始\",\"meetingDate\":1765584000000,"
                + "\"expectBeginTime\":1765620000000,\"expectEndTime\":1765623600000,\"sponsorName\":\"张三\",\"meetingRoomName\":\"一号会议室\"},"
                + "{\"id\":8,\"subject\":\"评审会\",\"status\":1,\"showStatus\":\"进行中\",\"meetingDate\":1765584000000,"
                + "\"expectBeginTime\":1765627200000,\"expectEndTime\":1765630800000,\"sponsorName\":\"李四\",\"meetingRoomName\":\"二号会议室\"}]}}");
        OAMeetingMainActivity main = open(MAIN, OAMeetingMainActivity.class);
        View root = main.getWindow().getDecorView();
        clickTab(root, main.getString(R.string.oa_meeting_tab_mine));
        RecyclerView list = root.findViewById(R.id.rv_oa_my_meeting_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        laidOut(root, R.id.rv_oa_my_meeting_list);
        waitFor(() -> shows(list, "周会"));
        // Row text is composed from sponsorName, here "由李四发起" for meeting 8, and not copied as is.
        waitFor(() -> shows(list, "由李四发起"));

        // The row for 周会 is found by its text rather than assumed to be at position 0, because the
        // list may order meetings differently from the reply. If no bound row shows it, first
        // stays null and the click throws.
        RecyclerView.ViewHolder first = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && first == null; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, "周会")) {
                first = holder;
            }
        }
        first.itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OAMeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7L, detail.getLongExtra("meetingReservationId", 0));
    }

    @Test
    public void historyScrolledToItsEndAsksForTheSecondPageOfFinishedMeetings() throws Exception {
        // Fifty finished meetings with status 3, ids 1 to 50, all returned as one page.
        StringBuilder dtos = new StringBuilder();
        for (int i = 1; i <= 50; i++) {
            dtos.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"subject\":\"周会").append(i)
                    .append("\",\"status\":3,\"meetingDate\":1765584000000,\"expectBeginTime\":1765620000000,\"expectEndTime\":1765623600000}");
        }
        server.answer("/meeting/listMyMeetings", "{\"errorCode\":200,\"response\":{\"dtos\":[" + dtos + "]}}");
        OAMeetingMainActivity main = open(MAIN, OAMeetingMainActivity.class);
        View root = main.getWindow().getDecorView();
        clickTab(root, main.getString(R.string.oa_meeting_tab_mine));
        RecyclerView list = root.findViewById(R.id.rv_oa_my_meeting_list);
        // 50 meetings plus two further rows give 52, and position 50 holds the view with
        // tv_loading_history_meeting.
        waitFor(() -> list.getAdapter().getItemCount() == 52);
        laidOut(root, R.id.rv_oa_my_meeting_list).scrollToPosition(50);
        laidOut(root, R.id.rv_oa_my_meeting_list).findViewHolderForAdapterPosition(50).itemView
                .findViewById(R.id.tv_loading_history_meeting).performClick();
        laidOut(root, R.id.rv_oa_my_meeting_list).scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A long fling from the end of the list, followed by five seconds of idle main looper so
        // scrolling settles and any load-more callback fires.
        laidOut(root, R.id.rv_oa_my_meeting_list).fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> calls(server, "/meeting/listMyMeetings") == 3);
        // reduce keeps the last element, so this reads pageOffset from the newest listMyMeetings
        // call, the third one awaited above.
        assertEquals("2", server.getCalls().stream().filter(c -> c.api.equals("/meeting/listMyMeetings"))
                .reduce((first, last) -> last).get().params.get("pageOffset"));
    }

    /** Taps the first row of the middle day column of the room's schedule, as a finger does: a day after today. */
    private static void pickASlotTomorrowOrLater(View schedule) {
        // With the schedule 720 px wide at density 2, x = 112 + (720 − 112) × 0.5 = 416 px,
        // halfway between 56dp and the right edge. y = 62dp = 124 px.
        float density = schedule.getResources().getDisplayMetrics().density;
        float x = 56 * density + (schedule.getWidth() - 56 * density) * 1.5f / 3;
        float y = 40 * density + 22 * density;
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up share the same downTime and point and are 50 ms apart, which is read as a
        // tap rather than a drag or a long press.
        schedule.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        schedule.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Unlike shows, it ignores visibility and does not stop at the first match, so every TextView
     * with this exact text is clicked.
     */
    private static void clickTab(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickTab(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
