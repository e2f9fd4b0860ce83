/*
 * Covers the meeting editor, the minutes editor and the template list and editor, each built with
 * the extras its caller passes. Most tests hand a meeting over as the JSON string MEETING through
 * startWithMeeting, so the editor fills its fields without any fetch. They then change a field,
 * press save in the menu and wait for the screen to finish. After that they read the request with
 * firstCall and the toast with ShadowToast. saveEnabled checks the save item's state after letting
 * queued main-thread work run. The template test chains three screens by passing each started
 * Intent on to the next build, and it feeds a result back with receiveResult.
 */
package com.taltevo.android.oa.meeting.activity;

import static com.taltevo.android.modual.address.AddressEditorActivityTest.hasLabel;
import static com.taltevo.android.test.StandIn.firstCall;
import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The meeting's, the minutes' and the templates' editors, each opened as its caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class OAMeetingEditsTest {
    /**
     * Two invitees with ids 9 and 10. Id 9 matches the cached user and the manager.
     */
    private static final String PEOPLE = "[{\"sourceId\":9,\"sourceName\":\"张三\"},{\"sourceId\":10,\"sourceName\":\"李四\"}]";
    /**
     * Meeting 7 in room 4, with status 2, manager 9 and the PEOPLE invitees. Tests derive other
     * meetings from it with String.replace, so the substrings "周会" and "\"status\":2" must stay in
     * it exactly as written.
     */
    private static final String MEETING = "{\"id\":7,\"subject\":\"周会\",\"status\":2,\"meetingRoomId\":4,"
            + "\"meetingRoomName\":\"一号会议室\",\"meetingDate\":1765584000000,\"expectBeginTime\":1765620000000,"
            + "\"expectEndTime\":1765623600000,\"meetingSponsorUserId\":9,\"manager\":{\"sourceId\":9,\"sourceName\":\"张三\"},"
            + "\"meetingInvitationDTOS\":" + PEOPLE + "}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        UserInfo me = new UserInfo();
        me.setId(9L);
        UserCacheSupport.update(RuntimeEnvironment.getApplication(), me);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As OAMeetingDetailActivity's menu opens its editors. */
    private <T extends Activity> T startWithMeeting(Class<T> screen, String meeting) {
        // Passes the meeting as a JSON string and not as a Parcelable. No detail api is answered,
        // so the editor must load its fields from this extra alone. The parent_activity value 2
        // differs from the 1 sent by the room schedule in OAMeetingMainTabsTest.
        Bundle bundle = new Bundle();
        bundle.putInt("parent_activity", 2);
        bundle.putLong("organizationId", 1);
        bundle.putString("MeetingReservationDetailDTO", meeting);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private boolean saveEnabled(Activity screen) {
        // Text changes and menu invalidation are posted to the main looper. Idling it first makes
        // isEnabled reflect the latest setText. The cast requires the screen to extend
        // BaseFragmentActivity.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BaseFragmentActivity) screen).getBaseActionBar().getToolbar().getMenu().findItem(R.id.menu_action_save).isEnabled();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void meetingEditorSavesTheNewSubjectAndOpensTheDetail() throws Exception {
        // The reply is the same meeting with the subject already changed to 月会, the same text the
        // test enters, so the detail opened after saving matches the edit.
        server.answer("/meeting/updateMeetingReservation", "{\"errorCode\":200,\"response\":" + MEETING.replace("周会", "月会") + "}");
        OAMeetingEditActivity edit = startWithMeeting(OAMeetingEditActivity.class, MEETING);
        EditText subject = edit.findViewById(R.id.et_oa_meeting_edit);
        assertEquals("周会", subject.getText().toString());
        assertEquals("编辑会议", edit.getTitle().toString());
        hasLabel(edit, R.id.ll_select_attendee, R.string.oa_meeting_attendee);
        hasLabel(edit, R.id.ll_select_meeting_people, R.string.oa_meeting_manager);

        subject.setText("月会");
        shadowOf(edit).clickMenuItem(R.id.menu_action_save);
        // Saving is asynchronous; the request, the toast and the next activity are read only after
        // the editor finishes.
        waitFor(edit::isFinishing);
        StandInServer.Call sent = firstCall(server, "/meeting/updateMeetingReservation");
        assertEquals("月会", sent.params.get("subject"));
        assertEquals("7", sent.params.get("meetingReservationId"));
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // After a save, the editor opens the detail screen itself and does not only return to its
        // caller.
        assertEquals(OAMeetingDetailActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTemplateFromTheListKeepsTheMeetingsManagerOnSave() throws Exception {
        server.answer("/meeting/updateMeetingReservation", "{\"errorCode\":200,\"response\":" + MEETING + "}");
        OAMeetingEditActivity edit = startWithMeeting(OAMeetingEditActivity.class, MEETING);
        edit.findViewById(R.id.tv_select_meeting_model).performClick();
        // Gives the editor a chosen template as if the list screen returned RESULT_OK. The
        // template carries only managerName and no manager id. The sent meetingManagerDetailId of
        // 9 is MEETING's manager sourceId, so the meeting's manager survives a template pick.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("meetingTemplateDto",
                "{\"id\":21,\"subject\":\"周会模板\",\"invitationNames\":\"张三、李四\",\"invitationCount\":2,\"managerName\":\"张三\"}"));
        shadowOf(edit).clickMenuItem(R.id.menu_action_save);
        waitFor(edit::isFinishing);
        StandInServer.Call sent = firstCall(server, "/meeting/updateMeetingReservation");
        assertEquals("周会模板", sent.params.get("subject"));
        assertEquals("9", sent.params.get("meetingManagerDetailId"));
    }

    @Test
    public void savingNeedsASubjectAndAChange() {
        OAMeetingEditActivity edit = startWithMeeting(OAMeetingEditActivity.class, MEETING);
        EditText subject = edit.findViewById(R.id.et_oa_meeting_edit);
        // The subject still equals the loaded 周会, so nothing has changed and save is off.
        assertFalse(saveEnabled(edit));
        subject.setText("月会");
        assertTrue(saveEnabled(edit));
        subject.setText("  ");
        // Whitespace only counts as no subject: "  " disables save even though it differs from the
        // loaded text.
        assertFalse(saveEnabled(edit));

        OAMinutesEditActivity minutes = startWithMeeting(OAMinutesEditActivity.class, MEETING);
        // A minutes editor opened from a meeting starts with empty content, so save is off until
        // content is typed.
        assertFalse(saveEnabled(minutes));
        ((EditText) minutes.findViewById(R.id.edit_oa_meeting_minutes_content)).setText("预算通过");
        assertTrue(saveEnabled(minutes));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void minutesEditorSendsNewMinutesOfTheMeeting() throws Exception {
        server.answer("/meeting/createMeetingRecord", "{\"errorCode\":200,\"response\":{\"id\":3,\"meetingReservationId\":7,\"content\":\"预算通过\"}}");
        // Turns MEETING into a status 3 meeting and adds the attendance groups, so the editor can
        // show "请假：" from OAMeetingDetailsTest.STATUSES. Replace only works while MEETING contains
        // "\"status\":2" exactly.
        OAMinutesEditActivity minutes = startWithMeeting(OAMinutesEditActivity.class,
                MEETING.replace("\"status\":2", "\"status\":3,\"meetingAttendStatusDTOS\":" + OAMeetingDetailsTest.STATUSES));
        assertEquals("写纪要", minutes.getTitle().toString());
        hasLabel(minutes, R.id.ll_oa_meeting_minutes_people, R.string.oa_meeting_copyer);
        assertTrue(shows(minutes.getWindow().getDecorView(), "请假："));
        // New minutes have nothing to delete, so the delete action is GONE.
        assertEquals(View.GONE, minutes.findViewById(R.id.tv_oa_meeting_minutes_delete).getVisibility());

        ((EditText) minutes.findViewById(R.id.edit_oa_meeting_minutes_content)).setText("预算通过");
        shadowOf(minutes).clickMenuItem(R.id.menu_action_save);
        waitFor(minutes::isFinishing);
        StandInServer.Call sent = firstCall(server, "/meeting/createMeetingRecord");
        assertEquals("预算通过", sent.params.get("content"));
        assertEquals("7", sent.params.get("meetingReservationId"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedMinutesEditKeepsTheEditorOpen() throws Exception {
        // An error code other than 200 on update. The editor must toast 编辑失败 and stay open so the
        // typed text is not lost.
        server.answer("/meeting/updateMeetingRecord", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", 1);
        // Opened with oa_minutes_detail_dto, the extra the minutes detail passes, and not with a
        // meeting. The editor then edits existing minutes, titled 编辑纪要, and sends meetingRecordId
        // 3.
        bundle.putString("oa_minutes_detail_dto", "{\"id\":3,\"meetingReservationId\":7,\"content\":\"预算通过\"}");
        OAMinutesEditActivity minutes = Robolectric.buildActivity(OAMinutesEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OAMinutesEditActivity.class).putExtras(bundle)).setup().get();
        assertEquals("编辑纪要", minutes.getTitle().toString());
        ((EditText) minutes.findViewById(R.id.edit_oa_meeting_minutes_content)).setText("预算未通过");
        shadowOf(minutes).clickMenuItem(R.id.menu_action_save);
        waitFor(() -> "编辑失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", firstCall(server, "/meeting/updateMeetingRecord").params.get("meetingRecordId"));
        assertFalse(minutes.isFinishing());
    }

    @Test
    public void templateListHandsBackTheChosenTemplateAndItsEditorSavesOne() throws Exception {
        server.answer("/meeting/listMeetingTemplates", "{\"errorCode\":200,\"response\":["
                + "{\"id\":21,\"subject\":\"周会模板\",\"invitationNames\":\"张三、李四\",\"invitationCount\":2,\"managerName\":\"张三\"},"
                + "{\"id\":22,\"subject\":\"评审模板\",\"invitationNames\":\"王五\",\"invitationCount\":1,\"managerName\":\"王五\"}]}");
        // Only template 22 gets a detail reply, which is the row whose edit icon is tapped below.
        server.answer("/meeting/getMeetingTemplateById", "{\"errorCode\":200,\"response\":{\"id\":22,\"subject\":\"评审模板\","
                + "\"manager\":{\"sourceId\":9,\"sourceName\":\"张三\"},\"invitations\":" + PEOPLE + "}}");
        OAMeetingEditActivity edit = startWithMeeting(OAMeetingEditActivity.class, MEETING);
        edit.findViewById(R.id.tv_select_meeting_model).performClick();
        Intent open = shadowOf(edit).getNextStartedActivity();
        // The Intent the meeting editor started is used to build the list, so the list gets
        // exactly the extras the editor sends, including organizationId 1.
        OAMeetingModelListActivity list = Robolectric.buildActivity(OAMeetingModelListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_oa_meeting_model_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("1", firstCall(server, "/meeting/listMeetingTemplates").params.get("organizationId"));
        // A RecyclerView creates no rows until measured and laid out. Without these two calls
        // findViewHolderForAdapterPosition returns null and shows finds nothing.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(shows(rows, "评审模板"));
        // "共2人" is built from invitationCount 2 on the first template.
        assertTrue(shows(rows, "共2人"));

        // Taps the edit icon on the second row, position 1, so the editor must receive template 22
        // and not the row that was tapped.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_oa_meeting_model_edit).performClick();
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(22L, editor.getLongExtra("templateId", 0));
        OAMeetingModelEditActivity model = Robolectric.buildActivity(OAMeetingModelEditActivity.class, editor).setup().get();
        EditText subject = model.findViewById(R.id.et_oa_meeting_edit);
        // The editor fetches the template by id, so the subject fills in only after
        // getMeetingTemplateById answers.
        waitFor(() -> "评审模板".equals(subject.getText().toString()));
        subject.setText("设计评审模板");
        shadowOf(model).clickMenuItem(R.id.menu_action_save);
        waitFor(model::isFinishing);
        assertEquals("设计评审模板", firstCall(server, "/meeting/createOrUpdateMeetingTemplate").params.get("subject"));
        assertEquals("22", firstCall(server, "/meeting/createOrUpdateMeetingTemplate").params.get("id"));
        // Returning RESULT_OK to the list makes it fetch the templates again, and the call count
        // rises from 1 to 2.
        shadowOf(list).receiveResult(editor, Activity.RESULT_OK, null);
        waitFor(() -> StandIn.calls(server, "/meeting/listMeetingTemplates") == 2);

        // Tapping a row, not its icon, picks that template: the list finishes with RESULT_OK and
        // the template JSON under meetingTemplateDto. That is the same extra the meeting editor
        // test feeds in by hand.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().getStringExtra("meetingTemplateDto").contains("周会模板"));
    }
}
