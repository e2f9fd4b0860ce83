package com.taltevo.android.oa.approval.fragment;

import com.taltevo.android.base.BaseFragment;

/**
 * The approval tasks of the user.
 */
public class MyApprovalTaskFragment extends BaseFragment {
}
