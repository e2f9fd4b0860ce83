package com.taltevo.android.oa.approval.activity;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Edits an approval.
 */
public class OAApprovalEditActivity extends BaseFragmentActivity {
}
