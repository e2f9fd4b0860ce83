/*
 * Robolectric tests check that the launchpad fetches its layout and app list and shows the apps in
 * its DragAndDropGridView. They cover the home launchpad in MainActivity, and
 * LaunchPadForGangWanOneFragment hosted both through FragmentLaunch and added directly to a
 * BaseFragmentActivity. LAYOUT and APPS are the shared replies: one Navigator group and two apps.
 * The tests also check that clicking an app follows its router, that the title bar is hidden
 * outside the main index, and that a failed layout shows a retry page. setUp starts the server,
 * answers a user path every test needs and registers CacheProvider before any activity is built.
 * Static helpers walk the view tree to read the grid's labels and to find views by text.
 */
package com.taltevo.android.vendor.main.fragment.container;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.main.combo.ContainerCombo;

import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchpadTest {
    /**
     * layoutJson is itself a JSON string inside the reply, hence the double escaping. It describes
     * one group, 11, with the Navigator widget and four columns.
     */
    static final String LAYOUT = "{\"errorCode\":200,\"response\":{\"id\":5,\"versionCode\":1,\"layoutJson\":"
            + "\"{\\\"displayName\\\":\\\"首页\\\",\\\"groups\\\":[{\\\"groupId\\\":11,\\\"widget\\\":\\\"Navigator\\\",\\\"columnCount\\\":4}]}\"}}";
    /**
     * The order of these two apps is the order the tests expect the grid to show.
     */
    static final String APPS = "{\"errorCode\":200,\"response\":[{\"itemId\":1,\"appId\":101,\"name\":\"停车缴费\",\"router\":\"zl://park/index\"},"
            + "{\"itemId\":2,\"appId\":102,\"name\":\"物业报修\",\"router\":\"zl://workflow/index\"}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Answered in every test, so any screen that asks for it gets a success reply.
        server.answer("/user/getUserTreasureForRuiAn", "{\"errorCode\":200,\"response\":{\"point\":12}}");
        // The provider is registered under this authority, so the app's content resolver calls
        // reach CacheProvider under Robolectric.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static List<String> appNames(View root) {
        // Only visible, non-empty TextView texts beneath a DragAndDropGridView are collected, in
        // tree order. Labels elsewhere on the screen are ignored.
        List<String> names = new ArrayList<>();
        collect(root, names, false);
        return names;
    }

    private static void collect(View view, List<String> names, boolean inGrid) {
        // A view that is not VISIBLE cuts off its whole subtree, so labels in hidden items are
        // never counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (inGrid && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Once a DragAndDropGridView is passed, inGrid stays true for all of its
                // descendants.
                collect(((ViewGroup) view).getChildAt(i), names, inGrid || view instanceof DragAndDropGridView);
            }
        }
    }

    @Test
    public void theHomeLaunchpadShowsTheNavigatorAppsOnFirstStart() throws Exception {
        server.answer("/launchpadbase/getLaunchPadLayout", LAYOUT);
        server.answer("/launchpadbase/listLaunchPadApps", APPS);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> appNames(root).size() == 2);
        assertEquals("[停车缴费, 物业报修]", appNames(root).toString());
        // A positive height shows the grid was measured and laid out, not just added.
        assertTrue(grid(root).getHeight() > 0);
        View app = findTextView(grid(root), "物业报修");
        // The walk climbs from the label to the grid's direct child, the item view that handles
        // the click.
        while (!(app.getParent() instanceof DragAndDropGridView)) {
            app = (View) app.getParent();
        }
        app.performClick();
        assertEquals(com.taltevo.android.vendor.modual.workflow.MyTaskActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static TextView findTextView(View view, String text) {
        // contentEquals compares the CharSequence directly, so styled text matches without
        // toString. Visibility is not checked, and the first depth-first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findTextView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View grid(View view) {
        // Returns the first DragAndDropGridView found depth first, or null if the tree has none.
        if (view instanceof DragAndDropGridView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theGangWanOneLaunchpadShowsItsAppsOnFirstStart() throws Exception {
        server.answer("/launchpadbase/getLaunchPadLayout", LAYOUT);
        server.answer("/launchpadbase/listLaunchPadApps", APPS);
        // ContainerCombo's arguments for a main index container entry (namespace 999922's NAV_STATIC page)
        ContainerCombo combo = new ContainerCombo();
        combo.setName("首页");
        combo.setData("{\"layoutType\":4,\"layoutName\":\"ServiceMarketLayout\"}");
        // The combo's arguments become the fragment's arguments through the FragmentLaunch intent.
        Activity screen = Robolectric.buildActivity(FragmentLaunch.class, FragmentLaunch.newIntent(RuntimeEnvironment.getApplication(),
                LaunchPadForGangWanOneFragment.class.getName(), combo.getArguments())).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> appNames(root).size() == 2);
        assertEquals("[停车缴费, 物业报修]", appNames(root).toString());
    }

    @Test
    public void theGangWanOneLaunchpadOutsideTheMainIndexShowsItsAppsWithoutItsTitleBar() throws Exception {
        server.answer("/launchpadbase/getLaunchPadLayout", LAYOUT);
        server.answer("/launchpadbase/listLaunchPadApps", APPS);
        // The bundle is built with false, which the test treats as outside the main index and
        // expects to hide the toolbar.
        LaunchPadForGangWanOneFragment launchpad = LaunchPadForGangWanOneFragment.newInstance(
                LaunchPadForGangWanOneFragment.generateBundle("ServiceMarketLayout", false));
        Activity screen = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ((BaseFragmentActivity) screen).getSupportFragmentManager().beginTransaction().add(android.R.id.content, launchpad).commitNow();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> appNames(root).size() == 2);
        assertEquals(View.GONE, launchpad.getView().findViewById(R.id.tool_bar).getVisibility());
    }

    @Test
    public void aLayoutThatFailsShowsTheRetryPage() throws Exception {
        server.answer("/launchpadbase/getLaunchPadLayout", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Either text counts as the retry page. findText skips hidden views, so a retry view that
        // exists but is hidden does not satisfy the wait.
        waitFor(() -> findText(root, "再试一次") || findText(root, main.getString(R.string.launchpad_retry)));
        // No app list reply is registered here, and the grid must show no labels.
        assertTrue(appNames(root).isEmpty());
    }

    static boolean findText(View view, String text) {
        // Unlike findTextView, a view that is not VISIBLE cuts off its whole subtree, so only text
        // the user could see matches.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
