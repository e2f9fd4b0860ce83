package com.taltevo.android.oa.punch.activity;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The members of one punch status.
 */
public class PunchStatusMemberActivity extends BaseFragmentActivity {
}
