package com.taltevo.android.oa.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.taltevo.android.R;
import com.taltevo.android.oa.punch.activity.PunchActivity;
import com.taltevo.android.oa.punch.fragment.PunchClockFragment;
import com.taltevo.android.oa.punch.fragment.PunchNormalFragment;
import com.taltevo.android.oa.punch.fragment.PunchOutFragment;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PunchClockTest {
    /**
     * Started anew for each test in setUp. apis() maps getCalls() one to one in the same order, so
     * an index taken from apis() picks the matching Call.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        // The fixed location is cleared, so a later test that sets none does not see the previous
        // test's fix.
        LocationClient.setLocation(null);
        server.stop();
    }

    void waitFor(BooleanSupplier done) throws InterruptedException {
        // The failure message lists every API path recorded so far, so a timeout shows which
        // requests did and did not happen.
        StandIn.waitFor(done, Integer.MAX_VALUE, 10000, () -> "timed out, calls: " + apis());
    }

    List<String> apis() {
        // A new list is built on every call, so a lambda passed to waitFor sees requests recorded
        // since its last poll.
        List<String> apis = new ArrayList<>();
        for (StandInServer.Call call : server.getCalls()) {
            apis.add(call.api);
        }
        return apis;
    }

    private Activity openPunch() throws Exception {
        Intent intent = StandIn.route("zl://attendance/punch?organizationId=1");
        // Asserting the resolved component first makes a broken route fail here rather than at a
        // later view lookup.
        assertEquals(PunchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PunchActivity.class, intent).setup().get();
    }

    private static BDLocation location(double latitude, double longitude, String address) {
        // Only latitude, longitude and address text are set; every other BDLocation field keeps
        // its default.
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAddrStr(address);
        return location;
    }

    /**
     * A successful day status with one interval holding two punch logs, types 0 and 1, labelled 上班
     * and 下班. The 上班 label check and the single 下班 row count in later tests rely on these two
     * entries.
     */
    private static final String DAY_STATUS = "{\"errorCode\":200,\"response\":{\"punchType\":0,\"punchTimesPerDay\":2,"
            + "\"intervals\":[{\"punchIntervalNo\":1,\"punchLogs\":["
            + "{\"punchIntervalNo\":1,\"punchType\":0,\"punchTypeDisplay\":\"上班\",\"ruleTime\":32400000},"
            + "{\"punchIntervalNo\":1,\"punchType\":1,\"punchTypeDisplay\":\"下班\",\"ruleTime\":64800000}]}]}}";

    @Test
    public void theNormalPunchLocatesAndPunchesInRange() throws Exception {
        // The punch reply is registered before the screen opens, so it is already in place when
        // the button is clicked.
        server.answer("/techpark/punch/punchClock", "{\"errorCode\":200,\"response\":{\"punchCode\":0,\"punchTime\":\"2025-12-13 09:01:00\",\"clockStatus\":0}}");
        // The fix lies 0.0001 degrees from the first geo point in both latitude (31.2305 -
        // 31.2304) and longitude (121.4738 - 121.4737), and the test expects the screen to report
        // it in range. The second point is hundreds of kilometres away.
        LocationClient.setLocation(location(31.2305, 121.4738, "人民广场"));
        Activity punch = openNormalPunch("{\"errorCode\":200,\"response\":{\"geoPoints\":["
                + "{\"latitude\":31.2304,\"longitude\":121.4737},{\"latitude\":39.9042,\"longitude\":116.4074}]}}");
        TextView status = punch.findViewById(R.id.tv_punch_status_area_status);
        assertEquals(punch.getString(R.string.punch_status_in_range), status.getText().toString());
        assertEquals("人民广场", ((TextView) punch.findViewById(R.id.tv_punch_status_area_address)).getText().toString());
        assertEquals("上班", ((TextView) punch.findViewById(R.id.tv_punch_type_name)).getText().toString());

        // The request does not finish inside performClick, so the test polls the recorded calls
        // before it reads the parameters.
        punch.findViewById(R.id.fl_punch_button).performClick();
        waitFor(() -> apis().contains("/techpark/punch/punchClock"));
        StandInServer.Call call = server.getCalls().get(apis().indexOf("/techpark/punch/punchClock"));
        // enterpriseId carries the organizationId=1 from the route, and latitude is the fixed
        // fix's value sent as text.
        assertEquals("1", call.params.get("enterpriseId"));
        assertEquals("31.2305", call.params.get("latitude"));
        // punched: the button says so and rests until the next reload
        waitFor(() -> "打卡成功".equals(((TextView) punch.findViewById(R.id.tv_punch_interval)).getText().toString()));
        // After a successful punch the button is disabled. The refused-wifi test expects the
        // opposite.
        assertTrue(!punch.findViewById(R.id.fl_punch_button).isEnabled());
    }

    @Test
    public void theOutPunchSendsTheLocationAndReasonAndShowsTheResult() throws Exception {
        server.answer("/techpark/punch/getPunchDayStatus", DAY_STATUS);
        server.answer("/techpark/punch/goOutPunchClock", "{\"errorCode\":200,\"response\":{\"id\":7,"
                + "\"locationInfo\":\"人民广场\",\"description\":\"拜访客户\",\"punchTime\":1000}}");
        LocationClient.setLocation(location(31.2305, 121.4738, "人民广场"));
        Activity punch = openPunch();
        // The out tab is found by its label and clicked. The 100 ms idle lets posted work for the
        // tab switch run before the reason view is read.
        withText(punch.getWindow().getDecorView(), punch.getString(R.string.punch_tab_out)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView reason = punch.findViewById(R.id.tv_input_reason);
        reason.performClick();
        // Clicking the reason opens another activity. Its result is delivered by hand with the
        // "punch_out_input_reason" extra, as if the user had typed 拜访客户, and the idle lets the
        // screen apply it.
        Intent remark = shadowOf(punch).getNextStartedActivity();
        shadowOf(punch).receiveResult(remark, Activity.RESULT_OK, new Intent().putExtra("punch_out_input_reason", "拜访客户"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拜访客户", reason.getText().toString());

        punch.findViewById(R.id.fl_punch_out_button).performClick();
        waitFor(() -> apis().contains("/techpark/punch/goOutPunchClock"));
        StandInServer.Call call = server.getCalls().get(apis().indexOf("/techpark/punch/goOutPunchClock"));
        // The out punch sends organizationId, while the normal punch sends enterpriseId.
        // locationInfo comes from the located address and description from the reason.
        assertEquals("1", call.params.get("organizationId"));
        assertEquals("人民广场", call.params.get("locationInfo"));
        assertEquals("拜访客户", call.params.get("description"));
        // The success panel is polled for because it appears only after the reply arrives. The
        // address shown under it is the locationInfo from the reply.
        waitFor(() -> punch.findViewById(R.id.ll_punch_success_container).isShown());
        assertEquals("人民广场", ((TextView) punch.findViewById(R.id.tv_punch_out_detail_address_name)).getText().toString());
    }

    @Test
    public void theAddressPickedForTheOutPunchOutlastsTheNextLocationFix() throws Exception {
        server.answer("/techpark/punch/getPunchDayStatus", DAY_STATUS);
        server.answer("/techpark/punch/goOutPunchClock", "{\"errorCode\":200,\"response\":{\"id\":7}}");
        BDLocation located = location(31.2305, 121.4738, "人民广场");
        // The POI name differs from the address string, and the out tab is expected to show the
        // POI name, 人民广场站, rather than 人民广场.
        located.setPoiList(java.util.Collections.singletonList(new Poi("1", "人民广场站", 1)));
        LocationClient.setLocation(located);
        ActivityController<PunchActivity> controller = Robolectric.buildActivity(PunchActivity.class,
                StandIn.route("zl://attendance/punch?organizationId=1")).setup();
        PunchActivity punch = controller.get();
        withText(punch.getWindow().getDecorView(), punch.getString(R.string.punch_tab_out)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView address = punch.findViewById(R.id.tv_punch_status_area_address);
        assertEquals("人民广场站", address.getText().toString());
        // The out fragment is a child of the first top-level fragment. onActivityResult is called
        // on it directly with the screen's request code and a JSON extra whose poiName is the
        // picked address.
        Fragment out = punch.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PunchOutFragment).findFirst().get();
        out.onActivityResult(10006, Activity.RESULT_OK, new Intent().putExtra("punch_out_address_select", "{\"poiName\":\"来福士广场\"}"));
        assertEquals("来福士广场", address.getText().toString());

        // Setting the same location again and idling lets the screen handle a new fix. The picked
        // name must survive it, both on screen and in the request sent below.
        LocationClient.setLocation(located);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("来福士广场", address.getText().toString());
        punch.findViewById(R.id.tv_input_reason).performClick();
        shadowOf(punch).receiveResult(shadowOf(punch).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("punch_out_input_reason", "拜访客户"));
        shadowOf(Looper.getMainLooper()).idle();
        punch.findViewById(R.id.fl_punch_out_button).performClick();
        waitFor(() -> apis().contains("/techpark/punch/goOutPunchClock"));
        // locationInfo must carry the picked 来福士广场, not the located 人民广场站.
        assertEquals("来福士广场", server.getCalls().get(apis().indexOf("/techpark/punch/goOutPunchClock")).params.get("locationInfo"));
    }

    private Activity openNormalPunch(String addresses) throws Exception {
        // Both replies are registered before openPunch, because the activity requests them during
        // setup.
        server.answer("/techpark/punch/getPunchDayStatus", DAY_STATUS);
        server.answer("/techpark/punch/listPunchSupportiveAddress", addresses);
        Activity punch = openPunch();
        // The test waits for both requests, then for the status view to exist, then idles the main
        // looper, so UI updates posted from the replies have run before any assertion.
        waitFor(() -> apis().contains("/techpark/punch/listPunchSupportiveAddress") && apis().contains("/techpark/punch/getPunchDayStatus"));
        waitFor(() -> punch.findViewById(R.id.tv_punch_status_area_status) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return punch;
    }

    private static String status(Activity punch) {
        return ((TextView) punch.findViewById(R.id.tv_punch_status_area_status)).getText().toString();
    }

    @Test
    public void theAttendanceWifiPermitsThePunchAndAWrongOneIsRefused() throws Exception {
        // The device reports a lower-case BSSID while the address list holds upper-case MACs, and
        // the list has no geoPoints. Expecting "in range" therefore checks that wifi matching
        // ignores case.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:02");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // An error reply to the punch. The test expects it to show the wrong-wifi toast.
        server.answer("/techpark/punch/punchClock", "{\"errorCode\":10007,\"errorDescription\":\"wifi\"}");
        Activity punch = openNormalPunch("{\"errorCode\":200,\"response\":{\"wifis\":["
                + "{\"ssid\":\"office-1\",\"macAddress\":\"AA:BB:CC:DD:EE:01\"},{\"ssid\":\"office-2\",\"macAddress\":\"AA:BB:CC:DD:EE:02\"}]}}");
        assertEquals(punch.getString(R.string.punch_status_in_range), status(punch));

        punch.findViewById(R.id.fl_punch_button).performClick();
        waitFor(() -> apis().contains("/techpark/punch/punchClock"));
        // wifiMac is sent exactly as the device reports it, in lower case.
        assertEquals("aa:bb:cc:dd:ee:02", server.getCalls().get(apis().indexOf("/techpark/punch/punchClock")).params.get("wifiMac"));
        waitFor(() -> punch.getString(R.string.punch_exception_wifi_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // After a refused punch the button stays enabled, so the user can try again.
        assertTrue(punch.findViewById(R.id.fl_punch_button).isEnabled());
    }

    @Test
    public void aPlaceOutOfRangeIsShownAsSuch() throws Exception {
        // A fix far from both geo points, which the screen must label out of range.
        LocationClient.setLocation(location(22.5431, 114.0579, "深圳"));
        Activity punch = openNormalPunch("{\"errorCode\":200,\"response\":{\"geoPoints\":["
                + "{\"latitude\":31.2304,\"longitude\":121.4737},{\"latitude\":39.9042,\"longitude\":116.4074}]}}");
        assertEquals(punch.getString(R.string.punch_status_out_of_range), status(punch));
        assertTrue(punch.findViewById(R.id.tv_punch_status_area_status).isShown());
    }

    @Test
    public void aFailedDayStatusOffersToRetry() throws Exception {
        server.answer("/techpark/punch/getPunchDayStatus", "{\"errorCode\":500,\"errorDescription\":\"down\"}");
        Activity punch = openPunch();
        waitFor(() -> apis().contains("/techpark/punch/getPunchDayStatus"));
        // The error text appears only after the failed reply is handled, so its lookup is polled
        // before isShown is checked.
        waitFor(() -> withText(punch.getWindow().getDecorView(), "获取数据失败") != null);
        assertTrue(withText(punch.getWindow().getDecorView(), "获取数据失败").isShown());
    }

    @Test
    public void thePunchClockSurvivesARotation() throws Exception {
        server.answer("/techpark/punch/getPunchDayStatus", DAY_STATUS);
        ActivityController<PunchActivity> controller = Robolectric.buildActivity(PunchActivity.class,
                StandIn.route("zl://attendance/punch?organizationId=1")).setup();
        waitFor(() -> apis().contains("/techpark/punch/getPunchDayStatus"));
        // The activity is recreated after the day status request so its fragments are rebuilt from
        // saved state.
        controller.recreate();
        Fragment clock = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PunchClockFragment).findFirst().get();
        // Exactly one PunchNormalFragment must exist under the clock fragment. A restored copy
        // plus a newly added one would make two.
        assertEquals(1, clock.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof PunchNormalFragment).count());
        assertTrue(controller.get().findViewById(R.id.fl_punch_button) != null);
    }

    @Test
    public void theOutPageFillsWhenItsTabIsShownAgainAfterARotation() throws Exception {
        server.answer("/techpark/punch/getPunchDayStatus", DAY_STATUS);
        LocationClient.setLocation(location(31.2305, 121.4738, "人民广场"));
        ActivityController<PunchActivity> controller = Robolectric.buildActivity(PunchActivity.class,
                StandIn.route("zl://attendance/punch?organizationId=1")).setup();
        // The out tab is opened before the rotation, and after it the tab is clicked again. Its
        // reason input must then be built and shown.
        withText(controller.get().getWindow().getDecorView(), controller.get().getString(R.string.punch_tab_out)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.recreate();
        Activity punch = controller.get();
        withText(punch.getWindow().getDecorView(), punch.getString(R.string.punch_tab_out)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(punch.findViewById(R.id.tv_input_reason) != null && punch.findViewById(R.id.tv_input_reason).isShown());
    }

    @Test
    public void aRetryAfterAFailedLoadShowsEachRowOnce() throws Exception {
        server.answer("/techpark/punch/getPunchDayStatus", DAY_STATUS);
        // The address list fails first. The reply is swapped for a success before the retry click,
        // so the second request gets data.
        server.answer("/techpark/punch/listPunchSupportiveAddress", "{\"errorCode\":500,\"errorDescription\":\"down\"}");
        Activity punch = openPunch();
        waitFor(() -> withText(punch.getWindow().getDecorView(), "重试") != null);
        server.answer("/techpark/punch/listPunchSupportiveAddress", "{\"errorCode\":200,\"response\":{\"geoPoints\":[{\"latitude\":31.2304,\"longitude\":121.4737}]}}");
        withText(punch.getWindow().getDecorView(), "重试").performClick();
        // The test waits for a second list request and for the status view to exist before it
        // counts rows.
        waitFor(() -> apis().stream().filter("/techpark/punch/listPunchSupportiveAddress"::equals).count() == 2
                && punch.findViewById(R.id.tv_punch_status_area_status) != null);
        shadowOf(Looper.getMainLooper()).idle();
        // DAY_STATUS holds one 下班 log, so a retry that appends rows again instead of replacing
        // them would give a count of 2.
        assertEquals(1, count(punch.getWindow().getDecorView(), "下班"));
    }

    private static int count(View view, String text) {
        // Counts this view if it is a TextView with exactly the given text, then adds the counts
        // of all descendants. Visibility is not checked.
        int n = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    /**
     * Returns the first match in depth-first, parent-before-child order, or null. Hidden views can
     * match, so callers check isShown themselves.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
