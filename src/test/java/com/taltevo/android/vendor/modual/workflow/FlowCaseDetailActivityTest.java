/*
 * Drives FlowCaseDetailActivity under Robolectric against a StandInServer that answers each API
 * path with canned JSON, covering the evaluation screen, the supervisor chooser and the popup that
 * closes on reload. Each test builds a plain caller activity, lets actionActivityForResult start
 * the detail, then builds the detail from the captured intent so its real setup runs and fetches
 * /flow/getFlowCaseDetailByIdV2. Child screens are built from the intents the detail starts, and
 * their results are fed back with receiveResult. A reload is proven by the detail call count
 * rising past a snapshot taken just before the trigger. setUp must register the detail answer and
 * the current company before any screen opens, because the detail fetches at once and the
 * supervisor tree reads the company id.
 */
package com.taltevo.android.vendor.modual.workflow;

import static com.taltevo.android.test.StandIn.waitFor;
import static com.taltevo.android.vendor.modual.workflow.FireButtonActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildMenuItemClickListener;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The choices a flow case's detail opens: the applier's evaluation and the supervisors. */
@RunWith(RobolectricTestRunner.class)
public class FlowCaseDetailActivityTest {
    /**
     * Case 31 at node 77 with a single evaluate_step button; the evaluation test expects these ids
     * back as flowCaseId and flowNodeId, and the title and content on the evaluation screen.
     */
    private static final String DETAIL = "{\"errorCode\":200,\"response\":{\"id\":31,\"status\":2,\"applyUserId\":6,\"currentNodeId\":77,"
            + "\"title\":\"物业报修\",\"moduleName\":\"报修\",\"content\":\"王师傅\",\"createTime\":\"2025-12-06T02:00:00Z\","
            + "\"allButtons\":[{\"id\":9,\"buttonName\":\"评价\",\"flowStepType\":\"evaluate_step\"}]}}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Registered before any activity is built because the detail requests it during setup; the
        // popup test registers a different body for the same path before it opens its screen.
        server.answer("/flow/getFlowCaseDetailByIdV2", DETAIL);
        // Company 1001 becomes the current workbench address; the supervisor test expects this id
        // sent as topOrganizationId.
        AddressModel company = new AddressModel();
        company.setId(1001L);
        company.setType((byte) 2);
        WorkbenchHelper.setCurrent(company);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts detail requests so far; tests take this before the trigger and wait for it to grow,
     * so the first load is never mistaken for the reload.
     */
    private long detailLoads() {
        return StandIn.calls(server, "/flow/getFlowCaseDetailByIdV2");
    }

    private FlowCaseDetailActivity openCase() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The static helper starts the detail from the caller, and getNextStartedActivity hands
        // its intent to buildActivity.
        FlowCaseDetailActivity.actionActivityForResult(caller, 31L, "applier", 0L, (byte) 2, (byte) 1);
        FlowCaseDetailActivity screen = Robolectric.buildActivity(FlowCaseDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The evaluate button appears only once the detail response has been parsed, so this wait
        // marks the end of the first load.
        waitFor(() -> find(screen.getWindow().getDecorView(), "评价") != null);
        return screen;
    }

    @Test
    public void theEvaluationSendsItsStarsAndCommentAndTheCaseReloads() throws Exception {
        server.answer("/flow/postEvaluate", "{\"errorCode\":200}");
        FlowCaseDetailActivity screen = openCase();
        find(screen.getWindow().getDecorView(), "评价").performClick();
        // Pressing evaluate starts EvaluateTaskActivity for a result with request code 0, which is
        // what the result is later delivered under.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EvaluateTaskActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(0, opened.requestCode);
        EvaluateTaskActivity evaluate = Robolectric.buildActivity(EvaluateTaskActivity.class, opened.intent).setup().get();
        assertEquals("物业报修", evaluate.getTitle().toString());
        assertEquals("王师傅", ((TextView) evaluate.findViewById(R.id.tv_processor_name)).getText().toString());

        // Submitting with no rating must only raise the rating toast and keep the screen open;
        // idling the main looper lets the toast post.
        shadowOf(evaluate).clickMenuItem(R.id.menu_action_submit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluate.isFinishing());

        // Spaces the second submit more than RESPONSE_GAP_TIME ms after the first, so it falls
        // outside the listener's response gap.
        Thread.sleep(MildMenuItemClickListener.RESPONSE_GAP_TIME + 50);
        ((RatingBar) evaluate.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("修得很快");
        shadowOf(evaluate).clickMenuItem(R.id.menu_action_submit);
        waitFor(evaluate::isFinishing);
        // All parameters arrive as strings: 31 and 77 come from DETAIL, 4 from the rating bar and
        // the comment from the text field.
        StandInServer.Call call = StandIn.firstCall(server, "/flow/postEvaluate");
        assertEquals("31", call.params.get("flowCaseId"));
        assertEquals("77", call.params.get("flowNodeId"));
        assertEquals("4", call.params.get("star"));
        assertEquals("修得很快", call.params.get("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());

        // Snapshot first, then hand the evaluation's result back; the detail must answer RESULT_OK
        // with a fresh detail request.
        long loads = detailLoads();
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(evaluate).getResultIntent());
        waitFor(() -> detailLoads() > loads);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aReloadWhileMoreIsOpenClosesItsPopup() throws Exception {
        // Status 1 with five buttons; at the configured 360dp width the detail shows reject plus a
        // more button, which the wait below depends on.
        String buttons = "{\"errorCode\":200,\"response\":{\"id\":31,\"status\":1,\"stepCount\":2,\"title\":\"物业报修\",\"allButtons\":["
                + "{\"id\":7,\"buttonName\":\"驳回\",\"flowStepType\":\"reject_step\",\"needProcessor\":0,\"needSubject\":1,\"gotoNodeType\":0},"
                + "{\"id\":8,\"buttonName\":\"通过\",\"flowStepType\":\"approve_step\",\"needProcessor\":0,\"needSubject\":1},"
                + "{\"id\":10,\"buttonName\":\"转交\",\"flowStepType\":\"transfer_step\",\"needProcessor\":1,\"needSubject\":0},"
                + "{\"id\":11,\"buttonName\":\"评论\",\"flowStepType\":\"comment_step\",\"needProcessor\":0,\"needSubject\":1},"
                + "{\"id\":12,\"buttonName\":\"催办\",\"flowStepType\":\"reminder_step\",\"needProcessor\":0,\"needSubject\":1}]}}";
        server.answer("/flow/getFlowCaseDetailByIdV2", buttons);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened as a processor with different byte arguments from openCase.
        FlowCaseDetailActivity.actionActivityForResult(caller, 31L, "processor", 0L, (byte) 1, (byte) 0);
        FlowCaseDetailActivity screen = Robolectric.buildActivity(FlowCaseDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> find(root, "驳回") != null && find(root, "更多") != null);
        find(root, "驳回").performClick();
        // Reject starts its fire screen for a result; answering RESULT_OK with no data is enough
        // to schedule the reload.
        ShadowActivity.IntentForResult fire = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(fire.intent, Activity.RESULT_OK, null);
        View moreButton = find(root, "更多");
        // The popup opened from the more button is the latest one the application has shown.
        moreButton.performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        // the reload 500 ms after the result rebuilds the buttons
        waitFor(() -> moreButton.getParent() == null);
        assertFalse(more.isShowing());
    }

    @Test
    public void theChosenSupervisorsAreSentAndTheCaseReloads() throws Exception {
        // Root 1001 holds member 11 and its child department 1002 holds member 12; the chooser
        // lists both as two rows, the child's member at position 1.
        server.answer("/newOrg/fetchOrganizationMemberTree", "{\"errorCode\":200,\"response\":{\"organizationTree\":{\"id\":1001,"
                + "\"memberList\":[{\"targetId\":11,\"contactName\":\"张经理\"}],"
                + "\"childrens\":[{\"id\":1002,\"memberList\":[{\"targetId\":12,\"contactName\":\"李主管\"}]}]}}}");
        server.answer("/flow/updateFlowCaseSupervisor", "{\"errorCode\":200}");
        FlowCaseDetailActivity screen = openCase();
        // The supervisor row starts ChooseSupervisorActivity with a plain start, not for a result.
        screen.findViewById(R.id.layout_supervisor).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        ChooseSupervisorActivity choose = Robolectric.buildActivity(ChooseSupervisorActivity.class, opened).setup().get();
        ListView list = (ListView) find(choose.getWindow().getDecorView(), ListView.class);
        // The list fills only after the member tree call returns, so the count is polled.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("1001", StandIn.firstCall(server, "/newOrg/fetchOrganizationMemberTree").params.get("topOrganizationId"));
        assertEquals("李主管", list.getAdapter().getItem(1));

        // Done with no row checked must only raise the choose-a-supervisor toast.
        shadowOf(choose).clickMenuItem(R.id.menu_action_done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择督办人", ShadowToast.getTextOfLatestToast());

        Thread.sleep(MildMenuItemClickListener.RESPONSE_GAP_TIME + 50);
        // Checks row 1, member 12; the earlier sleep keeps this second done click outside the
        // response gap.
        list.setItemChecked(1, true);
        long loads = detailLoads();
        shadowOf(choose).clickMenuItem(R.id.menu_action_done);
        // The chooser finishing and the detail reloading both follow the update call, so both are
        // awaited together.
        waitFor(() -> choose.isFinishing() && detailLoads() > loads);
        StandInServer.Call call = StandIn.firstCall(server, "/flow/updateFlowCaseSupervisor");
        assertEquals("31", call.params.get("flowCaseId"));
        // Only values are checked, not the key: 12 must be sent and 11 must not, and the full
        // parameter map is the failure message.
        assertTrue(call.params.toString(), call.params.containsValue("12") && !call.params.containsValue("11"));
    }
}
