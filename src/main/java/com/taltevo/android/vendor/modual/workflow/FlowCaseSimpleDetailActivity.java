/*
 * Serves the flow case detail screen of FlowCaseDetailActivity and adds two EventBus reactions. It
 * closes when a FinishFlowCaseEvent arrives and reloads the case after a PaymentNotifyEvent.
 */
package com.taltevo.android.vendor.modual.workflow;

import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.vendor.modual.resourcereservation.event.FinishFlowCaseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The flow case detail under the router's "workflow/detail" name (FlowCaseDetailActivity's
 * screen and launch helpers); it also closes when the case's module finishes it and shows the
 * case again after a payment.
 */
public class FlowCaseSimpleDetailActivity extends FlowCaseDetailActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishFlowCaseEvent(FinishFlowCaseEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // The refresh handler is called directly, not posted, so only this screen reloads; a
        // missing case id reads as -1.
        getRefreshFlowCaseEvent(new RefreshFlowCaseEvent(getIntent().getLongExtra(FLOW_CASE_ID, -1)));
    }

    @Override
    @Subscribe
    public void getRefreshFlowCaseEvent(RefreshFlowCaseEvent event) {
        super.getRefreshFlowCaseEvent(event);
    }

    @Override
    @Subscribe
    public void updateSupervisorEvent(UpdateSupervisorEvent event) {
        super.updateSupervisorEvent(event);
    }
}
