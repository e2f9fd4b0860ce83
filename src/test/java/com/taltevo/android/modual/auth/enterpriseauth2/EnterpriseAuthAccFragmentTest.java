/*
 * Checks the manual enterprise application page hosted in FragmentLaunch. The submit menu item
 * refuses an empty name with a toast and sends nothing. With a name filled in, it posts
 * applyForEnterpriseContact for the organization id given to actionActivity, then finishes and
 * opens the verifying fragment.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthAccFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthVerifyingFragment;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class EnterpriseAuthAccFragmentTest {

    @Test
    public void aManualApplicationNeedsANameAndThenIsSent() throws Exception {
        StandInServer server = StandIn.start();
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class).setup().get();
        // actionActivity only records the start on host; the page is built from that intent, and
        // idling lets the fragment attach before its menu is clicked.
        EnterpriseAuthAccFragment.actionActivity(host, 61L, "云途科技");
        FragmentLaunch page = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(page).clickMenuItem(R.id.menu_action_submit));
        assertEquals(page.getString(R.string.enterprise_auth_hint_name_empty), ShadowToast.getTextOfLatestToast());
        // Zero server calls show that the empty-name check runs before any request.
        assertEquals(0, server.getCalls().size());

        ((EditText) page.findViewById(R.id.et_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_desc)).setText("研发部");
        Thread.sleep(250); // menu taps closer than 200 ms are dropped as repeats
        assertTrue(shadowOf(page).clickMenuItem(R.id.menu_action_submit));
        // The application is sent asynchronously, and finishing marks that it has completed.
        waitFor(page::isFinishing, 500);
        StandInServer.Call apply = server.getCalls().get(0);
        assertEquals("/org/applyForEnterpriseContact", apply.api);
        assertEquals("61", apply.params.get("organizationId"));
        assertEquals("张三", apply.params.get("contactName"));
        // The next page is identified by the fragmentName extra of the started intent, which must
        // name the verifying fragment.
        assertEquals(EnterpriseAuthVerifyingFragment.class.getName(), shadowOf(page).getNextStartedActivity().getStringExtra("fragmentName"));
    }
}
