/*
 * Tests the screen that fires a workflow button. startReject fills a FlowCaseFireBean for a reject
 * step with a required subject and a chosen goto-node type, launches FireButtonActivity through
 * actionActivityForResult from a plain activity, and builds the screen from the captured intent.
 * The cases are a reject whose node comes from listAheadFlowNodes, a fixed reject node where an
 * empty required reason is refused, a branch picked in ChooseNextBranchActivity and handed back as
 * a result, and the flow case detail screen whose 驳回 button opens the fire screen. Two find
 * helpers search the view tree by type or by visible text.
 */
package com.taltevo.android.vendor.modual.workflow;

import static com.taltevo.android.modual.address.AddressEditorActivityTest.hasLabel;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.rest.flow.FlowNodeRejectType;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FireButtonActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean sent(String api) {
        return server.getCalls().stream().anyMatch(c -> c.api.equals(api));
    }

    /** A reject whose node the handler picks, with a required reason: as the flow case's 驳回 opens it. */
    private FireButtonActivity startReject(FlowNodeRejectType gotoNodeType) throws Exception {
        FlowCaseFireBean bean = new FlowCaseFireBean();
        bean.setFlowCaseId(31L);
        bean.setStepCount(2);
        bean.setButtonId(7L);
        bean.setFlowStepType(FlowStepType.REJECT_STEP);
        bean.setNeedProcessor((byte) 0);
        bean.setNeedSubject((byte) 1);
        // With needSubject 1 and subjectRequiredFlag 1, the reason text must be filled before
        // submitting.
        bean.setSubjectRequiredFlag((byte) 1);
        // The goto-node type decides how the reject node is shown: fetched from the server, or
        // taken from the fixed gotoNodeName set next.
        bean.setGotoNodeType(gotoNodeType.getCode());
        bean.setGotoNodeName("发起");
        Activity caseScreen = Robolectric.buildActivity(Activity.class).setup().get();
        // actionActivityForResult only queues the start on caseScreen, so the intent is read from
        // that activity's shadow.
        FireButtonActivity.actionActivityForResult(caseScreen, "驳回", FlowStepType.REJECT_STEP, bean);
        Intent intent = shadowOf(caseScreen).getNextStartedActivity();
        FireButtonActivity screen = Robolectric.buildActivity(FireButtonActivity.class, intent).setup().get();
        return screen;
    }

    @Test
    public void aRejectShowsTheLastAheadNodeAndSendsTheReason() throws Exception {
        server.answer("/flow/listAheadFlowNodes", "{\"errorCode\":200,\"response\":["
                + "{\"id\":1,\"nodeName\":\"发起\",\"nodeLevel\":1},{\"id\":2,\"nodeName\":\"受理\",\"nodeLevel\":2}]}");
        server.answer("/flow/fireButton", "{\"errorCode\":200,\"response\":{\"flowStepType\":\"reject_step\"}}");
        FireButtonActivity screen = startReject(FlowNodeRejectType.PROCESSOR_CHOOSE);
        TextView node = screen.findViewById(R.id.handler_reject_node);
        // With PROCESSOR_CHOOSE the node is filled from listAheadFlowNodes. 受理 is the later of the
        // two nodes (nodeLevel 2), which is what the test name calls the last ahead node.
        waitFor(() -> "受理".contentEquals(node.getText()));

        ((EditText) screen.findViewById(R.id.et_edit_text)).setText("资料不全");
        shadowOf(screen).clickMenuItem(R.id.menu_action_submit);
        waitFor(() -> sent("/flow/fireButton"));
        StandInServer.Call call = StandIn.firstCall(server, "/flow/fireButton");
        assertEquals("资料不全", call.params.get("content"));
        // nextNodeId 2 is the id of the node shown, 受理.
        assertEquals("2", call.params.get("nextNodeId"));
    }

    @Test
    public void aFixedRejectNodeIsShownAndAnEmptyRequiredReasonIsRefused() throws Exception {
        FireButtonActivity screen = startReject(FlowNodeRejectType.MANAGEMENT_ASSIGN);
        // With MANAGEMENT_ASSIGN the bean's gotoNodeName is shown at once, with no server lookup
        // to wait for.
        assertEquals("发起", ((TextView) screen.findViewById(R.id.handler_reject_node)).getText().toString());
        shadowOf(screen).clickMenuItem(R.id.menu_action_submit);
        shadowOf(Looper.getMainLooper()).idle();
        // The reason is required and left empty, so submitting gives this toast and sends nothing.
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(false, sent("/flow/fireButton"));
    }

    @Test
    public void aBranchIsChosenAmongTheConditionNodesBranchesAndSentWithTheStep() throws Exception {
        server.answer("/flow/listNextBranches", "{\"errorCode\":200,\"response\":["
                + "{\"id\":51,\"nodeName\":\"财务审批\"},{\"id\":52,\"nodeName\":\"行政审批\"}]}");
        server.answer("/flow/fireButton", "{\"errorCode\":200,\"response\":{\"flowStepType\":\"approve_step\"}}");
        FlowCaseFireBean bean = new FlowCaseFireBean();
        bean.setFlowCaseId(31L);
        bean.setButtonId(8L);
        bean.setFlowStepType(FlowStepType.APPROVE_STEP);
        bean.setNeedSubject((byte) 1);
        bean.setNeedSelectBranch((byte) 1);
        bean.setConditionNodeId(50L);
        Activity caseScreen = Robolectric.buildActivity(Activity.class).setup().get();
        FireButtonActivity.actionActivityForResult(caseScreen, "通过", FlowStepType.APPROVE_STEP, bean);
        FireButtonActivity screen = Robolectric.buildActivity(FireButtonActivity.class, shadowOf(caseScreen).getNextStartedActivity()).setup().get();
        // A null result means no visible 选择驳回节点 label appears on an approve step.
        assertEquals(null, find(screen.getWindow().getDecorView(), "选择驳回节点"));
        screen.findViewById(R.id.handler_skip_container).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult choose = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ChooseNextBranchActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(4, choose.requestCode);
        ChooseNextBranchActivity branches = Robolectric.buildActivity(ChooseNextBranchActivity.class, choose.intent).setup().get();
        // The first ListView found in the branch screen's view tree holds the branches.
        android.widget.ListView list = (android.widget.ListView) find(branches.getWindow().getDecorView(), android.widget.ListView.class);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The condition node id 50 from the bean is what the branch lookup is keyed on.
        assertEquals("50", StandIn.firstCall(server, "/flow/listNextBranches").params.get("conditionNodeId"));
        // The adapter items are the branch node names, in answer order.
        assertEquals("行政审批", list.getAdapter().getItem(1));
        // Clicks the row at position 1 using a freshly inflated view, with id 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(true, branches.isFinishing());
        // Delivers the branch screen's result code and intent to the fire screen, standing in for
        // the system's return step.
        shadowOf(screen).receiveResult(choose.intent, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("行政审批", ((TextView) screen.findViewById(R.id.handler_skip_name)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_edit_text)).setText("同意");
        shadowOf(screen).clickMenuItem(R.id.menu_action_submit);
        waitFor(() -> sent("/flow/fireButton"));
        // nextNodeId 52 is the id of the chosen branch, 行政审批.
        assertEquals("52", StandIn.firstCall(server, "/flow/fireButton").params.get("nextNodeId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFlowCaseShowsItsButtonsAndItsRejectOpensTheFireScreen() throws Exception {
        server.answer("/flow/getFlowCaseDetailByIdV2", "{\"errorCode\":200,\"response\":{\"id\":31,\"status\":1,\"flowMainId\":3,\"stepCount\":2,"
                + "\"title\":\"物业报修\",\"content\":\"三号楼电梯停了\",\"allButtons\":["
                + "{\"id\":7,\"buttonName\":\"驳回\",\"flowStepType\":\"reject_step\",\"needProcessor\":0,\"needSubject\":1,\"gotoNodeType\":0,\"gotoNodeName\":\"发起\"},"
                + "{\"id\":8,\"buttonName\":\"通过\",\"flowStepType\":\"approve_step\",\"needProcessor\":0,\"needSubject\":1}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FlowCaseDetailActivity.actionActivityForResult(caller, 31L, "processor", 0L, (byte) 1, (byte) 0);
        FlowCaseDetailActivity screen = Robolectric.buildActivity(FlowCaseDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) screen.getWindow().getDecorView();
        // The buttons come from allButtons in the detail answer, so the wait lasts until both have
        // been rendered and are shown.
        waitFor(() -> find(root, "驳回") != null && find(root, "通过") != null);
        hasLabel(screen, R.id.layout_supervisor, R.string.work_flow_supervisor);
        find(root, "驳回").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent fire = shadowOf(screen).getNextStartedActivity();
        assertEquals(FireButtonActivity.class.getName(), fire.getComponent().getClassName());
        // The fire intent carries the clicked button's data in a FlowCaseFireBean under
        // key_flowcase_fire_bean, with its reject step type.
        assertEquals(FlowStepType.REJECT_STEP, ((FlowCaseFireBean) fire.getSerializableExtra("key_flowcase_fire_bean")).getFlowStepType());
    }

    /**
     * Depth-first search that returns view itself when it matches the type, so the root can be the
     * result; otherwise it returns the first match in child order. It returns null when nothing
     * matches and ignores visibility.
     */
    static android.view.View find(android.view.View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static android.view.View find(android.view.View view, String text) {
        // Matches exact text only on views where isShown is true, which also requires every
        // ancestor to be visible. A hidden match is skipped, but the search still goes on into the
        // following siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
