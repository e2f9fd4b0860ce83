/*
 * Follows a company join from a routed link through the join screen, the company auth form and the
 * verifying screen. Router.open on a host activity only records the started intent, which the test
 * builds by hand. Each later screen is built the same way, from the intent its predecessor
 * started. The primed organization answer supplies the company name, the not-joined state and the
 * admin contacts that the verifying message must show. Confirming on the verifying screen must
 * finish both earlier screens.
 */
package com.taltevo.android.modual.address;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyVerifyingActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class JoinOrganizationActivityTest {

    @Test
    public void aScannedCompanyIsShownJoinedAndClosedOnceVerifying() throws Exception {
        StandInServer server = StandIn.start();
        // memberStatus 0 is the case the test expects to show the not-joined text and a visible
        // join button.
        server.answer("/user/getUserAndOrganizationInfo", "{\"errorCode\":200,\"response\":{\"organizationName\":\"云途科技\",\"orgMemberCount\":12,"
                + "\"memberStatus\":0,\"enterpriesDTO\":{\"id\":61,\"name\":\"云途科技\",\"adminMembers\":[{\"contactName\":\"李四\",\"contactToken\":\"13800000000\"},{\"contactName\":\"王五\"}]}}}");
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class).setup().get();
        // The organizationId in the link must reach the request unchanged; it is checked below as
        // '61'.
        assertTrue(Router.open(host, "zl://address/join-organization?organizationId=61"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        JoinOrganizationActivity join = Robolectric.buildActivity(JoinOrganizationActivity.class, opened).setup().get();
        TextView name = join.findViewById(R.id.tv_company_name);
        // The name is filled from the asynchronous organization request, so the checks wait until
        // it shows.
        waitFor(() -> "云途科技".contentEquals(name.getText()), 500);
        assertEquals("61", server.getCalls().get(0).params.get("organizationId"));
        assertEquals(join.getString(R.string.join_company_not_joined), ((TextView) join.findViewById(R.id.tv_status)).getText().toString());
        View btnJoin = join.findViewById(R.id.btn_join);
        assertEquals(View.VISIBLE, btnJoin.getVisibility());

        btnJoin.performClick();
        Intent auth = shadowOf(join).getNextStartedActivity();
        assertEquals(AuthCompanyActivity.class.getName(), auth.getComponent().getClassName());
        AuthCompanyActivity authScreen = Robolectric.buildActivity(AuthCompanyActivity.class, auth).setup().get();
        assertEquals("云途科技", ((TextView) authScreen.findViewById(R.id.tv_company)).getText().toString());

        // actionActivity starts the verifying screen from authScreen, so its intent is read from
        // authScreen's shadow and built by hand.
        AuthCompanyVerifyingActivity.actionActivity(authScreen, auth.getStringExtra("key_enterprise_dto"), true);
        AuthCompanyVerifyingActivity verifying = Robolectric.buildActivity(AuthCompanyVerifyingActivity.class, shadowOf(authScreen).getNextStartedActivity()).setup().get();
        // The message is expected to hold the first admin's contactName followed directly by its
        // contactToken.
        assertTrue(((TextView) verifying.findViewById(R.id.tv_msg)).getText().toString().contains("李四13800000000"));
        verifying.findViewById(R.id.btn_confirm).performClick();
        // The finish checks run only after the main looper has drained, because the confirm click
        // may post its work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(join.isFinishing());
        assertTrue(authScreen.isFinishing());
        assertNotNull("a scanned company goes on to the address list", shadowOf(verifying).getNextStartedActivity());
    }
}
