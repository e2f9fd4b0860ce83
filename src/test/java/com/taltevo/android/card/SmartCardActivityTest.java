/*
 * Opens the smart card screen through its route, using a user config saved in CardPreferences
 * beforehand. It then checks the screen's pager, the more menu's path to the settings screen, that
 * the screen closes when no config is stored, and the auto-open toggle in settings. The saved
 * config holds one smartCardHandlers entry and two standaloneHandlers, which is where the pager's
 * three pages come from. Each test starts StandIn's server in setUp and stops it in tearDown, so
 * no answers or recorded calls carry over between tests.
 */
package com.taltevo.android.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The smart card as its route opens it with the stored user config, and its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartCardActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Saved before open() runs because the activity reads the stored config while it is being
        // created.
        CardPreferences.saveUserConfig(RuntimeEnvironment.getApplication(), GsonHelper.fromJson(
                "{\"smartCardInfo\":{\"smartCardId\":5,\"smartCardKey\":\"k5\",\"smartCardDescLink\":\"http://card.test/desc\","
                        + "\"smartCardHandlers\":[{\"moduleId\":1,\"title\":\"门禁\"}],"
                        + "\"standaloneHandlers\":[{\"moduleId\":2,\"title\":\"支付\"},{\"moduleId\":3,\"title\":\"会员\"}]}}",
                GetUserConfigAfterStartupResponse.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text equals the string
     * exactly, and returns null when none matches. A caller that clicks the result therefore fails
     * with an exception rather than an assertion.
     */
    private static TextView findText(View view, String text) {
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

    private SmartCardActivity open() {
        Intent intent = StandIn.route("zl://smart-card/index");
        SmartCardActivity card = Robolectric.buildActivity(SmartCardActivity.class, intent).setup().get();
        // Idles the main looper so that work posted during creation, including a finish, has run
        // before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    @Test
    public void smartCardShowsTheCombinedCardAndEachStandaloneCardAndOpensItsSettings() {
        SmartCardActivity card = open();
        // Idling a further second lets delayed posts run before the pager's adapter is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = card.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // ViewPager keeps one page on each side of the current one by default, so with page 2
        // current, pages 1 and 2 are both attached and both standalone titles can be found.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findText(pager, "支付") != null && findText(pager, "会员") != null);
        assertTrue(!card.isFinishing());

        // clickMenuItem returns false when the menu has no such item, so this assertion also
        // proves the menu was inflated.
        assertTrue(shadowOf(card).clickMenuItem(R.id.menu_more));
        Dialog more = ShadowDialog.getLatestDialog();
        // The more menu opens as a dialog, and its settings entry is found by its text in that
        // dialog's decor view.
        findText(more.getWindow().getDecorView(), "一卡通设置").performClick();
        Intent settings = shadowOf(card).getNextStartedActivity();
        assertEquals(SmartCardSettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void withoutAStoredCardTheScreenCloses() {
        // An empty stored config leaves the screen nothing to show, so it must already be
        // finishing once setup and the looper idle are done.
        CardPreferences.saveString(RuntimeEnvironment.getApplication(), CardPreferences.PREF_KEY_USER_CONFIG, "");
        assertTrue(open().isFinishing());
    }

    @Test
    public void settingsFlipAndStoreTheAutoOpen() {
        // Reading the flag first lets the test pass whatever the default is, since only the change
        // after one click is checked.
        boolean before = CardPreferences.isAutoOpen(RuntimeEnvironment.getApplication());
        SmartCardSettingsActivity settings = Robolectric.buildActivity(SmartCardSettingsActivity.class).setup().get();
        settings.getWindow().getDecorView().findViewById(R.id.layout_auto_open).performClick();
        assertNotEquals(before, CardPreferences.isAutoOpen(RuntimeEnvironment.getApplication()));
    }
}
