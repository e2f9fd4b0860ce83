package com.taltevo.android.oa.workreport.fragment;

import com.taltevo.android.base.BaseFragment;

/**
 * The list of work reports the user wrote.
 */
public class WorkReportReporterListFragment extends BaseFragment {
}
