/*
 * Checks that the Wi-Fi screen fetches the current community's networks, stores them in
 * WifiSettingListCache, marks the one the phone has joined and sends a tap to system settings.
 * setUp makes community 8 current, which the request must carry, and a second route to the same
 * screen must fetch anew.
 */
package com.taltevo.android.plugin.wifi;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taltevo.android.cache.WifiSettingListCache;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        CommunityModel community = new CommunityModel();
        community.setId(8L);
        // The screen asks by the current community, so id 8 here should reach the request as
        // ownerId.
        CommunityHelper.setCurrent(community);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ListView list(WifiConnectActivity screen) {
        return list(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first search returning the first ListView in the tree, or null if there is none; the
     * loop condition stops at once on a non-group view.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theCommunitysNetworksAreFetchedStoredAndShownWithTheJoinedOneMarked() throws Exception {
        WifiInfo joined = ShadowWifiInfo.newInstance();
        // WifiManager reports SSIDs in double quotes; the list shows the joined network unquoted
        // with a ✓, as Park-Guest ✓.
        shadowOf(joined).setSSID("\"Park-Guest\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(joined);
        server.answer("/wifi/listWifiSetting", "{\"errorCode\":200,\"response\":[{\"id\":1,\"ownerType\":\"community\",\"ownerId\":8,"
                + "\"ssid\":\"Park-Office\"},{\"id\":2,\"ownerType\":\"community\",\"ownerId\":8,\"ssid\":\"Park-Guest\"}]}");
        WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class, StandIn.route("zl://wifi/index")).setup().get();
        ListView list = list(screen);
        waitFor(() -> list.getAdapter().getCount() == 2);
        StandInServer.Call call = StandIn.firstCall(server, "/wifi/listWifiSetting");
        assertEquals("community", call.params.get("ownerType"));
        assertEquals("8", call.params.get("ownerId"));
        assertEquals("Park-Office", list.getAdapter().getItem(0));
        assertEquals("Park-Guest ✓", list.getAdapter().getItem(1));
        // The fetched list is also stored in WifiSettingListCache under the community owner.
        assertEquals(2, WifiSettingListCache.get(screen, "community", 8L).size());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Tapping a network sends the user to the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        server.answer("/wifi/listWifiSetting", "{\"errorCode\":200,\"response\":[{\"id\":3,\"ownerType\":\"community\",\"ownerId\":8,\"ssid\":\"Park-New\"}]}");
        // A second route opens the same screen; the wait passes only once the single new network
        // replaces the two stored before.
        WifiConnectActivity again = Robolectric.buildActivity(WifiConnectActivity.class, StandIn.route("zl://park-service/wifi")).setup().get();
        ListView shown = list(again);
        waitFor(() -> shown.getAdapter().getCount() == 1 && "Park-New".equals(shown.getAdapter().getItem(0)));
    }
}
