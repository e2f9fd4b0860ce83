package com.taltevo.android.modual.auth.enterpriseauth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthAccFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthVerifyingFragment;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseAuthAccFragmentTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void aManualApplicationNeedsANameAndThenIsSent() throws Exception {
        StandInServer server = StandInServer.start();
        StaticUtils.setServerBase(server.getUrl());
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class).setup().get();
        EnterpriseAuthAccFragment.actionActivity(host, 61L, "云途科技");
        FragmentLaunch page = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(page).clickMenuItem(R.id.menu_action_submit));
        assertEquals(page.getString(R.string.enterprise_auth_hint_name_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getCalls().size());

        ((EditText) page.findViewById(R.id.et_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_desc)).setText("研发部");
        Thread.sleep(250); // menu taps closer than 200 ms are dropped as repeats
        assertTrue(shadowOf(page).clickMenuItem(R.id.menu_action_submit));
        waitFor(page::isFinishing);
        StandInServer.Call apply = server.getCalls().get(0);
        assertEquals("/org/applyForEnterpriseContact", apply.api);
        assertEquals("61", apply.params.get("organizationId"));
        assertEquals("张三", apply.params.get("contactName"));
        assertEquals(EnterpriseAuthVerifyingFragment.class.getName(), shadowOf(page).getNextStartedActivity().getStringExtra("fragmentName"));
    }
}
