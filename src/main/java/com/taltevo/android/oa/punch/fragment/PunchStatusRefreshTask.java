package com.taltevo.android.oa.punch.fragment;

import java.util.TimerTask;

/**
 * One-shot task run on the Timer thread at the day status's expiry time.
 */
class PunchStatusRefreshTask extends TimerTask {

    final PunchNormalFragment fragment;

    PunchStatusRefreshTask(PunchNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // reload the day status on the main thread (request id 1)
        fragment.mHandler.post(() -> fragment.getPunchDayStatus(1));
    }
}
