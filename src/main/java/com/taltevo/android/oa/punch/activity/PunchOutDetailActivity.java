package com.taltevo.android.oa.punch.activity;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The detail of an out-of-office punch.
 */
public class PunchOutDetailActivity extends BaseFragmentActivity {
}
