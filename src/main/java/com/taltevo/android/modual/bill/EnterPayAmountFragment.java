package com.taltevo.android.modual.bill;

import com.taltevo.android.base.BaseFragment;

/**
 * Enters the amount of a bill to pay.
 */
public class EnterPayAmountFragment extends BaseFragment {
}
