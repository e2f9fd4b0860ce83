package com.taltevo.android.oa.remind.activity;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Manages the reminder categories.
 */
public class OARemindCategoryManagerActivity extends BaseFragmentActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindSortEvent(OARemindSortEvent event) {
    }
}
