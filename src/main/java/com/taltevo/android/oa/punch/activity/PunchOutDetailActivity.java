package com.taltevo.android.oa.punch.activity;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.techpark.punch.GoOutPunchLogDTO;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The detail of an out-of-office punch.
 */
public class PunchOutDetailActivity extends BaseFragmentActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoOutPunchLogDTO(GoOutPunchLogDTO event) {
    }
}
