/*
 * Walks AuthCompanyActivity from choosing a company to sending the application. The chooser is a
 * FragmentLaunch started for a result; its rows come from the primed searchEnterprises answer, and
 * its result is fed back to the form by hand. The email-authentication answer makes the form ask
 * for a work email, and the email's format is checked before anything is sent. Calls are counted
 * before the valid submit, so the application is found by index however many requests came before
 * it.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AuthCompanyActivityTest {

    @Test
    public void aCompanyIsChosenAndApplied() throws Exception {
        StandInServer server = StandIn.start();
        // The first company carries contactStatus 3 and the second an emailDomain; the test
        // expects the first to be refused and the second to be accepted.
        server.answer("/enterprise/searchEnterprises", "{\"errorCode\":200,\"response\":{\"enterprises\":["
                + "{\"id\":31,\"name\":\"云途科技\",\"contactStatus\":3},{\"id\":32,\"name\":\"云帆物流\",\"emailDomain\":\"yunfan.com\"}]}}");
        server.answer("/org/getUserEmailAuthenticationOrganization", "{\"errorCode\":200,\"response\":{\"authFlag\":1}}");
        server.answer("/org/applyForEnterpriseContactNew", "{\"errorCode\":200,\"response\":{\"id\":32}}");

        AuthCompanyActivity auth = Robolectric.buildActivity(AuthCompanyActivity.class).setup().get();
        auth.findViewById(R.id.tv_company).performClick();
        ShadowActivity.IntentForResult chooserIntent = shadowOf(auth).getNextStartedActivityForResult();
        FragmentLaunch chooser = Robolectric.buildActivity(FragmentLaunch.class, chooserIntent.intent).setup().get();
        ((EditText) chooser.findViewById(R.id.et_keyword)).setText("云");
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        // Typing the keyword starts the search, so the test waits for at least two rows before
        // checking the sent keyword.
        waitFor(() -> list.getChildCount() >= 2, 500);
        assertEquals("云", server.getCalls().get(0).params.get("keyword"));

        list.getChildAt(0).performClick();
        // Tapping the first company only shows this toast and leaves the chooser open.
        assertEquals("您已加入该地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!chooser.isFinishing());
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // Feeding the chooser's result intent back is what fills tv_company and triggers the
        // email-authentication request.
        shadowOf(auth).receiveResult(chooserIntent.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("云帆物流", ((TextView) auth.findViewById(R.id.tv_company)).getText().toString());
        TextView emailTitle = auth.findViewById(R.id.tv_email_title);
        // authFlag 1 is expected to mark the email as required, shown by the trailing asterisk on
        // the title.
        waitFor(() -> "办公邮箱*".contentEquals(emailTitle.getText()), 500);

        ((EditText) auth.findViewById(R.id.name_edit_text)).setText("张三");
        ((EditText) auth.findViewById(R.id.email_edit_text)).setText("zhangsan");
        auth.findViewById(R.id.btn_submit).performClick();
        // 'zhangsan' fails the format check, so nothing is applied for, and the call count taken
        // next marks where the real application will land.
        assertEquals("邮箱格式有误", ShadowToast.getTextOfLatestToast());
        int sent = server.getCalls().size();

        ((EditText) auth.findViewById(R.id.email_edit_text)).setText("zs@yunfan.com");
        // The main looper is advanced 600 ms so that anything the email change posted runs before
        // the second submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        auth.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> auth.isFinishing(), 500);
        StandInServer.Call apply = server.getCalls().get(sent);
        assertEquals("/org/applyForEnterpriseContactNew", apply.api);
        // 32 is the id of the company picked in the chooser.
        assertEquals("32", apply.params.get("organizationId"));
        assertEquals("张三", apply.params.get("contactName"));
        assertEquals(AuthCompanyVerifyingActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }
}
