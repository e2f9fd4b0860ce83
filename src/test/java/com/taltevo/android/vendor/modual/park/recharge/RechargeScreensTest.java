/*
 * Robolectric tests for the monthly card payment screens: recharge, renewal after expiry, plate
 * change and the recharge result reached by a router link. Each test opens a screen from a bare
 * BaseFragmentActivity with card JSON and waits for the asynchronous requests it fires. It then
 * checks the parameters those requests carried. The renewal test also points the pay server at the
 * same local server, so the whole path from signed order to pre-order to payment can be followed.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import static com.taltevo.android.vendor.modual.park.ParkActivityTest.await;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.call;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.called;
import static com.taltevo.android.vendor.modual.park.ParkActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.v2.ZlPayV2Activity;
import com.taltevo.android.router.Router;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Monthly card recharge, its renewal after expiry, the plate change, and the recharge result.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeScreensTest {

    /**
     * Card JSON reused by the tests. The missing-owner test removes the owner field from it, and
     * the online-pay test appends a field by replacing its only closing brace.
     */
    private static final String CARD = "{\"parkingLotId\":11,\"plateNumber\":\"粤B12345\",\"plateOwnerName\":\"张小明\","
            + "\"cardNumber\":\"C1\",\"cardType\":\"月卡\",\"remainingChangeTimes\":2}";

    private StandInServer server;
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
     * Always reads from the shared starting activity, so it only suits screens that activity
     * opened itself.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void cardRechargeShowsTheCardAndItsRatesAndOrdersTheChosenRate() throws Exception {
        server.answer("/parking/listParkingRechargeRates", "{\"errorCode\":200,\"response\":["
                + "{\"rateToken\":\"r1\",\"rateName\":\"一个月\",\"monthCount\":1,\"price\":300},"
                + "{\"rateToken\":\"r3\",\"rateName\":\"三个月\",\"monthCount\":3,\"price\":880}]}");
        CardRechargeActivity.actionActivity(from, CARD, (byte) 0, "{\"id\":11,\"name\":\"东区停车场\",\"changePlateFlag\":1}");
        CardRechargeActivity screen = next(CardRechargeActivity.class);
        RecyclerView rates = screen.findViewById(R.id.recycler_view);
        await(() -> rates.getAdapter() != null);
        assertEquals(2, rates.getAdapter().getItemCount());
        // The plate is shown with a space after its first two characters: "粤B12345" becomes "粤B
        // 12345".
        assertEquals("粤B 12345", ((TextView) screen.findViewById(R.id.tv_plate_number)).getText().toString());
        // The rate list is requested by the card's "cardNumber", sent as "cardNo".
        assertEquals("C1", call(server, "/parking/listParkingRechargeRates").params.get("cardNo"));

        // Answered only now, after the rates have loaded, because the order is requested only when
        // confirm is tapped.
        server.answer("/parking/createParkingRechargeGeneralOrder", "{\"errorCode\":200,\"response\":{\"payUrl\":\"http://pay.test/o/1\"}}");
        screen.findViewById(R.id.btn_confirm).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        StandInServer.Call order = call(server, "/parking/createParkingRechargeGeneralOrder");
        // No rate was tapped, so the order uses the first rate in the list, r1.
        assertEquals("r1", order.params.get("rateToken"));
        assertEquals("粤B12345", order.params.get("plateNumber"));
        // The screen opens the returned payUrl, so the started intent's URI holds its host.
        assertTrue(shadowOf(screen).getNextStartedActivity().toUri(0).contains("pay.test"));

        screen.findViewById(R.id.tv_plate_change).performClick();
        // The plate change link is tapped here with a lot JSON whose changePlateFlag is 1.
        assertEquals(PlateChangeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardThatCannotPayOnlineIsToldSoAndOrdersNothing() throws Exception {
        server.answer("/parking/listParkingRechargeRates", "{\"errorCode\":200,\"response\":["
                + "{\"rateToken\":\"r1\",\"monthCount\":1,\"price\":300},{\"rateToken\":\"r2\",\"monthCount\":2,\"price\":590}]}");
        // isSupportOnlinePaid 0 makes confirm show a refusal dialog instead of ordering. The lot
        // JSON is null here.
        CardRechargeActivity.actionActivity(from, CARD.replace("}", ",\"isSupportOnlinePaid\":0}"), (byte) 0, null);
        CardRechargeActivity screen = next(CardRechargeActivity.class);
        await(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter() != null);
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("抱歉，该车牌号不支持线上支付。", message(ShadowDialog.getLatestDialog()));
        assertFalse(called(server, "/parking/createParkingRechargeGeneralOrder"));
    }

    @Test
    public void cardRenewalQuotesTheExpiredCardAndPaysItsOrderOnThePaymentScreen() throws Exception {
        // Sends pay-server calls such as /order/createPreOrder to the same local server, so they
        // can be answered and recorded.
        TaltevoApp.getBaseConfig().setPayServer(server.getUrl());
        server.answer("/parking/getExpiredRechargeInfo", "{\"errorCode\":200,\"response\":"
                + "{\"rateToken\":\"e1\",\"rateName\":\"续一个月\",\"monthCount\":1,\"price\":320,\"endPeriod\":1767196800000}}");
        CardRenewalActivity.actionActivity(from, CARD, (byte) 0, 1764518400000L);
        CardRenewalActivity screen = next(CardRenewalActivity.class);
        // The price is filled in only after the expired-card quote comes back.
        await(() -> ((TextView) screen.findViewById(R.id.tv_price)).getText().length() > 0);
        // A price of 320 is shown with no decimals as "¥320".
        assertEquals("¥320", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());

        // the server's signed order becomes the pay server's pre-order, which the payment screen shows
        server.answer("/parking/createParkingRechargeOrder", "{\"errorCode\":200,\"response\":{\"orderNo\":\"20240001\","
                + "\"orderType\":\"wuye\",\"subject\":\"月卡续费\",\"totalFee\":320,\"appKey\":\"k1\",\"signature\":\"s1\"}}");
        // The pre-order amount 32000 is in hundredths. The payment dialog shows it as 32000 / 100
        // = "¥320.00", as asserted below.
        server.answer("/order/createPreOrder", "{\"errorCode\":200,\"response\":{\"amount\":32000,\"orderCommitUrl\":\""
                + server.getUrl() + "/order/payOrder\",\"orderCommitToken\":\"t1\",\"orderCommitNonce\":\"n1\",\"orderCommitTimestamp\":1700000000000,"
                + "\"payMethod\":[{\"paymentType\":8,\"paymentName\":\"支付宝\",\"paymentParams\":{}},"
                + "{\"paymentType\":1,\"paymentName\":\"微信支付\",\"paymentParams\":{}}]}}");
        screen.findViewById(R.id.btn_confirm).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The order uses the rate token from the expired-card quote, e1.
        assertEquals("e1", call(server, "/parking/createParkingRechargeOrder").params.get("rateToken"));
        StandInServer.Call preOrder = call(server, "/order/createPreOrder");
        assertEquals("20240001", preOrder.params.get("orderNo"));
        // The order number and signature from the recharge order are forwarded unchanged to the
        // pre-order call.
        assertEquals("s1", preOrder.params.get("signature"));
        ZlPayV2Activity pay = Robolectric.buildActivity(ZlPayV2Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("¥320.00", ((TextView) dialog.findViewById(R.id.tv_amount)).getText().toString());
        RecyclerView methods = dialog.findViewById(R.id.recycler_view);
        // Runs pending main-looper work so the method list lays out its rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, methods.getChildCount());
        assertEquals("支付宝", ((TextView) methods.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // WeChat picked and confirmed: the order goes to the pay server; WeChat isn't there, so the user leaves
        dialog.findViewById(R.id.layout_pay_type).performClick();
        // The second row is the method with paymentType 1. The pay call below must carry that type
        // as "1".
        methods.getChildAt(1).performClick();
        assertEquals("微信支付", ((TextView) dialog.findViewById(R.id.tv_pay_type)).getText().toString());
        server.answer("/order/payOrder", "{\"errorCode\":200,\"response\":{\"paymentType\":1,\"payInfo\":\"{}\"}}");
        dialog.findViewById(R.id.btn_confirm).performClick();
        await(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", call(server, "/order/payOrder").params.get("paymentType"));
        // The commit token comes from the pre-order answer, so the pay call is tied to that
        // pre-order.
        assertEquals("t1", call(server, "/order/payOrder").params.get("orderCommitToken"));
        // Backing out of the payment screen after the failed launch shows the cancelled-payment
        // dialog once the looper has run.
        pay.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已取消支付", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void aCardWithoutItsOwnersNameOpensForRechargeAndRenewal() throws Exception {
        // the lot's card list gives cards without the owner's name
        String card = CARD.replace("\"plateOwnerName\":\"张小明\",", "");
        // Null lot JSON again; the screen must still open and show the plate without an owner
        // name.
        CardRechargeActivity.actionActivity(from, card, (byte) 0, null);
        CardRechargeActivity recharge = next(CardRechargeActivity.class);
        assertEquals("粤B 12345", ((TextView) recharge.findViewById(R.id.tv_plate_number)).getText().toString());

        CardRenewalActivity.actionActivity(from, card, (byte) 0, 1764518400000L);
        CardRenewalActivity renewal = next(CardRenewalActivity.class);
        assertEquals("粤B 12345", ((TextView) renewal.findViewById(R.id.tv_plate_number)).getText().toString());
    }

    /**
     * Sets the new plate through the screen's private keyboard helper by reflection, which throws
     * if the field is renamed.
     */
    private static void plate(PlateChangeActivity screen, String plate) throws Exception {
        java.lang.reflect.Field field = PlateChangeActivity.class.getDeclaredField("mKeyboardUtil");
        field.setAccessible(true);
        ((KeyboardNumberUtil) field.get(screen)).setText(plate);
    }

    @Test
    public void plateChangeSendsTheNewPlateAndReturnsItOrShowsTheServersRefusal() throws Exception {
        server.answer("/parking/changePlateNumber", "{\"errorCode\":200,\"response\":{\"status\":1}}");
        // Opened for a result with request code 10001, so the new plate can be handed back to the
        // caller.
        PlateChangeActivity.actionActivityForResult(from, 11L, "粤B12345", 10001);
        PlateChangeActivity screen = next(PlateChangeActivity.class);
        plate(screen, "粤B54321");
        screen.findViewById(R.id.tv_submit).performClick();
        await(screen::isFinishing);
        StandInServer.Call change = call(server, "/parking/changePlateNumber");
        // The current plate goes as "plateNumber" and the new one as "changePlate".
        assertEquals("粤B12345", change.params.get("plateNumber"));
        assertEquals("粤B54321", change.params.get("changePlate"));
        // On success the screen finishes and returns the new plate in its result intent.
        assertEquals("粤B54321", shadowOf(screen).getResultIntent().getStringExtra("plateNumber"));

        // A non-200 errorCode makes the screen toast the server's errorDescription and stay open.
        server.answer("/parking/changePlateNumber", "{\"errorCode\":10010,\"errorDescription\":\"车牌已被占用\"}");
        PlateChangeActivity.actionActivityForResult(from, 11L, "粤B12345", 10001);
        PlateChangeActivity refused = next(PlateChangeActivity.class);
        plate(refused, "粤B99999");
        refused.findViewById(R.id.tv_submit).performClick();
        await(() -> "车牌已被占用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void monthCardRechargeStatusShowsTheRechargedCardAndAsksForItsInvoice() throws Exception {
        server.answer("/parking/getRechargeOrderResult", "{\"errorCode\":200,\"response\":{\"id\":501,\"orderNo\":9001,"
                + "\"plateNumber\":\"粤B12345\",\"price\":300,\"status\":3,\"endPeriod\":1767196800000}}");
        // The router link carries the order id 9001. Router.open returns true when it handles the
        // link.
        assertTrue(Router.open(from, "zl://parking/monthCardRechargeStatus?orderId=9001"));
        CardRechargeResultActivity screen = next(CardRechargeResultActivity.class);
        // Waits until the amount view exists, which it does only once the result has been shown.
        await(() -> screen.findViewById(R.id.tv_card_recharge_amount) != null);
        assertEquals("9001", call(server, "/parking/getRechargeOrderResult").params.get("orderId"));
        assertEquals("粤B12345", ((TextView) screen.findViewById(R.id.tv_plate_number)).getText().toString());
        // The order price 300 is shown as "¥300".
        assertEquals("¥300", ((TextView) screen.findViewById(R.id.tv_card_recharge_amount)).getText().toString());

        screen.findViewById(R.id.tv_apply_invoice).performClick();
        await(() -> called(server, "/parking/getInvoiceUrl"));
        // The invoice request uses the result's "id" 501, not the order number 9001 used to fetch
        // the result.
        assertEquals("501", call(server, "/parking/getInvoiceUrl").params.get("orderId"));
        // Drains main-looper work left by the invoice request before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
