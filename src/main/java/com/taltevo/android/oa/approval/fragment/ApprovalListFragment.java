package com.taltevo.android.oa.approval.fragment;

import com.taltevo.android.base.BaseFragment;

/**
 * A list of approvals.
 */
public class ApprovalListFragment extends BaseFragment {
}
