/*
 * A plain forwarder to the enterprise detail screen, holding no state.
 */
package com.taltevo.android.modual.address;

import android.content.Context;

import com.taltevo.android.modual.address.fragment.EnterpriseDetailFragment;

/**
 * Opens the detail of a company address: the enterprise detail screen.
 */
public class StandardCompanyAddressDetailActivity {

    public static void actionActivity(Context context, Long enterpriseId) {
        // A null enterprise id is passed on as 0L.
        EnterpriseDetailFragment.actionActivity(context, enterpriseId == null ? 0L : enterpriseId);
    }
}
