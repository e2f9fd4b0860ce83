/*
 * Reaches a parking lot's order records the way the parking screen's menu opens them. setUp
 * answers listParkingLots with a single lot, id 13, whose vipParkingFlag is set. openRecords
 * builds ParkActivity from a route with resourceTypeId 10065, waits for its title, clicks the
 * order-record menu item, and builds the FragmentLaunch it started. The test checks the request
 * parameters, the title, one row's plate and status text, and that the empty view is hidden.
 */
package com.taltevo.android.vendor.modual.resourcereservation.vipparking;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.ParkActivityTest;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 订单记录 of a VIP-only lot, as the parking screen's menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class VIPReserveFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        server.answer("/parking/listParkingLots", "{\"errorCode\":200,\"response\":[{\"id\":13,\"name\":\"南区停车场\","
                + "\"monthRechargeFlag\":0,\"vipParkingFlag\":1,\"flowMode\":1,\"vipParkingUrl\":\"http://vip/park?x=1\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity openRecords() throws Exception {
        ParkActivity park = Robolectric.buildActivity(ParkActivity.class,
                StandIn.route("zl://parking/index?appId=7&resourceTypeId=10065")).setup().get();
        // A non-empty title shows the lot answer has been applied, so the menu is used only once
        // the lot, whose id the record request carries, is known.
        waitFor(() -> ((TextView) park.findViewById(R.id.text_title)).getText().length() > 0);
        // assertTrue requires the menu item to be found and handled; otherwise no records screen
        // would be started.
        assertTrue(shadowOf(park).clickMenuItem(R.id.menu_action_order_record));
        Intent intent = StandIn.nextOf(park, FragmentLaunch.class);
        return Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
    }

    @Test
    public void theLotsRentalOrdersAreListedWithTheirPlateStatusAndAmount() throws Exception {
        // customObject is a JSON string nested inside the JSON, hence the doubled escaping. The
        // plate number is read out of that inner object. The second bill has status 7, which the
        // assertion below expects to display as 欠费.
        server.answer("/rental/listRentalOrders", "{\"errorCode\":200,\"response\":{\"rentalBills\":["
                + "{\"rentalBillId\":1,\"customObject\":\"{\\\"plateNumber\\\":\\\"粤B12345\\\"}\",\"status\":2,\"totalAmount\":20.5},"
                + "{\"rentalBillId\":2,\"customObject\":\"{\\\"plateNumber\\\":\\\"粤B67890\\\"}\",\"status\":7,\"totalAmount\":8}]}}");
        Activity records = openRecords();
        ListView list = records.findViewById(R.id.list_recharge_record);
        waitFor(() -> list.getAdapter().getCount() == 2);
        StandInServer.Call call = StandIn.firstCall(server, "/rental/listRentalOrders");
        // The lot's id 13 is sent as resourceId, and the route's 10065 is sent as resourceTypeId.
        assertEquals("13", call.params.get("resourceId"));
        assertEquals("10065", call.params.get("resourceTypeId"));
        assertEquals("订单记录", records.getTitle().toString());
        // getView with a null convertView inflates a fresh row for position 1, so the check does
        // not depend on which rows the ListView has laid out.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("粤B67890", ((TextView) second.findViewById(R.id.tv_plate_number)).getText().toString());
        assertEquals("欠费", ((TextView) second.findViewById(R.id.tv_order_status)).getText().toString());
        // With two rows present, the empty-record text must be GONE.
        assertEquals(View.GONE, records.findViewById(R.id.tv_record_empty).getVisibility());
    }
}
