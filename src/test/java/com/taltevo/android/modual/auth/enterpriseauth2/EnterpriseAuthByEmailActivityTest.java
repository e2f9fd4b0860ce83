/*
 * Checks that typing an email on EnterpriseAuthByEmailActivity lists the organizations for that
 * address, that tapping one applies by email and finishes, and that the page opened afterwards can
 * resend the mail. An address without a dot after the '@' must send no request at all. Server
 * calls are read by index: 0 is the list, 1 the application and 2 the resend.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseAuthByEmailActivityTest {

    @Test
    public void theCompaniesOfAnEmailAreListedAndOneIsJoinedByMail() throws Exception {
        StandInServer server = StandIn.start();
        server.answer("/org/listOrganizationsByEmail", "{\"errorCode\":200,\"response\":[{\"id\":41,\"name\":\"云途科技\"},{\"id\":42,\"name\":\"云途物业\"}]}");
        EnterpriseAuthByEmailActivity screen = Robolectric.buildActivity(EnterpriseAuthByEmailActivity.class).setup().get();
        EditText email = screen.findViewById(R.id.et_email);
        email.setText("zs@yuntu");
        // The main looper is advanced 300 ms so that any delayed search from the text change would
        // have run before the call count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("an address that is no email asks nothing", 0, server.getCalls().size());

        email.setText("zs@yuntu.com");
        RecyclerView list = screen.findViewById(R.id.recycler_view_result);
        waitFor(() -> list.getChildCount() == 2, 500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_list).getVisibility());
        // The second row shows the second organization, whose id 42 is then expected in the
        // application.
        assertEquals("云途物业", ((TextView) list.getChildAt(1).findViewById(R.id.tv_desc1)).getText().toString());

        list.getChildAt(1).performClick();
        waitFor(() -> screen.isFinishing(), 500);
        StandInServer.Call apply = server.getCalls().get(1);
        assertEquals("/org/applyForEnterpriseContactByEmail", apply.api);
        assertEquals("42", apply.params.get("organizationId"));
        assertEquals("zs@yuntu.com", apply.params.get("email"));

        // The finishing screen starts a FragmentLaunch page whose text repeats the address the
        // mail went to.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        FragmentLaunch sentPage = Robolectric.buildActivity(FragmentLaunch.class, sent).setup().get();
        assertTrue(((TextView) sentPage.findViewById(R.id.tv_auth_by_email)).getText().toString().contains("zs@yuntu.com"));
        sentPage.findViewById(R.id.tv_resend_email).performClick();
        // Resend is asynchronous, so the test waits for the third call, which must carry the same
        // organization id.
        waitFor(() -> server.getCalls().size() == 3, 500);
        assertEquals("42", server.getCalls().get(2).params.get("organizationId"));
    }
}
