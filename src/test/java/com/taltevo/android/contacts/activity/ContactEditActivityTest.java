/*
 * Reaches the contact form the way a manager does. The member-apply route opens the request
 * screen, a tap on agree starts ContactEditActivity for a result, and the form is built from that
 * captured intent. A save must send the applicant's details to /contact/createContact and return
 * RESULT_OK. The request screen, fed that result, then reloads its status. An empty name or an
 * error answer must keep the form open. The apply screen and the form intent are kept in fields so
 * the result can be delivered back afterwards.
 */
package com.taltevo.android.contacts.activity;

import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.open;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.sdk.widget.MildMenuItemClickListener;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact form a manager fills when agreeing to a request to join (zl://enterprise/member-apply).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactEditActivityTest {
    /**
     * The message's metaObject: resourceId 1 becomes the save's organizationId, and the contact
     * fields fill the form.
     */
    private static final String META = "{\"resourceId\":1,\"requestorUid\":55,\"requestorNickName\":\"小明\",\"enterpriseManageFlag\":1,"
            + "\"contactName\":\"张小明\",\"phoneNo\":\"13800000009\",\"regionCode\":86,\"gender\":2}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Status 1 is the answer under which the request screen shows its agree button, which
        // openForm waits for before clicking.
        server.answer("/pm/getRequestInfo", "{\"errorCode\":200,\"response\":{\"status\":1,\"text\":\"\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FragmentLaunch apply;
    private Intent form;

    /**
     * Relies on setUp's status answer, and fails at once if agree starts anything other than
     * ContactEditActivity.
     */
    private ContactEditActivity openForm() throws Exception {
        apply = open("zl://enterprise/member-apply?metaObject=" + Uri.encode(META), FragmentLaunch.class);
        waitFor(() -> apply.findViewById(R.id.notice_apply_btn_agree).getVisibility() == View.VISIBLE);
        apply.findViewById(R.id.notice_apply_btn_agree).performClick();
        // Only activities started for a result are looked at here, so agree must start the form
        // that way.
        form = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(ContactEditActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(ContactEditActivity.class, form).setup().get();
    }

    @Test
    public void theFormHoldsTheApplicantSavesThemAndTheRequestShowsItsNewStatus() throws Exception {
        ContactEditActivity edit = openForm();
        assertEquals("张小明", ((EditText) edit.findViewById(R.id.et_contact_edit_name)).getText().toString());
        assertEquals("13800000009", ((EditText) edit.findViewById(R.id.et_contact_edit_phone)).getText().toString());

        shadowOf(edit).clickMenuItem(R.id.menu_action_save);
        // The save completes asynchronously, so the recorded call is read only after the form has
        // finished.
        waitFor(edit::isFinishing);
        StandInServer.Call save = StandIn.firstCall(server, "/contact/createContact");
        // organizationId comes from META's resourceId 1, while phoneNo and regionCode 86 are sent
        // as contactToken and regionCode.
        assertEquals("1", save.params.get("organizationId"));
        assertEquals("张小明", save.params.get("contactName"));
        assertEquals("13800000009", save.params.get("contactToken"));
        assertEquals("86", save.params.get("regionCode"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The status answer changes before the result is delivered, so the reload that the result
        // triggers sees status 3 and shows the status sign.
        server.answer("/pm/getRequestInfo", "{\"errorCode\":200,\"response\":{\"status\":3,\"text\":\"\"}}");
        shadowOf(apply).receiveResult(form, Activity.RESULT_OK, null);
        waitFor(() -> apply.findViewById(R.id.layout_status_sign).getVisibility() == View.VISIBLE);
        // Two status requests were made: one as the screen opened and one after the form's OK
        // result.
        assertEquals(2, StandIn.calls(server, "/pm/getRequestInfo"));
    }

    @Test
    public void anEmptyNameOrARefusedSaveKeepsTheForm() throws Exception {
        ContactEditActivity edit = openForm();
        ((EditText) edit.findViewById(R.id.et_contact_edit_name)).setText("");
        // An empty name is refused before any request is made, so a toast appears and the server
        // records no createContact call.
        shadowOf(edit).clickMenuItem(R.id.menu_action_save);
        assertEquals(edit.getString(R.string.enterprise_auth_hint_name_empty), ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.firstCall(server, "/contact/createContact"));

        ((EditText) edit.findViewById(R.id.et_contact_edit_name)).setText("张小明");
        Thread.sleep(MildMenuItemClickListener.RESPONSE_GAP_TIME + 50); // the user's second tap, past the menu's guard
        // An errorCode of 500 fails the save, and its errorDescription is expected to come back as
        // the toast text.
        server.answer("/contact/createContact", "{\"errorCode\":500,\"errorDescription\":\"号码已存在\"}");
        shadowOf(edit).clickMenuItem(R.id.menu_action_save);
        waitFor(() -> StandIn.firstCall(server, "/contact/createContact") != null);
        waitFor(() -> "号码已存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the form open and without an OK result.
        assertFalse(edit.isFinishing());
        assertTrue(shadowOf(edit).getResultCode() != Activity.RESULT_OK);
    }
}
