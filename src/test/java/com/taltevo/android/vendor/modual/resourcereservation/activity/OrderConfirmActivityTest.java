/*
 * Drives the order-confirm screen through its server calls. setUp answers the bill lookup with two
 * attachment items, and only the first of them is required. open launches the screen by route for
 * order 61 and waits until the editor holds both generated fields. The first test fills the fields
 * it finds by hint, presses pay, and checks what the confirm and pre-order calls sent, which
 * payment screen opens, and the dialog shown after backing out of payment. The second test shows
 * that an empty required item stops the confirm call before any request is made.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.pay.v2.ZlPayV2Activity;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // mustOptions 1 marks only the first attachment as required, and the empty-item test
        // depends on that; the second attachment carries no such flag.
        server.answer("/rental/getRentalBill", "{\"errorCode\":200,\"response\":{\"rentalCount\":1,\"attachmentConfigs\":["
                + "{\"attachmentType\":0,\"content\":\"请输入参会单位\",\"mustOptions\":1},{\"attachmentType\":1,\"content\":\"请输入会议需求\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OrderConfirmActivity open() throws Exception {
        OrderConfirmActivity screen = Robolectric.buildActivity(OrderConfirmActivity.class,
                StandIn.route("zl://resource-reservation/confirmorder?orderId=61")).setup().get();
        ViewGroup editor = screen.findViewById(R.id.layout_editor);
        // The fields are added only after the bill answer arrives, so field lookups made before
        // this wait would find nothing and return null.
        waitFor(() -> editor.getChildCount() >= 2);
        // The route's orderId query value reaches the server as rentalBillId, so the bill is
        // fetched for the routed order.
        assertEquals("61", StandIn.firstCall(server, "/rental/getRentalBill").params.get("rentalBillId"));
        return screen;
    }

    /**
     * Scans only the editor's direct children and returns the first EditText whose hint matches
     * exactly. It returns null when none matches, so a changed hint in the bill answer makes the
     * calling test throw NullPointerException.
     */
    private static EditText field(OrderConfirmActivity screen, String hint) {
        ViewGroup editor = screen.findViewById(R.id.layout_editor);
        for (int i = 0; i < editor.getChildCount(); i++) {
            if (editor.getChildAt(i) instanceof EditText && hint.contentEquals(((TextView) editor.getChildAt(i)).getHint())) {
                return (EditText) editor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theOrdersItemsAreConfirmedForItsPaymentAndACancelledPaymentIsTold() throws Exception {
        server.answer("/rental/confirmRentalBill", "{\"errorCode\":200,\"response\":{\"orderNo\":\"20250061\",\"orderType\":\"rental\","
                + "\"subject\":\"会议室预订\",\"totalFee\":200,\"signature\":\"s1\",\"appKey\":\"k1\"}}");
        // the pay entry has the pay server make the confirmed order a pre-order for the payment screen
        TaltevoApp.getBaseConfig().setPayServer(server.getUrl());
        server.answer("/order/createPreOrder", "{\"errorCode\":200,\"response\":{\"amount\":200,\"orderCommitToken\":\"tok-1\"}}");
        OrderConfirmActivity screen = open();
        field(screen, "请输入参会单位").setText("研发部");
        field(screen, "请输入会议需求").setText("需要投影");
        screen.findViewById(R.id.btn_pay).performClick();
        // The click only starts the confirm and pre-order chain, so calls and the started intent
        // are read only once a next activity is queued.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        StandInServer.Call call = StandIn.firstCall(server, "/rental/confirmRentalBill");
        assertEquals("61", call.params.get("rentalBillId"));
        assertEquals("研发部", call.params.get("showContent"));
        assertEquals("需要投影", call.params.get("remark"));
        // orderNo 20250061 comes from the confirm answer and is passed into createPreOrder, so the
        // two calls run in this order.
        assertEquals("20250061", StandIn.firstCall(server, "/order/createPreOrder").params.get("orderNo"));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZlPayV2Activity.class.getName(), pay.getComponent().getClassName());

        // Backing out of the built payment screen is how a cancelled payment is produced. Idling
        // the main looper then lets the cancel notice reach the latest dialog.
        Robolectric.buildActivity(ZlPayV2Activity.class, pay).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已取消支付", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aRequiredItemLeftEmptyIsAskedForAndNothingIsSent() throws Exception {
        OrderConfirmActivity screen = open();
        screen.findViewById(R.id.btn_pay).performClick();
        // Idling runs the work posted by the click, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入显示内容", ShadowToast.getTextOfLatestToast());
        // firstCall gives null when no call to that path was recorded, which proves validation
        // stopped the request.
        assertNull(StandIn.firstCall(server, "/rental/confirmRentalBill"));
    }
}
