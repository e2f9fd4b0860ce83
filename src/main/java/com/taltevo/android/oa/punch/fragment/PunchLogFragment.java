/*
 * Receives the day and month punch status events on the main thread through EventBus. Each handler
 * runs only while this fragment is registered with the bus.
 */
package com.taltevo.android.oa.punch.fragment;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.punch.event.PunchDayStatusEvent;
import com.taltevo.android.oa.punch.event.PunchMonthStatusEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The punch log of a day and a month.
 */
public class PunchLogFragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPunchMonthStatusEvent(PunchMonthStatusEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPunchDayStatusEvent(PunchDayStatusEvent event) {
    }
}
