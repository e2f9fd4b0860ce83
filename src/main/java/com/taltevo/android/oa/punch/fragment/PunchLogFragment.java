package com.taltevo.android.oa.punch.fragment;

import com.taltevo.android.base.BaseFragment;

/**
 * The punch log of a day and a month.
 */
public class PunchLogFragment extends BaseFragment {
}
