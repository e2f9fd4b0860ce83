/*
 * Screen for the clubs the user has joined. It shows the shared social page layout and takes part
 * in the club events on the EventBus. A FinishClubEvent closes it whatever club type the event
 * carries, while the refresh and settings events are received and ignored. The subscriber methods
 * get events only while the activity is registered with the bus.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.UpdateClubParamsEvent;

/**
 * The clubs the user has joined.
 */
public class MyClubActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        // An event that arrives while the activity is already closing does not call finish again.
        if (!isFinishing()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event) {
        // This screen shows no club list yet: there is nothing to load again.
    }

    @Subscribe
    public void onEvent(UpdateClubParamsEvent event) {
        // This screen shows no club list yet: there is nothing to load again.
    }
}
