/*
 * Shows the service categories under a parent as a four-column grid. Only the layout manager
 * differs from ServiceAllianceCategoryListFragment, and launching and arguments go through its
 * helpers.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The service categories of a "icontab" service alliance entry, in a grid of four columns.
 */
public class ServiceAllianceIconTabFragment extends ServiceAllianceCategoryListFragment {

    public static void actionActivity(Context context, String displayName, long type, long parentId) {
        launch(context, ServiceAllianceIconTabFragment.class, displayName, type, parentId);
    }

    public static ServiceAllianceIconTabFragment newInstance(long type, long parentId) {
        return withArguments(new ServiceAllianceIconTabFragment(), type, parentId);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four columns, so ten categories fill two rows of four and a third row of two.
        return new GridLayoutManager(getContext(), 4);
    }
}
