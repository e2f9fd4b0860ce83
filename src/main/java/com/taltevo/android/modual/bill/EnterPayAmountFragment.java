/*
 * Finishes the page that took a bill amount once a PaymentNotifyEvent with status 0 arrives,
 * handling the event on the main thread.
 */
package com.taltevo.android.modual.bill;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.pay.PaymentNotifyEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Enters the amount of a bill to pay.
 */
public class EnterPayAmountFragment extends BaseFragment {

    /**
     * A payment finished: once paid (status 0) the page that took the amount closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Any other status leaves the page open; the null check skips a fragment that is no longer
        // attached.
        if (event.getStatus() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }
}
