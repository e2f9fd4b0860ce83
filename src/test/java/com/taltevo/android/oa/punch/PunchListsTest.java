/*
 * Covers two punch list screens under Robolectric. PunchAlsoClassActivity is built from an intent
 * holding organization 1 and an exchange target, and loads that target's back dates from
 * listPunchScheduleExchangeBackDate. It shows each back date as a row and returns the picked one
 * as JSON in the ExchangeTargetDTO extra. PunchApplicationListActivity receives exception requests
 * through its launcher and must open a workflow detail only for rows that have a flowCaseId.
 */
package com.taltevo.android.oa.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.punch.activity.PunchAlsoClassActivity;
import com.taltevo.android.oa.punch.activity.PunchApplicationListActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.ExceptionRequestDTO;
import com.taltevo.rest.techpark.punch.ExchangeTargetDTO;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PunchListsTest {
    /**
     * A new server is started for each test. Answers are registered before a screen opens because
     * the screen requests on setup.
     */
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
     * The target's uid 21 is what the back-date request must send as targetUid. The method returns
     * only after that request has been recorded, so callers can read server.getCalls() straight
     * away.
     */
    private PunchAlsoClassActivity openAlsoClass() throws Exception {
        Activity caller = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ExchangeTargetDTO target = new ExchangeTargetDTO();
        target.setTargetUid(21L);
        target.setTargetDetailId(5L);
        target.setTargetContactName("李四");
        target.setExchangeDate(1700000000000L);
        Intent intent = PunchAlsoClassActivity.buildIntent(caller, 1L, target, null);
        PunchAlsoClassActivity screen = Robolectric.buildActivity(PunchAlsoClassActivity.class, intent).setup().get();
        StandIn.waitFor(() -> StandIn.firstCall(server, "/techpark/punch/listPunchScheduleExchangeBackDate") != null);
        return screen;
    }

    @Test
    public void alsoClassListsTheBackDatesAndReturnsThePickedOne() throws Exception {
        server.answer("/techpark/punch/listPunchScheduleExchangeBackDate", "{\"errorCode\":200,\"response\":{\"targets\":["
                + "{\"targetUid\":21,\"targetContactName\":\"李四\",\"exchangeDate\":1700600000000,\"requestTimeRuleName\":\"早班\",\"targetTimeRuleName\":\"晚班\"},"
                + "{\"targetUid\":21,\"targetContactName\":\"李四\",\"exchangeDate\":1701200000000,\"requestTimeRuleName\":\"中班\",\"targetTimeRuleName\":\"夜班\"}]}}");
        PunchAlsoClassActivity screen = openAlsoClass();
        // The first recorded call is taken as the back-date request and must carry the target's
        // uid and the organization.
        StandInServer.Call call = server.getCalls().get(0);
        assertEquals("21", call.params.get("targetUid"));
        assertEquals("1", call.params.get("organizationId"));

        RecyclerView list = screen.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The RecyclerView is measured and laid out at 480×1600 by hand so that it creates child
        // views for both rows; getChildAt reads only those created children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        TextView classes = list.getChildAt(1).findViewById(R.id.tv_also_class_classes);
        // Each row joins its request and target rule names with ⇄, so the second answer entry
        // gives 中班 ⇄ 夜班.
        assertEquals("中班 ⇄ 夜班", classes.getText().toString());

        // Clicking a row must select it and fill the accepter name. Confirm then finishes with
        // RESULT_OK and the picked row as JSON, which is read back with GsonHelper's Gson.
        list.getChildAt(1).performClick();
        assertEquals("李四", ((TextView) screen.findViewById(R.id.tv_punch_exchange_accepter_name)).getText().toString());
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ExchangeTargetDTO picked = GsonHelper.newGson().fromJson(
                shadowOf(screen).getResultIntent().getStringExtra("ExchangeTargetDTO"), ExchangeTargetDTO.class);
        assertEquals("中班", picked.getRequestTimeRuleName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alsoClassConfirmsNothingUntilADateIsPicked() throws Exception {
        // With an empty targets list nothing can be picked, so confirm must neither finish the
        // screen nor set a result intent.
        server.answer("/techpark/punch/listPunchScheduleExchangeBackDate", "{\"errorCode\":200,\"response\":{\"targets\":[]}}");
        PunchAlsoClassActivity screen = openAlsoClass();
        screen.findViewById(R.id.tv_confirm).performClick();
        assertTrue(!screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void applicationRowsOpenTheirWorkflowDetailWhenTheyHaveOne() {
        // The first request has no flowCaseId and must open nothing. The second has 302 and must
        // open a detail that carries it as the flowCaseId extra.
        ExceptionRequestDTO first = new ExceptionRequestDTO();
        ExceptionRequestDTO second = new ExceptionRequestDTO();
        second.setFlowCaseId(302L);
        Activity caller = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        PunchApplicationListActivity.actionActivity(caller, Arrays.asList(first, second));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PunchApplicationListActivity screen = Robolectric.buildActivity(PunchApplicationListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Laid out by hand, as in the back-date test, so both rows exist as children before they
        // are clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(302L, detail.getLongExtra("flowCaseId", 0));
    }
}
