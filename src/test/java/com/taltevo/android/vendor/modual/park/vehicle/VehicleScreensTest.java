/*
 * Covers the parking vehicle screens under Robolectric: the vehicle manager list, adding a
 * vehicle, choosing one, vehicle info, the brand series list and the apply-complete screen. Each
 * test starts from a bare BaseFragmentActivity or a hand-built intent and follows each launch with
 * start. Server replies are registered on the StandInServer before the screen that loads them is
 * built. Events posted on the default EventBus drive the brand and verification updates that the
 * screens subscribe to. Because that bus is shared, a listener registered by a test is
 * unregistered in a finally block.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import static com.taltevo.android.modual.address.AddressEditorActivityTest.hasLabel;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.await;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.called;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.park.apply.BrandCategoryActivity;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.taltevo.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The vehicle screens: the vehicle list and its adding, the choice of a vehicle, a vehicle's
 * details, the brand's series and the end of an application.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleScreensTest {

    /**
     * Two vehicles with different status values; the manager and chooser tests both list this
     * reply, and the second plate is checked later in the add screen's extra and as the picked
     * result.
     */
    private static final String VEHICLES = "{\"errorCode\":200,\"response\":{\"requests\":["
            + "{\"plateNumber\":\"粤B12345\",\"carBrand\":\"大众\",\"status\":2},"
            + "{\"plateNumber\":\"粤B67890\",\"carBrand\":\"丰田\",\"status\":1}]}}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Same as reading the next launch in the other tests, but takes the launcher as an argument,
     * because a test here can go through several screens in a row.
     */
    private <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Keeps the last GetBrandEvent posted on the bus so a test can read what a screen posted. The
     * class and its Subscribe method are public so EventBus can find and call them.
     */
    public static class BrandListener {
        GetBrandEvent posted;

        public String name() {
            return posted.name;
        }

        @org.greenrobot.eventbus.Subscribe
        public void on(GetBrandEvent event) {
            posted = event;
        }
    }

    /** Types a plate on the screen's own plate keyboard. */
    private static void plate(AddVehicleActivity add, String plate) {
        // mKeyboardUtil is private, so reflection reaches it to type the plate. A missing field or
        // denied access becomes an AssertionError, so the test fails instead of going on with no
        // plate typed.
        try {
            java.lang.reflect.Field field = AddVehicleActivity.class.getDeclaredField("mKeyboardUtil");
            field.setAccessible(true);
            ((com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil) field.get(add)).setText(plate);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void vehicleManagerListsTheVehiclesOfTheLotAndAddsOneWithoutRegisteringTwice() throws Exception {
        server.answer("/parking/listParkingCarVerifications", VEHICLES);
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // 11 is the lot id, expected as parkingLotId on the list request.
        VehicleManagerActivity.actionActivity(from, 11L, false);
        VehicleManagerActivity manager = start(from, VehicleManagerActivity.class);
        // The list loads asynchronously, so the test waits until both vehicles from the reply are
        // adapter rows.
        await(() -> ((ListView) manager.findViewById(R.id.list_vehicles)).getAdapter().getCount() >= 2);
        // Only one request has been made so far, so index 0 is the list request.
        assertEquals("11", server.getCalls().get(0).params.get("parkingLotId"));
        assertEquals(View.GONE, manager.findViewById(R.id.tv_vehicle_empty).getVisibility());

        // Posting AttestationStatusEvent must make the manager reload, which shows up as a second
        // recorded call.
        EventBus.getDefault().post(new AttestationStatusEvent());
        await(() -> server.getCalls().size() == 2);

        manager.findViewById(R.id.btn_add_vehicle).performClick();
        AddVehicleActivity add = start(manager, AddVehicleActivity.class);
        // The add screen gets the vehicles already listed as its json extra, which it uses to
        // refuse a plate that is already known.
        assertTrue(add.getIntent().getStringExtra("json").contains("粤B67890"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void addVehicleReturnsTheNewPlateWithItsBrandAndRefusesAKnownOne() throws Exception {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The json extra lists the plates already registered; typing one of them must be refused.
        AddVehicleActivity.actionActivity(from, "[{\"plateNumber\":\"粤B12345\"}]");
        AddVehicleActivity add = start(from, AddVehicleActivity.class);
        // Runs pending main-looper work so the layout and its labels are in place before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        hasLabel(add, R.id.brand_container, R.string.park_car_brand);
        // A brand event with brand, series name and series id 5 fills the brand field with brand
        // and series joined by a space. It also supplies the carSeriesId returned at the end.
        EventBus.getDefault().post(new GetBrandEvent("大众", "朗逸", 5L));
        assertEquals("大众 朗逸", ((TextView) add.findViewById(R.id.tv_brand)).getText().toString());

        plate(add, "粤B12345");
        add.findViewById(R.id.btn_confirm).performClick();
        // A plate from the json extra must be refused with a dialog, and no result is set.
        assertEquals("该车牌已存在，请重新输入",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        plate(add, "粤B55555");
        // Moving the main looper two seconds ahead lets posted delayed work on the screen run
        // before the second confirm.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals("粤B55555", result.getStringExtra("plateNumber"));
        // 5 is the series id from the earlier brand event; the 0 default would show only if the
        // extra were missing.
        assertEquals(5L, result.getLongExtra("carSeriesId", 0));
    }

    @Test
    public void chooseVehicleListsThePlatesAndReturnsThePickedOne() throws Exception {
        server.answer("/parking/listParkingCarVerifications", VEHICLES);
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Built directly and not through a launcher; parkingLotId and isLockable are the extras
        // the chooser reads.
        Intent intent = new Intent(from, ChooseVehicleActivity.class).putExtra("parkingLotId", 11L).putExtra("isLockable", false);
        ChooseVehicleActivity choose = Robolectric.buildActivity(ChooseVehicleActivity.class, intent).setup().get();
        ListView list = choose.findViewById(R.id.list);
        // The adapter reports at least three rows for the two vehicles in the reply; position 1 is
        // the row that maps to the second plate, as the assertion below shows.
        await(() -> list.getAdapter().getCount() >= 3);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("粤B67890", shadowOf(choose).getResultIntent().getStringExtra("plateNumber"));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void vehicleInfoShowsTheVehicleAndTheChosenBrandAndClosesOnAVerificationChange() {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The info screen shows the plate and joins carBrand and carSerieName with a space in its
        // brand field.
        VehicleInfoActivity.actionActivity(from, "{\"plateNumber\":\"粤B12345\",\"carBrand\":\"大众\",\"carSerieName\":\"朗逸\",\"status\":2}");
        VehicleInfoActivity info = start(from, VehicleInfoActivity.class);
        assertEquals("粤B12345", ((TextView) info.findViewById(R.id.tv_plate_number)).getText().toString());
        assertEquals("大众 朗逸", ((TextView) info.findViewById(R.id.tv_car_brand)).getText().toString());

        // A brand event after opening replaces the shown brand, so the screen keeps listening
        // while it is open.
        EventBus.getDefault().post(new GetBrandEvent("丰田", "卡罗拉", 9L));
        assertEquals("丰田 卡罗拉", ((TextView) info.findViewById(R.id.tv_car_brand)).getText().toString());
        // AttestationStatusEvent must finish the info screen at once, with no looper idle needed.
        EventBus.getDefault().post(new AttestationStatusEvent());
        assertTrue(info.isFinishing());
    }

    @Test
    public void brandCategoryShowsTheSeriesGroupsAndPickingASeriesPostsTheBrand() throws Exception {
        server.answer("/parking/listParkingCarSeries", "{\"errorCode\":200,\"response\":[{\"id\":1,\"name\":\"一汽大众\"},{\"id\":2,\"name\":\"上汽大众\"}]}");
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The parent category is id 7, whose name becomes the title; 1 is the request code.
        BrandCategoryActivity.actionActivityForResult(from, "{\"id\":7,\"name\":\"大众\"}", 1);
        BrandCategoryActivity brand = start(from, BrandCategoryActivity.class);
        assertEquals("大众", brand.getTitle().toString());
        ListView series = brand.findViewById(R.id.list_sub_categories);
        await(() -> series.getAdapter().getCount() == 2);
        // Two requests are made in order: the first asks for the children of 7, and the second for
        // those of 1, the first series returned.
        assertEquals("7", server.getCalls().get(0).params.get("parentId"));
        assertEquals("1", server.getCalls().get(1).params.get("parentId"));

        BrandListener listener = new BrandListener();
        // Registered only around the click and removed in finally, since the default bus outlives
        // the test.
        org.greenrobot.eventbus.EventBus.getDefault().register(listener);
        try {
            // Row 1 is the second series; the posted event must carry the parent brand name and
            // this series' name, and the screen must set RESULT_OK.
            series.performItemClick(series.getChildAt(1), 1, 2);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(listener);
        }
        assertEquals("大众", listener.posted.carBrand);
        assertEquals("上汽大众", listener.posted.name);
        assertEquals(Activity.RESULT_OK, shadowOf(brand).getResultCode());
    }

    @Test
    public void applyCompleteOpensTheApplicationsFlowCase() {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // 88 is the flow case id, expected to reach FlowCaseDetailActivity under FLOW_CASE_ID.
        ApplyCompleteActivity.actionActivity(from, 88L);
        ApplyCompleteActivity done = start(from, ApplyCompleteActivity.class);
        // Confirm must open the flow case detail and finish this screen.
        done.findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(88L, next.getLongExtra(com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity.FLOW_CASE_ID, 0));
        assertTrue(done.isFinishing());
    }
}
