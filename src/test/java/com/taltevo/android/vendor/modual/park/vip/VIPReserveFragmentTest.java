/*
 * Exercises the VIP reservation tab of ParkActivity. setUp answers the lot list with
 * ParkActivityTest.LOTS so openSecondLot can open the second lot; reserveTab then switches the
 * pager and returns that tab's page. Each test answers the rental order list differently, then
 * checks whether submitting opens the lot's reservation page or shows a dialog about an owing
 * order.
 */
package com.taltevo.android.vendor.modual.park.vip;

import static com.taltevo.android.vendor.modual.park.ParkActivityTest.await;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.call;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.ParkActivityTest;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The VIP space reservation tab of the parking screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VIPReserveFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        server.answer("/parking/listParkingLots", ParkActivityTest.LOTS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pager position 2 holds the reservation tab; idling the main looper lets the fragment attach
     * before page looks it up.
     */
    private View reserveTab(ParkActivity park) {
        ((ViewPager) park.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return ParkActivityTest.page(park, VIPReserveFragment.class);
    }

    @Test
    public void reservingWithoutDebtsOpensTheLotsReservationPage() throws Exception {
        // Neither bill has status 7, the status of the owing case below, so reserving must go
        // ahead.
        server.answer("/rental/listRentalOrders", "{\"errorCode\":200,\"response\":{\"rentalBills\":["
                + "{\"rentalBillId\":1,\"status\":2},{\"rentalBillId\":2,\"status\":3}]}}");
        ParkActivity park = ParkActivityTest.openSecondLot(server);
        reserveTab(park).findViewById(R.id.tv_submit).performClick();
        await(() -> shadowOf(park).peekNextStartedActivity() != null);
        // The rental order request must carry the opened lot's id, 12, as resourceId.
        assertEquals("12", call(server, "/rental/listRentalOrders").params.get("resourceId"));
        Intent page = shadowOf(park).getNextStartedActivity();
        // The expected url is the lot's reservation url with sceneType=park_tourist added after
        // its own query.
        assertEquals("http://vip/park?x=1&sceneType=park_tourist", page.getStringExtra("url"));
    }

    @Test
    public void anOwingOrderMustBePaidBeforeReserving() throws Exception {
        server.answer("/rental/listRentalOrders", "{\"errorCode\":200,\"response\":{\"rentalBills\":["
                + "{\"rentalBillId\":1,\"status\":2},{\"rentalBillId\":2,\"status\":7}]}}");
        ParkActivity park = ParkActivityTest.openSecondLot(server);
        reserveTab(park).findViewById(R.id.tv_submit).performClick();
        // The check request runs asynchronously, so the test waits until an AlertDialog is the
        // latest dialog before reading its message.
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("您有欠费订单，需完成支付后才可再次预约车位。", message(ShadowDialog.getLatestDialog()));
    }
}
