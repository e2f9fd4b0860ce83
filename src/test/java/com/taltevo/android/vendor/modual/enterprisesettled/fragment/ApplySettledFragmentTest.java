/*
 * Opens EnterpriseSettledBaseActivity through its settle route and checks ApplySettledFragment:
 * the category's lease projects, the detail screen one of them opens, and the city and area
 * filters. The server starts with the cache, and every test builds the screen with start(). The
 * filter tests use pick to open a filter's popup menu and wait for a name in it. The area menu
 * depends on the city chosen first, so the last test picks two cities in turn and checks that the
 * second city's areas replace the first's.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import static com.taltevo.android.test.StandIn.shows;
import static com.taltevo.android.modual.address.AddressEditorActivityTest.hasLabel;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledBaseActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.LeaseProjectDetailActivity;
import com.taltevo.android.vendor.modual.park.ParkActivityTest;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApplySettledFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The categoryId of 3 in the route is sent as the project request's categoryId.
     */
    private Activity start() {
        return Robolectric.buildActivity(EnterpriseSettledBaseActivity.class,
                StandIn.route("zl://park-service/settle?categoryId=3&limitCommunityFlag=1")).setup().get();
    }

    @Test
    public void theCategorysProjectsShowAndOneOpensItsDetail() throws Exception {
        server.answer("/techpark/entry/listLeaseProjects", "{\"errorCode\":200,\"response\":{\"projects\":["
                + "{\"id\":81,\"name\":\"科技园一期\"},{\"id\":82,\"name\":\"创意大厦\"}]}}");
        Activity screen = start();
        View root = screen.getWindow().getDecorView();
        // The projects load asynchronously, so the test waits until both names show anywhere in
        // the window.
        waitFor(() -> shows(root, "科技园一期") && shows(root, "创意大厦"));
        StandInServer.Call call = StandIn.firstCall(server, "/techpark/entry/listLeaseProjects");
        assertEquals("3", call.params.get("categoryId"));
        ListView list = screen.findViewById(R.id.list_shots);
        // Position 1 is the second project, so its detail screen must show that name and be titled
        // with it.
        shadowOf(list).performItemClick(1);
        Intent detail = StandIn.nextOf(screen, LeaseProjectDetailActivity.class);
        Activity project = Robolectric.buildActivity(LeaseProjectDetailActivity.class, detail).setup().get();
        assertEquals("创意大厦", ((TextView) project.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("创意大厦", project.getTitle().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theAreaFilterAsksForACityFirst() throws Exception {
        Activity screen = start();
        // Lets the main looper run what setup queued before the filter's label is checked.
        shadowOf(Looper.getMainLooper()).idle();
        hasLabel(screen, R.id.area_filter_container, R.string.settled_area);
        screen.findViewById(R.id.area_filter_container).performClick();
        // With no city chosen yet, opening the area filter only shows this prompt.
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the filter's menu and, once it shows name, picks name in it; returns the menu. */
    private static View pick(Activity screen, int filter, String name) throws Exception {
        // Advances the main looper by 600 ms first, so anything the previous pick scheduled within
        // that time has run before this click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.findViewById(filter).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> shows(menu, name));
        // Only the city menu is clicked through; for any other filter the menu is returned
        // unpicked so the caller can inspect it.
        if (filter == R.id.city_filter_container) {
            ParkActivityTest.findText(menu, name).performClick();
        }
        return menu;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theAreaMenuListsOnlyTheChosenCitysAreas() throws Exception {
        server.answer("/region/list", "{\"errorCode\":200,\"response\":[{\"id\":1,\"name\":\"北京\"},{\"id\":2,\"name\":\"上海\"}]}");
        server.answer("/region/listChild", "{\"errorCode\":200,\"response\":[{\"id\":11,\"name\":\"朝阳区\"}]}");
        Activity screen = start();
        ApplySettledFragment page = (ApplySettledFragment) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        // The city list holds three entries, one more than the two cities answered.
        waitFor(() -> page.mCityRegionDTOs.size() == 3);
        pick(screen, R.id.city_filter_container, "北京");
        // After the first city is picked, its area list holds two entries, one more than the one
        // district answered.
        waitFor(() -> page.mAreaRegionDTOs.size() == 2);

        // The second city's districts are answered before it is picked, so its request gets them.
        server.answer("/region/listChild", "{\"errorCode\":200,\"response\":[{\"id\":21,\"name\":\"浦东新区\"}]}");
        pick(screen, R.id.city_filter_container, "上海");
        waitFor(() -> StandIn.calls(server, "/region/listChild") == 2);
        // The area menu must show the second city's district and none of the first's.
        assertFalse(shows(pick(screen, R.id.area_filter_container, "浦东新区"), "朝阳区"));
    }
}
