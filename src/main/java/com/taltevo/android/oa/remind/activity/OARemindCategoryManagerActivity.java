package com.taltevo.android.oa.remind.activity;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Manages the reminder categories.
 */
public class OARemindCategoryManagerActivity extends BaseFragmentActivity {
}
