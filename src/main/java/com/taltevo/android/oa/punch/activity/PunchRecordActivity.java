package com.taltevo.android.oa.punch.activity;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The punch records screen (route attendance/punchClockRecord).
 */
public class PunchRecordActivity extends BaseFragmentActivity {
}
