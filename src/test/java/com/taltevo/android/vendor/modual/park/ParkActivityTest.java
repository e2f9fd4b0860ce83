/*
 * Opens ParkActivity through its routes against a StandInServer that setUp answers with the two
 * lots of LOTS and a car count of 37. Tests that need other replies answer again before opening,
 * and the new answer replaces the earlier one. open waits for the title and for the vehicle
 * verification request, so every test starts from a loaded first lot; openSecondLot switches to
 * the second lot through the title's chooser. The static helpers take the server or screen as
 * parameters so other test classes can call them. Each test then clicks into one tab and checks
 * the request it sends and the screen it starts.
 */
package com.taltevo.android.vendor.modual.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.search.SearchCarActivity;
import com.taltevo.android.vendor.modual.park.tempcard.TempCardFragment;
import com.taltevo.android.vendor.modual.park.tempcard.TempCardRechargeActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The parking screen as its routes open it, with its tabs: temporary fee, monthly card recharge,
 * car search, VIP reservation and the "more" page.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkActivityTest {

    /**
     * Lot 11 carries only the temporary fee and monthly recharge flags, which give the first lot
     * two tabs. Lot 12 adds the car search, car lock and VIP parking flags with a VIP URL, which
     * give it four.
     */
    public static final String LOTS = "{\"errorCode\":200,\"response\":["
            + "{\"id\":11,\"name\":\"东区停车场\",\"province\":\"粤\",\"city\":\"B\",\"tempfeeFlag\":1,\"monthRechargeFlag\":1,\"currentInfoType\":1},"
            + "{\"id\":12,\"name\":\"西区停车场\",\"tempfeeFlag\":1,\"searchCarFlag\":1,\"lockCarFlag\":1,"
            + "\"vipParkingFlag\":1,\"vipParkingUrl\":\"http://vip/park?x=1\"}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        // Every test gets these two replies; a test that answers the same path again before
        // opening replaces them.
        server.answer("/parking/listParkingLots", LOTS);
        server.answer("/parking/getParkingCarNums", "{\"errorCode\":200,\"response\":{\"carNum\":37}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls done, each round advancing the main looper clock by 10 ms and sleeping 5 ms of real
     * time so work on other threads can post its results. It stops when done holds or after 10 s
     * of wall time. It then idles the looper once more and asserts done, so a timeout fails with
     * "timed out" rather than returning quietly.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * True when any recorded call has exactly this API path.
     */
    public static boolean called(StandInServer server, String api) {
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first recorded call with exactly this path, or null when there is none; later
     * calls with the same path are never returned.
     */
    public static StandInServer.Call call(StandInServer server, String api) {
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                return call;
            }
        }
        return null;
    }

    private ParkActivity open(String url) throws InterruptedException {
        return open(server, url);
    }

    /** Opens the parking screen through its route and waits for its lot and vehicles. */
    public static ParkActivity open(StandInServer server, String url) throws InterruptedException {
        Intent intent = StandIn.route(url);
        ParkActivity park = Robolectric.buildActivity(ParkActivity.class, intent).setup().get();
        // A non-empty title shows that the lot list has arrived, and the verification request
        // shows that the vehicles have been asked for. After a lot list error that request is
        // never made, so open cannot be used there.
        await(() -> ((TextView) park.findViewById(R.id.text_title)).getText().length() > 0
                && called(server, "/parking/listParkingCarVerifications"));
        return park;
    }

    /**
     * Reads every page title from the pager's adapter; a screen without tabs gives an empty array.
     */
    private static String[] tabs(ParkActivity park) {
        ViewPager pager = park.findViewById(R.id.pager);
        String[] titles = new String[pager.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = pager.getAdapter().getPageTitle(i).toString();
        }
        return titles;
    }

    public static View page(ParkActivity park, Class<? extends Fragment> type) {
        return fragment(park, type).getView();
    }

    /**
     * Returns the first fragment of the type among the activity's own fragments, not among
     * fragments nested in them. It fails with an AssertionError naming the type when none is
     * there; the cast holds because isInstance was checked first.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(ParkActivity park, Class<T> type) {
        for (Fragment fragment : park.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private ParkActivity openSecondLot() throws InterruptedException {
        return openSecondLot(server);
    }

    /** Opens the parking screen and switches to the second lot through the title's lot chooser. */
    public static ParkActivity openSecondLot(StandInServer server) throws InterruptedException {
        ParkActivity park = open(server, "zl://parking/index?appId=7");
        // Clicking the title opens the lot chooser as a dialog, the latest one shown.
        park.findViewById(R.id.text_title).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser);
        TextView west = findText(chooser.getWindow().getDecorView(), "西区停车场");
        assertNotNull(west);
        west.performClick();
        // Runs the switch the row click queued before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return park;
    }

    public static String message(Dialog dialog) {
        // Returns the text of the dialog's standard message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text. A partial match such
     * as "西区" does not find "西区停车场", and null means no view in the tree matched.
     */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void parkingIndexShowsTheFirstLotItsTabsAndCarCountAndSwitchesLots() throws Exception {
        ParkActivity park = open("zl://parking/index?appId=7");
        assertEquals("东区停车场", ((TextView) park.findViewById(R.id.text_title)).getText().toString());
        assertNull("the screen's own bar, not the app's title bar above it", park.getBaseActionBar());
        // The car count arrives by its own request after the title, so it is awaited separately.
        await(() -> ((TextView) park.findViewById(R.id.tv_parking_car_nums)).getText().length() > 0);
        assertEquals("当前在场车：37辆", ((TextView) park.findViewById(R.id.tv_parking_car_nums)).getText().toString());
        // The first lot's two tabs follow from its two flags in LOTS.
        assertEquals("[临时车缴费, 月卡充值]", java.util.Arrays.toString(tabs(park)));

        // openSecondLot builds a new screen through the route rather than switching the one above.
        ParkActivity switched = openSecondLot();
        assertEquals("西区停车场", ((TextView) switched.findViewById(R.id.text_title)).getText().toString());
        assertEquals("[临时车缴费, 月卡充值, 车位预约, 更多]", java.util.Arrays.toString(tabs(switched)));
    }

    @Test
    public void queryRouteShowsOnlyTheCarSearchWhichFindsTheCar() throws Exception {
        server.answer("/parking/getCarLocation", "{\"errorCode\":200,\"response\":{\"plateNumber\":\"粤B12345\",\"spaceNo\":\"A-101\",\"location\":\"B2\"}}");
        // The saved plate is what the search sends, since nothing is typed into the tab.
        LocalPreferences.saveString(org.robolectric.RuntimeEnvironment.getApplication(), "pref_key_plate_number", "粤B12345");
        ParkActivity park = open("zl://parking/query?searchCarFlag=1");
        // The query route with searchCarFlag=1 shows the car search as its only tab.
        assertEquals("[寻车]", java.util.Arrays.toString(tabs(park)));

        page(park, com.taltevo.android.vendor.modual.park.search.SearchCarFragment.class).findViewById(R.id.tv_submit).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still reads it.
        await(() -> shadowOf(park).peekNextStartedActivity() != null);
        assertEquals("粤B12345", call(server, "/parking/getCarLocation").params.get("plateNumber"));
        Intent next = shadowOf(park).getNextStartedActivity();
        assertEquals(SearchCarActivity.class.getName(), next.getComponent().getClassName());
        SearchCarActivity found = Robolectric.buildActivity(SearchCarActivity.class, next).setup().get();
        // The found screen shows spaceNo and location from the reply.
        assertEquals("A-101", ((TextView) found.findViewById(R.id.tv_parking_number)).getText().toString());
        assertEquals("B2", ((TextView) found.findViewById(R.id.tv_parking_place)).getText().toString());
    }

    @Test
    public void tempFeeTabLooksUpTheFeeOfThePlateAndOpensItsPayment() throws Exception {
        server.answer("/parking/getParkingTempFee", "{\"errorCode\":200,\"response\":{\"plateNumber\":\"粤B12345\",\"orderToken\":\"t1\",\"price\":12.5}}");
        LocalPreferences.saveString(org.robolectric.RuntimeEnvironment.getApplication(), "pref_key_plate_number", "粤B12345");
        ParkActivity park = open("zl://parking/index?appId=7");

        page(park, com.taltevo.android.vendor.modual.park.tempcard.TempCardFragment.class).findViewById(R.id.tv_submit).performClick();
        await(() -> shadowOf(park).peekNextStartedActivity() != null);
        // The fee lookup names lot 11, the lot open by default.
        assertEquals("11", call(server, "/parking/getParkingTempFee").params.get("parkingLotId"));
        assertEquals(TempCardRechargeActivity.class.getName(), shadowOf(park).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tempFeeTabWithoutARecordSaysSoAndAShortPlateKeepsTheSearchOff() throws Exception {
        LocalPreferences.saveString(org.robolectric.RuntimeEnvironment.getApplication(), "pref_key_plate_number", "粤B12345");
        ParkActivity park = open("zl://parking/index?appId=7");
        View submit = page(park, com.taltevo.android.vendor.modual.park.tempcard.TempCardFragment.class).findViewById(R.id.tv_submit);
        submit.performClick();
        // With no reply registered for the fee lookup, the tab ends in a dialog with this message.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("查询无此车辆停车记录，请确认车牌号是否有误。", message(ShadowDialog.getLatestDialog()));

        // A plate of five characters, shorter than the saved seven, leaves the submit button
        // disabled.
        fragment(park, com.taltevo.android.vendor.modual.park.tempcard.TempCardFragment.class).mKeyboardUtil.setText("粤B123");
        assertEquals(false, submit.isEnabled());
    }

    @Test
    public void rechargeTabOffersEachCardOfThePlateAndOpensTheChosenOnesRechargeAndTheCardApplication() throws Exception {
        // Adds monthCardFlag to lot 11 only, since the replaced text occurs only in its entry.
        server.answer("/parking/listParkingLots", LOTS.replace("\"monthRechargeFlag\":1", "\"monthRechargeFlag\":1,\"monthCardFlag\":1"));
        server.answer("/parking/listParkingCardRequestTypes", "{\"errorCode\":200,\"response\":["
                + "{\"cardTypeId\":\"A\",\"cardTypeName\":\"白天卡\"},{\"cardTypeId\":\"B\",\"cardTypeName\":\"全天卡\"}]}");
        // Two cards for the same plate, so the tab must offer a choice between them.
        server.answer("/parking/getParkingCards", "{\"errorCode\":200,\"response\":["
                + "{\"cardNumber\":\"C1\",\"plateNumber\":\"粤B12345\",\"cardStatus\":1},"
                + "{\"cardNumber\":\"C2\",\"plateNumber\":\"粤B12345\",\"cardStatus\":1}]}");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        LocalPreferences.saveString(app, "pref_key_plate_number", "粤B12345");
        // a logged-on user whose current address is verified, as the application asks
        LogonCommandResponse logon = new LogonCommandResponse();
        // Uid 5 is logged on, and address 9 with status 3 is written to the address cache and made
        // current, all before the screen opens.
        logon.setUid(5L);
        LocalPreferences.logonSuccess(app, 86, "13800000000", logon);
        AddressModel home = GsonHelper.fromJson("{\"id\":9,\"status\":3}", AddressModel.class);
        ContentValues values = new ContentValues();
        values.put(AddressCache.KEY_ADDRESS_ID, 9L);
        values.put(AddressCache.KEY_STATUS, 3);
        values.put(AddressCache.KEY_JSON, GsonHelper.toJson(home));
        app.getContentResolver().insert(CacheProvider.CacheUri.ADDRESS, values);
        AddressHelper.setCurrent(home);
        ParkActivity park = open("zl://parking/index?appId=7");

        page(park, com.taltevo.android.vendor.modual.park.recharge.RechargeFragment.class).findViewById(R.id.tv_submit).performClick();
        // The card request comes first and the chooser dialog follows it, so both are awaited.
        await(() -> called(server, "/parking/getParkingCards") && ShadowDialog.getLatestDialog() != null);
        Dialog cards = ShadowDialog.getLatestDialog();
        ListView list = cards.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Checking position 1 picks card C2, which the confirm button must hand to the recharge
        // screen as JSON.
        list.setItemChecked(1, true);
        cards.findViewById(R.id.text_confirm).performClick();
        Intent next = shadowOf(park).getNextStartedActivity();
        assertEquals(CardRechargeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("json").contains("\"cardNumber\":\"C2\""));

        // The card types load separately; the application button is clicked only once the activity
        // field holds both.
        await(() -> park.mParkingCardRequestTypeDTOs.size() == 2);
        page(park, com.taltevo.android.vendor.modual.park.recharge.RechargeFragment.class).findViewById(R.id.tv_apply_card).performClick();
        Intent apply = shadowOf(park).getNextStartedActivity();
        assertEquals(ApplyCardChooseActivity.class.getName(), apply.getComponent().getClassName());
        // The application screen gets the type B entry, the saved plate and the current lot 11,
        // each as its own extra.
        assertTrue(apply.getStringExtra("json").contains("\"cardTypeId\":\"B\""));
        assertEquals("粤B12345", apply.getStringExtra("plateNumber"));
        assertTrue(apply.getStringExtra("parkingLot").contains("\"id\":11"));
    }

    @Test
    public void aLotListErrorShowsTheBlockedPageAndNoTabs() throws Exception {
        server.answer("/parking/listParkingLots", "{\"errorCode\":500,\"errorDescription\":\"down\"}");
        Activity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Opened through Router rather than open(), since open waits for the verification request
        // that an error never sends.
        Router.open(from, "zl://parking/index?appId=7");
        ParkActivity park = Robolectric.buildActivity(ParkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> called(server, "/parking/listParkingLots"));
        // Gives any late work a further 200 ms before asserting that nothing followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, tabs(park).length);
        // With no lot there are no tabs, and the vehicles are never requested.
        assertEquals(false, called(server, "/parking/listParkingCarVerifications"));
    }

    @Test
    public void morePageSearchesTheCarAndAsksForItsLock() throws Exception {
        server.answer("/parking/getCarLocation", "{\"errorCode\":200,\"response\":{\"plateNumber\":\"粤B12345\",\"spaceNo\":\"A-101\"}}");
        LocalPreferences.saveString(org.robolectric.RuntimeEnvironment.getApplication(), "pref_key_plate_number", "粤B12345");
        // The more page exists only for the second lot.
        ParkActivity park = openSecondLot();
        ((ViewPager) park.findViewById(R.id.pager)).setCurrentItem(3);
        // Index 3 set just above is the fourth tab, "更多", in the second lot's order; idling lets
        // the pager create its page.
        shadowOf(Looper.getMainLooper()).idle();
        View more = page(park, MoreFragment.class);
        more.findViewById(R.id.tv_search).performClick();
        await(() -> shadowOf(park).peekNextStartedActivity() != null);
        // The search from the more page names lot 12.
        assertEquals("12", call(server, "/parking/getCarLocation").params.get("parkingLotId"));
        assertEquals(SearchCarActivity.class.getName(), shadowOf(park).getNextStartedActivity().getComponent().getClassName());

        more.findViewById(R.id.tv_lock).performClick();
        await(() -> called(server, "/parking/getParkingCarLockInfo"));
        // The lock request sends the saved plate.
        assertEquals("粤B12345", call(server, "/parking/getParkingCarLockInfo").params.get("plateNumber"));
    }

    @Test
    public void userNoticeFromTheMenuShowsTheLotsNotice() throws Exception {
        // Lot 11 here has noticeFlag set, with an HTML summary and a contact number.
        server.answer("/parking/listParkingLots", "{\"errorCode\":200,\"response\":[{\"id\":11,\"name\":\"东区停车场\",\"tempfeeFlag\":1,"
                + "\"noticeFlag\":1,\"summary\":\"<p>夜间22点后仅限月卡</p>\",\"noticeContact\":\"0755-1234\"},{\"id\":12,\"name\":\"西区停车场\"}]}");
        ParkActivity park = open("zl://parking/index?appId=7");
        assertTrue(shadowOf(park).clickMenuItem(R.id.menu_action_user_notice));
        Intent intent = shadowOf(park).getNextStartedActivity();
        UserNoticeActivity notice = Robolectric.buildActivity(UserNoticeActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, notice.findViewById(R.id.contact_container).getVisibility());
        android.webkit.WebView web = notice.findViewById(R.id.web_view);
        // The summary is loaded into the web view as data with a base URL, so its text shows in
        // the data passed.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("夜间22点后仅限月卡"));
        notice.findViewById(R.id.tv_contact).performClick();
        Intent dial = shadowOf(notice).getNextStartedActivity();
        // Clicking the contact starts an intent whose data carries the number.
        assertTrue(dial.getData().toString().contains("0755-1234"));
    }

    /**
     * Builds a verification reply listing the plates in order: plates("A", "B") gives requests
     * [{"plateNumber":"A"},{"plateNumber":"B"}]. Called with no arguments, it still gives one
     * entry with an empty plate.
     */
    private static String plates(String... plates) {
        return "{\"errorCode\":200,\"response\":{\"requests\":[{\"plateNumber\":\""
                + String.join("\"},{\"plateNumber\":\"", plates) + "\"}]}}";
    }

    @Test
    public void plateChooserOffersTheVehiclesLeftAfterOneIsDeleted() throws Exception {
        server.answer("/parking/listParkingCarVerifications", plates("粤B11111", "粤B22222", "粤B33333"));
        ParkActivity park = open("zl://parking/index?appId=7");
        TempCardFragment tab = fragment(park, TempCardFragment.class);
        View chooser = tab.getView().findViewById(R.id.tv_park_seletc_number);
        // The chooser shows once the three vehicles have loaded.
        await(() -> chooser.getVisibility() == View.VISIBLE);
        chooser.performClick();
        // The chooser is opened and dismissed once with all three vehicles before the list
        // changes.
        ShadowDialog.getLatestDialog().dismiss();

        // the vehicle list posts this after the user deleted 粤B11111
        server.answer("/parking/listParkingCarVerifications", plates("粤B22222", "粤B33333"));
        // Posting the event on the default bus makes the tab ask for the vehicles again, and it
        // now gets the two left.
        EventBus.getDefault().post(new RefreshVehicleEvent(true));
        // After the refresh, the tab's plate becomes the first vehicle left.
        await(() -> "粤B22222".equals(tab.mKeyboardUtil.toString()));
        // Advances the main looper a further second before the chooser is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chooser.performClick();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.layout_items);
        // The chooser now has one row per vehicle left, and its second row picks 粤B33333.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertEquals("粤B33333", tab.mKeyboardUtil.toString());
    }

    @Test
    public void orderRecordShowsNoPaidTimeForAnUnpaidOrderOnAReusedRow() throws Exception {
        // Order 1 is paid, with status 3 and a paidTime; order 2 is unpaid, with status 1 and no
        // paidTime.
        server.answer("/parking/listParkingRechargeOrders", "{\"errorCode\":200,\"response\":{\"orders\":["
                + "{\"id\":1,\"plateNumber\":\"粤B12345\",\"price\":300,\"rechargeType\":1,\"status\":3,\"paidTime\":1764518400000},"
                + "{\"id\":2,\"plateNumber\":\"粤B12345\",\"price\":12.5,\"rechargeType\":2,\"status\":1}]}}");
        ParkActivity park = open("zl://parking/index?appId=7");
        assertTrue(shadowOf(park).clickMenuItem(R.id.menu_action_order_record));
        // The order records open as a FragmentLaunch screen.
        FragmentLaunch records = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(park).getNextStartedActivity()).setup().get();
        ListView list = records.findViewById(R.id.list_recharge_record);
        await(() -> list.getAdapter().getCount() == 2);
        // the list hands the paid order's row to the unpaid one, as it does on scrolling
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        // A reused row must not keep the paid order's time: the unpaid order shows this status and
        // an empty recharge time.
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_recharge_time)).getText().toString());
    }
}
