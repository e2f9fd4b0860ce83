package com.taltevo.android.oa.workreport.fragment;

import com.taltevo.android.base.BaseFragment;

/**
 * Writes a work report.
 */
public class WorkReportWriteReportFragment extends BaseFragment {
}
