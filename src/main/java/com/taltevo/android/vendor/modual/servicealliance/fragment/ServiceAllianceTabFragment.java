/*
 * Shows the service categories under a parent one per row. It adds only a launcher and a factory
 * to ServiceAllianceCategoryListFragment and keeps the inherited layout manager.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;


/**
 * The service categories of a "tab" service alliance entry, one per row.
 */
public class ServiceAllianceTabFragment extends ServiceAllianceCategoryListFragment {

    public static void actionActivity(Context context, String displayName, long type, long parentId) {
        launch(context, ServiceAllianceTabFragment.class, displayName, type, parentId);
    }

    public static ServiceAllianceTabFragment newInstance(long type, long parentId) {
        return withArguments(new ServiceAllianceTabFragment(), type, parentId);
    }
}
