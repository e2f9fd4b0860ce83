/*
 * Drives the payment screen through EventBus and a scripted pay server. ZlPayManager.pay sends the
 * pre-order, and its answer decides whether ZlPayV2Activity starts; the screen's confirm dialog
 * then sends the order to the commit URL, and wallet results or status queries end it. Every
 * outcome reaches the tests as a PaymentNotifyEvent collected by Outcomes, whose status they read:
 * 0 paid, -1 failed, -2 left by back.
 */
package com.taltevo.android.pay.v2;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.pay.v2.dialog.PayVerificationCodeInputDialog;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's payment screen: opened by the pay entry for an order, and paying an order through
 * the pay server (the server stand-in), which answers unpaid unless the test has it say paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ZlPayV2ActivityTest {
    private StandInServer server;
    private final Outcomes outcomes = new Outcomes();

    public static class Outcomes {
        /**
         * Copy-on-write so a post from another thread and the test's reads and waitFor polls can
         * run at once without a ConcurrentModificationException.
         */
        final List<PaymentNotifyEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Registered before any screen can post and unregistered in tearDown; the default bus is
        // process-wide, so an instance left registered would keep collecting during later tests.
        EventBus.getDefault().register(outcomes);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(outcomes);
        server.stop();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void thePayEntryOpensThePaymentScreenForTheServersPreOrder() throws Exception {
        TaltevoApp.getBaseConfig().setPayServer(server.getUrl());
        server.answer("/order/createPreOrder", "{\"errorCode\":200,\"response\":" + preOrder() + "}");
        ZlPayOrderInfoDTO order = new ZlPayOrderInfoDTO();
        order.orderNo = "20240001";
        order.totalFee = "1234";
        order.signature = "s1";
        Activity host = host();
        // pay() sends the pre-order request first and starts the payment screen only after a
        // successful answer, as the second half of this test shows.
        ZlPayManager.getInstance().pay(host, order);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        StandInServer.Call sent = server.getCalls().get(0);
        assertEquals("/order/createPreOrder", sent.api);
        assertEquals("20240001", sent.params.get("orderNo"));
        assertEquals("s1", sent.params.get("signature"));

        // getNextStartedActivity consumes the recorded intent, so the null check later in this
        // test means no second screen was started.
        ZlPayV2Activity screen = Robolectric.buildActivity(ZlPayV2Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Amount 1234 is shown as ¥12.34, two decimal places from a count of hundredths.
        assertEquals("¥12.34", ((TextView) dialog.findViewById(R.id.tv_amount)).getText().toString());
        RecyclerView methods = dialog.findViewById(R.id.recycler_view);
        assertEquals(2, methods.getAdapter().getItemCount());
        // Both methods are offered and the first listed, 支付宝, is the one preselected.
        assertEquals("支付宝", ((TextView) dialog.findViewById(R.id.tv_pay_type)).getText().toString());
        screen.onBackPressed();
        // Leaving the screen by back reports status -2 and closes it.
        assertEquals(-2, outcomes.events.get(0).getStatus());
        assertTrue(screen.isFinishing());

        // a refused pre-order is told as a failed payment, and no payment screen opens
        server.answer("/order/createPreOrder", "{\"errorCode\":500,\"errorDescription\":\"订单签名错误\"}");
        ZlPayManager.getInstance().pay(host, order);
        waitFor(() -> outcomes.events.size() == 2);
        // The second event belongs to the refused order: status -1 with the order number and the
        // server's errorDescription.
        assertEquals(-1, outcomes.events.get(1).getStatus());
        assertEquals("20240001", outcomes.events.get(1).getOrderNo());
        assertEquals("订单签名错误", outcomes.events.get(1).getErrorDesc());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Pre-order JSON with amount 1234, commit URL and token tok-1 on the test server, and two
     * methods; type 8 carries extendInfo as an escaped JSON string naming the status query URL,
     * type 1 has none.
     */
    private String preOrder() {
        return "{\"amount\":1234,\"orderCommitUrl\":\"" + server.getUrl() + "/order/payOrder\",\"orderCommitToken\":\"tok-1\","
                + "\"orderCommitNonce\":\"n-1\",\"orderCommitTimestamp\":1700000000000,\"payMethod\":["
                + "{\"paymentType\":8,\"paymentName\":\"支付宝\",\"paymentParams\":{},\"extendInfo\":\"{\\\"getOrderInfoUrl\\\":\\\""
                + server.getUrl() + "/order/queryOrderPaymentStatus\\\"}\"},"
                + "{\"paymentType\":1,\"paymentName\":\"微信支付\",\"paymentParams\":{}}]}";
    }

    /**
     * Opens the screen for preOrder(), checks the dialog shows 12.34 through the pay_account
     * format and 支付宝 as method, then taps confirm; the controller is returned so tests can drive
     * pause and resume.
     */
    private ActivityController<ZlPayV2Activity> confirm() {
        Activity host = host();
        ZlPayV2Activity.actionActivity(host, preOrder());
        ActivityController<ZlPayV2Activity> controller =
                Robolectric.buildActivity(ZlPayV2Activity.class, shadowOf(host).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(controller.get().getString(R.string.pay_account, "12.34"),
                ((TextView) dialog.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("支付宝", ((TextView) dialog.findViewById(R.id.tv_pay_type)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        return controller;
    }

    @Test
    public void anOrderStaysUnpaidUntilThePayServerSaysPaid() throws Exception {
        // payInfo for type 8 is a URL; the screen must hand it on through an intent with the
        // alipays scheme.
        server.answer("/order/payOrder", "{\"errorCode\":200,\"response\":{\"paymentType\":8,\"payInfo\":\"https://qr.example/p1\"}}");
        ActivityController<ZlPayV2Activity> controller = confirm();
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        // The pay request sends the commit token taken from the pre-order.
        assertEquals("tok-1", server.getCalls().get(0).params.get("orderCommitToken"));
        assertEquals("alipays", shadowOf(controller.get()).getNextStartedActivity().getData().getScheme());

        // back from the wallet app: the pay server is asked, and answers unpaid
        controller.pause().resume();
        waitFor(() -> server.getCalls().size() >= 2);
        // Running six seconds of main-looper time lets any delayed follow-up run, so the empty
        // event list shows the unpaid answer produced nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("/order/queryOrderPaymentStatus", server.getCalls().get(1).api);
        assertTrue(outcomes.events.isEmpty());

        // With payStatus 1 the next resume ends the payment: status 0, with the commit token tok-1
        // as the event's order number.
        server.answer("/order/queryOrderPaymentStatus", "{\"errorCode\":200,\"response\":{\"payStatus\":1}}");
        controller.pause().resume();
        waitFor(() -> !outcomes.events.isEmpty());
        assertEquals(0, outcomes.events.get(0).getStatus());
        assertEquals("tok-1", outcomes.events.get(0).getOrderNo());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aRefusedPayOrderFailsThePayment() throws Exception {
        server.answer("/order/payOrder", "{\"errorCode\":500,\"errorDescription\":\"余额不足\"}");
        ActivityController<ZlPayV2Activity> controller = confirm();
        waitFor(() -> !outcomes.events.isEmpty());
        assertEquals(-1, outcomes.events.get(0).getStatus());
        // A refused payOrder reports status -1 with error code 1, not the server's 500.
        assertEquals(1, outcomes.events.get(0).getErrorCode());
        assertTrue(controller.get().isFinishing());
    }

    private ActivityController<ZlPayV2Activity> open(String order) {
        Activity host = host();
        ZlPayV2Activity.actionActivity(host, order);
        return Robolectric.buildActivity(ZlPayV2Activity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    @Test
    public void aMethodWithoutWalletsInItsExtendInfoIsStillOffered() {
        // replace changes every paymentParams, so both methods carry a paymentExtendInfoParamsJson
        // of {} and both must still be listed.
        open(preOrder().replace("\"paymentParams\":{}", "\"paymentParams\":{\"paymentExtendInfoParamsJson\":\"{}\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("支付宝", ((TextView) dialog.findViewById(R.id.tv_pay_type)).getText().toString());
    }

    @Test
    public void aClosedPaymentScreenTakesNoLaterWeChatResult() {
        // A distinct token sets this screen's events apart from those of other screens in the same
        // process.
        ActivityController<ZlPayV2Activity> controller = open(preOrder().replace("tok-1", "tok-closed"));
        controller.get().onBackPressed();
        // After destroy, this screen must take no part in the broadcast sent next.
        controller.pause().stop().destroy();
        // the screens of this class's other tests stay open and take the broadcast too

        PayResp paid = new PayResp();
        // errCode 0 is a successful WeChat result, written into the extras by toBundle in the form
        // the receivers read.
        paid.errCode = 0;
        Bundle extras = new Bundle();
        paid.toBundle(extras);
        // sendBroadcastSync runs matching receivers before returning, so the events can be checked
        // right after.
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcastSync(new Intent(PayConstant.EH_LOCAL_ACTION_WX_PAY).putExtras(extras));
        List<Integer> closed = new ArrayList<>();
        outcomes.events.stream().filter(e -> "tok-closed".equals(e.getOrderNo())).forEach(e -> closed.add(e.getStatus()));
        // Only the -2 from the back press; a 0 here would mean the destroyed screen acted on the
        // broadcast.
        assertEquals(List.of(-2), closed);
    }

    @Test
    public void anEmptyReplyToTheVerificationCodeTellsAFailedPayment() throws Exception {
        TaltevoApp.getBaseConfig().setPayServer(server.getUrl());
        // Enterprise payment, type 25 with validationType 1: payOrderByEnterprise answers with
        // commit tokens, and clientConfirmOrder answers success with no response body.
        server.answer("/order/payOrderByEnterprise", "{\"errorCode\":200,\"response\":{\"orderCommitToken\":\"tok-1\",\"userCommitToken\":\"u-1\"}}");
        server.answer("/order/clientConfirmOrder", "{\"errorCode\":200}");
        ActivityController<ZlPayV2Activity> controller = open("{\"amount\":1234,\"orderCommitToken\":\"tok-1\",\"payMethod\":["
                + "{\"paymentType\":25,\"paymentName\":\"企业支付\",\"validationType\":1,\"paymentParams\":{}}]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayVerificationCodeInputDialog);
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_verification_code)).setText("123456");
        code.findViewById(R.id.btn_confirm).performClick();

        // An errorCode 200 reply without a response counts as a failure: a 支付失败 toast, no event,
        // and the screen stays open.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The second recorded call is the confirmation carrying the typed code.
        assertEquals("123456", server.getCalls().get(1).params.get("verificationCode"));
        assertTrue(outcomes.events.isEmpty());
        assertTrue(!controller.get().isFinishing());
    }
}
