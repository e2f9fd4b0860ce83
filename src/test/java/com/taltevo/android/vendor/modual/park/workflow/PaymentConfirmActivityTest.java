/*
 * Covers PaymentConfirmActivity, which loads the card info from getOpenCardInfo and the lot's card
 * config from getParkingRequestCardConfig. open launches it through actionActivityForResult from a
 * bare activity and rebuilds it from the recorded intent, so the extras arrive just as a real
 * launch would pass them. setUp answers the card info for every test. Each test answers the
 * config, which decides between ordering the prepaid months on this screen and sending the user to
 * CardRechargeActivity to pick a rate.
 */
package com.taltevo.android.vendor.modual.park.workflow;

import static com.taltevo.android.vendor.modual.park.ParkActivityTest.await;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.call;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.called;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening an approved monthly card: its cost and period, then the order of the first months.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentConfirmActivityTest {

    /**
     * payMoney 600 is the amount the price field must show; rateToken o1 must come back in the
     * order request.
     */
    private static final String INFO = "{\"errorCode\":200,\"response\":{\"parkingLotId\":11,\"plateNumber\":\"粤B12345\","
            + "\"cardType\":\"全天卡\",\"cardNumber\":\"C9\",\"rateToken\":\"o1\",\"payMoney\":600,\"price\":300}}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        server.answer("/parking/getOpenCardInfo", INFO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PaymentConfirmActivity open() {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Passes request code 1, the owner id 3, lot id 11, the plate and the ids 21 and 31. The
        // tests expect 31 as parkingCardRequestId and 3 as ownerId.
        PaymentConfirmActivity.actionActivityForResult(from, 1, "organization", 3L, 11L, "粤B12345", 21L, 31L);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PaymentConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCardsCostAndOrdersTheMonthsTheLotAsksFor() throws Exception {
        // requestMonthCount 2 must appear in the tip text and become monthCount in the order.
        server.answer("/parking/getParkingRequestCardConfig", "{\"errorCode\":200,\"response\":{\"requestRechargeType\":1,\"requestMonthCount\":2}}");
        PaymentConfirmActivity screen = open();
        TextView tips = screen.findViewById(R.id.tv_tips);
        // The tip is filled only after the replies arrive, so non-empty tip text marks the screen
        // as loaded.
        await(() -> tips.getText().length() > 0);
        assertEquals("31", call(server, "/parking/getOpenCardInfo").params.get("parkingCardRequestId"));
        // Shown from payMoney 600, not from price 300.
        assertEquals("￥600元", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        // The card type text is expected in the tv_entry_time view.
        assertEquals("全天卡", ((TextView) screen.findViewById(R.id.tv_entry_time)).getText().toString());
        assertEquals("注：开通月卡前，需预交2个月的费用，首月费用按整月计算", tips.getText().toString());

        screen.findViewById(R.id.btn_confirm).performClick();
        await(() -> called(server, "/parking/createParkingRechargeOrder"));
        StandInServer.Call order = call(server, "/parking/createParkingRechargeOrder");
        assertEquals("2", order.params.get("monthCount"));
        assertEquals("o1", order.params.get("rateToken"));
    }

    @Test
    public void aLotWithOpeningRatesSendsTheUserToChooseARate() throws Exception {
        // openCardRateFlag 0 must send the screen straight on to CardRechargeActivity, with no
        // click needed.
        server.answer("/parking/getParkingRequestCardConfig", "{\"errorCode\":200,\"response\":{\"openCardRateFlag\":0}}");
        PaymentConfirmActivity screen = open();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent rates = shadowOf(screen).getNextStartedActivity();
        assertEquals(CardRechargeActivity.class.getName(), rates.getComponent().getClassName());
        // The owner id 3 given to open must reach the rate screen.
        assertEquals(3L, rates.getLongExtra("ownerId", 0));
    }
}
