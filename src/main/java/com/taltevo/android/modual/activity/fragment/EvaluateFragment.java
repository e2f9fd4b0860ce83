/*
 * Subscribes to the detail screens' input event but ignores it. The fragment has no views or state
 * of its own.
 */
package com.taltevo.android.modual.activity.fragment;

import com.taltevo.android.base.BaseFragment;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;

/**
 * The evaluations of an activity.
 */
public class EvaluateFragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDetailInputEvent(ActivityDetailInputEvent event) {
        // This page holds no input yet: there is nothing to show.
    }
}
