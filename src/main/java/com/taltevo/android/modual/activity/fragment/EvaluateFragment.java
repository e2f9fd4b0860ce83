package com.taltevo.android.modual.activity.fragment;

import com.taltevo.android.base.BaseFragment;

/**
 * The evaluations of an activity.
 */
public class EvaluateFragment extends BaseFragment {
}
