package com.taltevo.android.oa.base.ui;

import com.taltevo.android.base.BaseFragment;

/**
 * The base of the office (OA) pages.
 */
public class OABaseFragment extends BaseFragment {
}
