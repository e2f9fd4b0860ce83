/*
 * Checks pages reached from MainActivity and FragmentLaunch against a StandInServer. Each test
 * starts the server with a default treasure answer and registers CacheProvider. The tests cover
 * the service categories on the second main tab, logging on and then the account settings, the
 * posts behind the post/index route, and the account tab's treasure and apply link. They wait for
 * texts to show with StandIn.waitFor and find views by their visible text.
 */
package com.taltevo.android.vendor.main.fragment;

import static com.taltevo.android.test.StandIn.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.PasswordModifyActivity;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryFragment;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class MainPagesTest {
    /**
     * Two categories under parent 1; the test clicks the second and expects its id, 22, in the
     * started intent.
     */
    static final String CATEGORIES = "{\"errorCode\":200,\"response\":[{\"id\":21,\"parentId\":1,\"name\":\"家政服务\"},"
            + "{\"id\":22,\"parentId\":1,\"name\":\"维修服务\"}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // The default treasure answer for every test. A later answer for the same path replaces
        // it, as the account-page test relies on.
        server.answer("/user/getUserTreasureForRuiAn", "{\"errorCode\":200,\"response\":{\"point\":12}}");
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds FragmentLaunch from the intent FragmentLaunch.newIntent makes for the named fragment
     * class and its optional arguments.
     */
    private static Activity launch(String fragment, Bundle args) {
        return Robolectric.buildActivity(FragmentLaunch.class,
                FragmentLaunch.newIntent(RuntimeEnvironment.getApplication(), fragment, args)).setup().get();
    }

    @Test
    public void theApplicationTabHostsItsRoutedServicePage() throws Exception {
        server.answer("/yellowPage/listServiceAllianceCategories", CATEGORIES);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.main_pager);
        // Index 1 is the application tab, which hosts the service category page.
        pager.setCurrentItem(1);
        View root = main.getWindow().getDecorView();
        waitFor(() -> shows(root, "家政服务") && shows(root, "维修服务"));
        ((View) findText(root, "维修服务").getParent()).performClick();
        Intent providers = StandIn.nextOf(main, FragmentLaunch.class);
        assertEquals(ServiceAllianceCategoryFragment.class.getName(), providers.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        // The row's category id and a type of 1 travel in the FragmentLaunch intent's extras; 0 is
        // only the fallback when an extra is absent.
        assertEquals(22L, providers.getLongExtra("categoryId", 0));
        assertEquals(1L, providers.getLongExtra("type", 0));
    }

    @Test
    public void afterALogonTheAccountSettingsShowTheMaskedPhoneAndOpenThePasswordChange() throws Exception {
        server.answer("/user/logon", "{\"errorCode\":200,\"response\":{\"uid\":5,\"loginToken\":\"t5\"}}");
        Activity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        ((EditText) logon.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) logon.findViewById(R.id.et_password)).setText("secret1");
        logon.findViewById(R.id.btn_sign_in).performClick();
        // The logon answer arrives off the main thread, so the wait ends once the main screen's
        // start has been recorded.
        waitFor(() -> shadowOf(logon).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), StandIn.next(logon).getComponent().getClassName());
        // The settings screen is built after the logon so it reads the phone the logon stored.
        Activity screen = launch(SettingsAccountFragment.class.getName(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The middle four digits are masked and the first three and last four are kept.
        assertEquals("138****5678", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        assertTrue(shows(screen.getWindow().getDecorView(), "修改密码"));
        screen.findViewById(R.id.info_password).performClick();
        assertEquals(PasswordModifyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, invisible
     * views included. Returns null if there is none.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theInfoFlowShowsTheDefaultScopesPosts() throws Exception {
        // The single default leaf filter points at /forum/listTopics, which is answered below with
        // two posts.
        server.answer("/scope/getTopicQueryFilters", "{\"errorCode\":200,\"response\":[{\"id\":1,\"name\":\"本小区\","
                + "\"actionUrl\":\"/forum/listTopics?communityId=7\",\"defaultFlag\":1,\"leafFlag\":1}]}");
        server.answer("/forum/listTopics", "{\"errorCode\":200,\"response\":{\"posts\":["
                + "{\"id\":51,\"forumId\":1,\"subject\":\"周末市集\",\"content\":\"周六上午在中心广场\",\"creatorNickName\":\"张三\"},"
                + "{\"id\":52,\"forumId\":1,\"subject\":\"失物招领\",\"content\":\"捡到一串钥匙\",\"creatorNickName\":\"李四\"}]}}");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Router.open from the application context records the route's intent, which is then built
        // into a FragmentLaunch.
        com.taltevo.android.router.Router.open(app, "zl://post/index");
        Activity screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> shows(root, "周六上午在中心广场") && shows(root, "捡到一串钥匙"));
    }

    @Test
    public void theAccountPageShowsTheUsersTreasureAndOpensTheApplications() throws Exception {
        server.answer("/user/getUserTreasureForRuiAn", "{\"errorCode\":200,\"response\":{\"point\":36,\"vipLevelText\":\"黄金会员\"}}");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Sets the logged-in flag directly in preferences, so no logon request is needed.
        com.taltevo.android.preferences.LocalPreferences.getPref(app).edit().putBoolean("pref_key_logged_in", true).commit();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2);
        View root = main.getWindow().getDecorView();
        // The point value is matched with a space on each side, so the page must show it padded
        // that way.
        waitFor(() -> findText(root, " 36 ") != null && shows(root, "黄金会员"));
        main.findViewById(R.id.layout_my_apply).performClick();
        assertEquals(com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
