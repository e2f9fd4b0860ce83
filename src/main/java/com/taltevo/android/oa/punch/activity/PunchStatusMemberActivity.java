package com.taltevo.android.oa.punch.activity;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.techpark.punch.ListPunchStatusMembersResponse;
import org.greenrobot.eventbus.Subscribe;

/**
 * The members of one punch status.
 */
public class PunchStatusMemberActivity extends BaseFragmentActivity {

    @Subscribe
    public void getListPunchStatusMembersResponse(ListPunchStatusMembersResponse event) {
    }
}
