/*
 * Opens the association route in FragmentLaunch and checks that the apps of the layout's one group
 * become the tabs. setUp registers CacheProvider and answers the layout request. Each test then
 * answers listLaunchPadApps with its own apps before open() builds the screen and waits until the
 * pager has an adapter. The helpers read the pager, the tab titles from their custom views, and
 * the number of apps shown in launchpad grids, so each test only states which apps produce which
 * pages.
 */
package com.taltevo.android.vendor.modual.associationindex.fragment;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragment;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The association tabs as their route opens them: the apps of the layout's group are the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociationIndexFragmentTest {
    /**
     * The layoutJson value is itself a JSON string, hence the doubled escaping. Its one group,
     * groupId 11, is the group the apps are then requested for.
     */
    private static final String LAYOUT = "{\"errorCode\":200,\"response\":{\"id\":5,\"versionCode\":1,\"layoutJson\":"
            + "\"{\\\"displayName\\\":\\\"协会\\\",\\\"groups\\\":[{\\\"groupId\\\":11,\\\"widget\\\":\\\"Navigator\\\",\\\"columnCount\\\":4}]}\"}}";

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        // The content provider is registered under this authority before any screen is built, so
        // queries against it during the test reach CacheProvider.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.phoenix.cacheprovider");
        // Every test needs the layout, so it is answered here and each test adds only its apps.
        standIn.server.answer("/launchpadbase/getLaunchPadLayout", LAYOUT);
    }

    @After
    public void tearDown() {
        standIn.server.stop();
    }

    private FragmentActivity open() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentLaunch.class,
                StandIn.route("zl://association/main?layoutName=AssociationLayout&displayName=协会")).setup().get();
        // The adapter is set only once the screen has what it needs for its tabs, so its presence
        // is what the tests wait on.
        waitFor(() -> pager(screen).getAdapter() != null);
        return screen;
    }

    private static ViewPager pager(FragmentActivity screen) {
        return screen.findViewById(R.id.view_pager);
    }

    /**
     * Counts the children of DragAndDropGridView instances, searching depth first and summing over
     * branches. It does not descend into a grid, and any view that is neither a grid nor a group
     * adds 0. A page holding one grid of two app views gives 2, and so does a page with two grids
     * of one each.
     */
    private static int gridApps(View view) {
        if (view instanceof DragAndDropGridView) {
            return ((ViewGroup) view).getChildCount();
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += gridApps(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    private static String tabTitle(TabLayout tabs, int position) {
        // The tabs carry custom views, so the title is read from their tv_title text rather than
        // from the tab itself.
        View view = tabs.getTabAt(position).getCustomView();
        return ((TextView) view.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theGroupsAppsAreTheTabsAndALaunchpadTabShowsItsLaunchpad() throws Exception {
        standIn.server.answer("/launchpadbase/listLaunchPadApps", "{\"errorCode\":200,\"response\":["
                + "{\"itemId\":1,\"name\":\"服务\",\"router\":\"zl://launcher/navigation?layoutName=ServiceMarketLayout\"},"
                + "{\"itemId\":2,\"name\":\"活动\",\"router\":\"zl://launcher/navigation?layoutName=ActivityLayout\"}]}");
        FragmentActivity screen = open();
        assertEquals("AssociationLayout", StandIn.firstCall(standIn.server, "/launchpadbase/getLaunchPadLayout").params.get("name"));
        // The group id travels as the string "11", taken from the layout's group.
        assertEquals("11", StandIn.firstCall(standIn.server, "/launchpadbase/listLaunchPadApps").params.get("groupId"));
        TabLayout tabs = ((ZLTabLayout) screen.findViewById(R.id.tab_layout)).getTabLayout();
        assertEquals(2, tabs.getTabCount());
        assertEquals("服务", tabTitle(tabs, 0));
        assertEquals("活动", tabTitle(tabs, 1));

        // The first tab's page comes from the pager's adapter and is expected to be a lucency
        // launchpad page.
        Fragment page = ((FragmentPagerAdapter) pager(screen).getAdapter()).getItem(0);
        assertTrue(page instanceof LucencyNavigatorLaunchpadFragment);
        // The page's grid loads its apps asynchronously, so the test waits for two before checking
        // that the page's own toolbar is hidden.
        waitFor(() -> gridApps(page.getView()) == 2);
        assertEquals(View.GONE, page.getView().findViewById(R.id.tool_bar).getVisibility());

        tabs.getTabAt(1).select();
        // Selecting a tab moves the pager to the same position.
        assertEquals(1, pager(screen).getCurrentItem());
    }

    @Test
    public void theForumTabLeavesTheScreensTitle() throws Exception {
        standIn.server.answer("/launchpadbase/listLaunchPadApps", "{\"errorCode\":200,\"response\":["
                + "{\"itemId\":1,\"name\":\"论坛\",\"router\":\"zl://post/index\"}]}");
        FragmentActivity screen = open();
        Fragment page = ((FragmentPagerAdapter) pager(screen).getAdapter()).getItem(0);
        waitFor(() -> page.getView() != null);
        // A forum tab leaves the screen titled with the displayName given in the route.
        assertEquals("协会", screen.getTitle().toString());
    }

    @Test
    public void aTabWhoseRouterOpensNoPageShowsTheUnsupportedPage() throws Exception {
        // The first app routes to a path that opens no page here, while the second would open a
        // launchpad.
        standIn.server.answer("/launchpadbase/listLaunchPadApps", "{\"errorCode\":200,\"response\":["
                + "{\"itemId\":1,\"name\":\"停车\",\"router\":\"zl://park/index\"},"
                + "{\"itemId\":2,\"name\":\"服务\",\"router\":\"zl://launcher/navigation?layoutName=ServiceMarketLayout\"}]}");
        FragmentActivity screen = open();
        Fragment page = ((FragmentPagerAdapter) pager(screen).getAdapter()).getItem(0);
        // The page for such a tab hosts the router's error page in its delayer container, found
        // through the page's child fragment manager.
        waitFor(() -> page.getChildFragmentManager().findFragmentById(R.id.fragment_delayer_container) instanceof RouterErrorFragment);
    }
}
