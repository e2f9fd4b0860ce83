/*
 * Opens a request to join from its route, with the request's metaObject, and checks what the
 * request screen shows and sends. openApply answers the status request with 1, waits for the agree
 * button, and checks the applicant's details and the getRequestInfo parameters. Approving or
 * rejecting makes the screen ask for the status again and redraw from the answer, so each test
 * sets the next status answer before it acts. Status 3 shows the agreed sign, and status 4 shows
 * the refused sign with the answer's text.
 */
package com.taltevo.android.contacts.enterprisecontact;

import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.open;
import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A request to join the enterprise, opened from its message (zl://enterprise/member-apply).
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseMemberApplyHandleFragmentTest {
    private static final String META = "{\"resourceId\":1,\"requestorUid\":55,\"requestorNickName\":\"小明\","
            + "\"requestInfo\":\"我是新来的设计师\",\"contactName\":\"张小明\",\"contactDescription\":\"设计部\",\"phoneNo\":\"13800000009\"}";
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
     * Walks every recorded call and keeps overwriting the result, so the latest call to the api
     * wins; returns null when none was made.
     */
    private StandInServer.Call last(String api) {
        StandInServer.Call found = null;
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                found = call;
            }
        }
        return found;
    }

    /**
     * Replaces the canned status answer: status 4 with text 岗位已满 gives a response of status 4 and
     * text 岗位已满. The text is placed between quotes as it stands, so it must not contain quotes or
     * backslashes.
     */
    private void answerStatus(int status, String text) {
        server.answer("/pm/getRequestInfo", "{\"errorCode\":200,\"response\":{\"status\":" + status + ",\"text\":\"" + text + "\"}}");
    }

    private FragmentLaunch openApply() throws Exception {
        // Answered before opening because the screen makes its first status request while it
        // opens.
        answerStatus(1, "");
        FragmentLaunch screen = open("zl://enterprise/member-apply?metaObject=" + Uri.encode(META), FragmentLaunch.class);
        View root = screen.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.notice_apply_btn_agree).getVisibility() == View.VISIBLE);
        assertTrue(shows(root, "小明"));
        assertTrue(shows(root, "我是新来的设计师"));
        // The phone number is shown with a label prefix, so the whole labelled string is matched.
        assertTrue(shows(root, "电话:13800000009"));
        assertTrue(shows(root, "张小明"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notice_apply_btn_refuse).getVisibility());
        // resourceId and requestorUid are carried from META into the status request.
        assertEquals("1", last("/pm/getRequestInfo").params.get("resourceId"));
        assertEquals("55", last("/pm/getRequestInfo").params.get("requestorUid"));
        return screen;
    }

    @Test
    public void approvingTheApplicantShowsItAgreed() throws Exception {
        FragmentLaunch screen = openApply();
        // Set before the click so that the status reload after approval returns 3.
        answerStatus(3, "");
        screen.findViewById(R.id.notice_apply_btn_agree).performClick();
        waitFor(() -> screen.findViewById(R.id.layout_status_sign).getVisibility() == View.VISIBLE);
        // userId is META's requestorUid, and enterpriseId is its resourceId.
        assertEquals("55", last("/contact/approveContact").params.get("userId"));
        assertEquals("1", last("/contact/approveContact").params.get("enterpriseId"));
        assertTrue(shows(screen.getWindow().getDecorView(), "已同意"));
        assertEquals(View.GONE, screen.findViewById(R.id.notice_apply_btn_agree).getVisibility());
    }

    @Test
    public void rejectingTheApplicantSendsTheReasonAndShowsItRefused() throws Exception {
        FragmentLaunch screen = openApply();
        answerStatus(4, "岗位已满");
        screen.findViewById(R.id.notice_apply_btn_refuse).performClick();
        // Refusing opens a dialog that asks for the reason; the latest dialog is that one.
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_content)).setText("岗位已满");
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.findViewById(R.id.layout_status_sign).getVisibility() == View.VISIBLE);
        assertEquals("岗位已满", last("/contact/rejectContact").params.get("rejectText"));
        assertTrue(shows(screen.getWindow().getDecorView(), "已拒绝"));
        // The reason shown comes from the status answer's text, which is why answerStatus was
        // given the same words as the dialog.
        assertTrue(shows(screen.getWindow().getDecorView(), "岗位已满"));
    }
}
