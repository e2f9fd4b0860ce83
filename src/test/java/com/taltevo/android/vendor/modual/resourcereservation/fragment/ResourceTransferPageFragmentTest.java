/*
 * Hosts ApplicationTabFragment in FragmentLaunch with a tab whose router points at the resource
 * list for type 3 and whose title is given separately. The test checks that both site names from
 * findRentalSites appear and that the request carries the route's resourceTypeId. The local shows
 * helper walks the view tree looking for visible exact text.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.main.fragment.ApplicationTabFragment;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource list as a main-page application tab whose router is resource-reservation/list. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTransferPageFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        server.answer("/rental/getSceneType", "{\"errorCode\":200,\"response\":{\"sceneType\":\"pm_admin\",\"allowRent\":1}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns true when a TextView with exactly this text sits anywhere under view and every view
     * on the way down is VISIBLE. An invisible group is rejected before recursion, so its whole
     * subtree counts as not shown. Views above the starting view are not checked.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theTabShowsTheRoutesResourcesOfItsType() throws Exception {
        server.answer("/rental/findRentalSites", "{\"errorCode\":200,\"response\":{\"rentalSites\":["
                + "{\"rentalSiteId\":1,\"siteName\":\"一号会议室\"},{\"rentalSiteId\":2,\"siteName\":\"二号会议室\"}]}}");
        // The tab JSON carries only a router. The title 会议室 is passed to newInstance as its own
        // argument.
        String tab = "{\"router\":\"zl://resource-reservation/list?resourceTypeId=3&appId=9&pageType=0\"}";
        // newInstance is used only for its arguments bundle, which FragmentLaunch.newIntent packs
        // with the fragment class name so the host creates the fragment itself.
        Activity screen = Robolectric.buildActivity(FragmentLaunch.class, FragmentLaunch.newIntent(RuntimeEnvironment.getApplication(),
                ApplicationTabFragment.class.getName(), ApplicationTabFragment.newInstance(tab, "会议室").getArguments())).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> shows(root, "一号会议室") && shows(root, "二号会议室"));
        // resourceTypeId 3 from the router's query string shows up in the request, so the tab
        // passed its router through to the list.
        assertEquals("3", StandIn.firstCall(server, "/rental/findRentalSites").params.get("resourceTypeId"));
    }
}
