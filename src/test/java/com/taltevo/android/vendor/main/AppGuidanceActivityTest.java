/*
 * Checks the first-run guide screen. It covers the three pages, the logon options that appear only
 * on the last page, the look-around path into MainActivity and its tabs, and logging on from the
 * guide. Every test registers CacheProvider before building the guide. The logon test also starts
 * a StandInServer with a canned answer. It checks that the sign-in button stays off and refuses
 * clicks until both fields are filled, then waits for the guide to finish. Finally it inspects the
 * recorded request, the stored login state and the started main screen.
 */
package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.vendor.main.adapter.StandardMainPagerHelper;
import com.taltevo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppGuidanceActivityTest {

    private AppGuidanceActivity startGuide() {
        // The app's process creates its cache provider at start; the main pages read its URIs.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
        return Robolectric.buildActivity(AppGuidanceActivity.class).setup().get();
    }

    @Test
    public void guidePagesComeFromAssetsAndTheLastShowsTheLogon() {
        AppGuidanceActivity guide = startGuide();
        ViewPager pager = guide.findViewById(R.id.pager);
        View options = guide.findViewById(R.id.layout_options);
        // There are three guide pages, and the options layout stays hidden until the last one,
        // index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, options.getVisibility());

        pager.setCurrentItem(2);
        // The page change and the visibility update are posted, so the paused main looper is run
        // for 300 ms before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, options.getVisibility());
    }

    @Test
    public void lookingAroundLeadsToTheMainScreenWithItsPages() {
        AppGuidanceActivity guide = startGuide();
        guide.findViewById(R.id.tv_hangout).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds
        // MainActivity from that intent.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        StandardMainPagerHelper tabs = main.get().findViewById(R.id.main_tabs);
        // Each tab's title is read from the title text inside tab views 0 and 2.
        assertEquals("首页", ((TextView) tabs.getTabView(0).findViewById(R.id.tv_tab_title)).getText().toString());
        assertEquals("我", ((TextView) tabs.getTabView(2).findViewById(R.id.tv_tab_title)).getText().toString());
    }

    @Test
    public void theLastPagesLogonSendsThePhoneAndPasswordAndOpensTheMainScreen() throws Exception {
        StandInServer server = StandIn.start();
        // The canned logon answer carries a uid, a token and two access points, and every
        // /user/logon call in this test gets it.
        server.answer("/user/logon", "{\"errorCode\":200,\"response\":{\"uid\":1001,\"loginToken\":\"tk-1\",\"accessPoints\":[\"ap1\",\"ap2\"]}}");
        AppGuidanceActivity guide = startGuide();
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EditText phone = guide.findViewById(R.id.et_phone);
        EditText password = guide.findViewById(R.id.et_password);
        View signIn = guide.findViewById(R.id.btn_sign_in);

        // an empty phone, then an empty password: the button is off, and a click is refused with its message
        assertFalse(signIn.isEnabled());
        signIn.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        assertFalse(signIn.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        signIn.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither refused click reached the server.
        assertTrue(server.getCalls().isEmpty());

        password.setText("secret1");
        assertTrue(signIn.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        signIn.performClick();
        // The guide finishes only after the logon answer is handled, so waiting on isFinishing
        // also waits for the network round trip.
        StandIn.waitFor(guide::isFinishing);
        StandInServer.Call logon = StandIn.firstCall(server, "/user/logon");
        assertEquals("13800138000", logon.params.get("userIdentifier"));
        // The password goes out as its SHA-256 digest from EncryptUtils, not as it was typed.
        assertEquals(EncryptUtils.digestSHA256("secret1"), logon.params.get("password"));
        assertTrue(LocalPreferences.isLoggedIn(guide));
        assertNotNull(StandIn.nextOf(guide, MainActivity.class));
        server.stop();
    }
}
