/*
 * Drives the temporary parking fee screens under Robolectric. Each test opens a screen from a bare
 * BaseFragmentActivity, either through its static launcher or a router link, then rebuilds the
 * started activity from the recorded intent. It then checks the shown views, the requests the
 * StandInServer recorded, and the next screen started. The server is started before and stopped
 * after every test. Any reply a screen requests must be registered with answer before that screen
 * is opened. Work that finishes off the main thread is waited on with await before an assertion
 * reads its result.
 */
package com.taltevo.android.vendor.modual.park.tempcard;

import static com.taltevo.android.vendor.modual.park.ParkActivityTest.await;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.call;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.called;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.park.recharge.RechargeOrderDetailActivity;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The temporary fee: its payment screen and the result screen with its success and failure pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TempCardScreensTest {

    private StandInServer server;
    /**
     * Launching activity whose started intents next reads; a fresh one is built for every test, so
     * no intent is left over from an earlier test.
     */
    private BaseFragmentActivity from;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the intent most recently started by from and fails unless it targets type. It then
     * builds and sets up that activity with the intent, so its extras reach onCreate.
     * getNextStartedActivity removes the intent from the queue, so each launch can be read only
     * once.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void tempFeeShowsTheStayAndItsPriceAndOrdersThePayment() throws Exception {
        // The reply must be registered before confirm is clicked, because the order request is
        // sent only then.
        server.answer("/parking/createParkingTempGeneralOrder", "{\"errorCode\":200,\"response\":{\"payUrl\":\"http://pay.test/t/1\"}}");
        // The stay JSON gives parkingTime 95, which the screen must show as a count of minutes; 11
        // is the lot id that is later sent with the order.
        TempCardRechargeActivity.actionActivity(from, "{\"plateNumber\":\"粤B12345\",\"orderToken\":\"t1\",\"price\":12.5,"
                + "\"parkingTime\":95,\"delayTime\":15}", 11L, "粤B12345", null, null);
        TempCardRechargeActivity screen = next(TempCardRechargeActivity.class);
        assertEquals("粤B12345", ((TextView) screen.findViewById(R.id.tv_plate_number)).getText().toString());
        assertEquals("95分钟", ((TextView) screen.findViewById(R.id.tv_elapsed_time)).getText().toString());
        // contains rather than equals, so the check holds whatever sign or formatting surrounds
        // 12.5.
        assertTrue(((TextView) screen.findViewById(R.id.tv_price)).getText().toString().contains("12.5"));

        screen.findViewById(R.id.btn_confirm).performClick();
        // peekNextStartedActivity leaves the intent queued; a started activity is taken as the
        // sign that the order reply has been handled before the recorded call is read.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        StandInServer.Call order = call(server, "/parking/createParkingTempGeneralOrder");
        assertEquals("t1", order.params.get("orderToken"));
        // The lot id passed to actionActivity as the long 11 reaches the server as the string 11.
        assertEquals("11", order.params.get("parkingLotId"));
    }

    @Test
    public void aStayWithNothingToPayAsksToLeaveInsteadOfOrdering() {
        // A price of 0 is the case under test: with nothing to pay, confirm must show a dialog and
        // not call the order endpoint.
        TempCardRechargeActivity.actionActivity(from, "{\"plateNumber\":\"粤B12345\",\"price\":0,\"remainingTime\":10}", 11L, "粤B12345", null, null);
        TempCardRechargeActivity screen = next(TempCardRechargeActivity.class);
        assertEquals("¥0", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("缴费成功，请尽快离场，否则将额外产生费用。", message(ShadowDialog.getLatestDialog()));
        // No reply is registered for the order path in this test; called proves that no request
        // was made at all.
        assertFalse(called(server, "/parking/createParkingTempGeneralOrder"));
    }

    @Test
    public void tempFeeStatusShowsThePaidStay() throws Exception {
        server.answer("/parking/getRechargeOrderResult", "{\"errorCode\":200,\"response\":{\"id\":7,\"plateNumber\":\"粤B12345\",\"price\":12.5,\"status\":3}}");
        // open returns true only when a route matched; the orderId 77 in the link must reach the
        // result request unchanged.
        assertTrue(Router.open(from, "zl://parking/tempFeeStatus?orderId=77"));
        TempCardRechargeResultActivity screen = next(TempCardRechargeResultActivity.class);
        // The test treats the finish button's existence as the sign that the result has loaded.
        await(() -> screen.findViewById(R.id.btn_finish) != null);
        assertEquals("77", call(server, "/parking/getRechargeOrderResult").params.get("orderId"));
        assertEquals("车牌号码：粤B12345", ((TextView) screen.findViewById(R.id.tv_plate_number)).getText().toString());
        screen.findViewById(R.id.btn_finish).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedPaymentShowsItsReasonAndLeadsToTheOrder() throws Exception {
        // Status 4 with an errorDescription is the case that leads to the failure page, where the
        // tip shows the description word for word.
        server.answer("/parking/getRechargeOrderResult", "{\"errorCode\":200,\"response\":{\"id\":7,\"plateNumber\":\"粤B12345\","
                + "\"status\":4,\"errorDescription\":\"道闸通讯失败\"}}");
        assertTrue(Router.open(from, "zl://parking/tempFeeStatus?orderId=77"));
        TempCardRechargeResultActivity screen = next(TempCardRechargeResultActivity.class);
        await(() -> screen.findViewById(R.id.tv_fail_tips) != null);
        assertEquals("道闸通讯失败", ((TextView) screen.findViewById(R.id.tv_fail_tips)).getText().toString());
        // The detail link must both open RechargeOrderDetailActivity and finish the result screen,
        // as the two assertions below check.
        screen.findViewById(R.id.tv_detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RechargeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
