/*
 * Shows the service categories under a parent as a three-column grid. Everything except the layout
 * manager comes from ServiceAllianceCategoryListFragment, reached through its launch and
 * withArguments helpers.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The service categories of a "grid" service alliance entry, in a grid of three columns.
 */
public class ServiceAllianceGridFragment extends ServiceAllianceCategoryListFragment {

    public static void actionActivity(Context context, String displayName, long type, long parentId) {
        launch(context, ServiceAllianceGridFragment.class, displayName, type, parentId);
    }

    public static ServiceAllianceGridFragment newInstance(long type, long parentId) {
        return withArguments(new ServiceAllianceGridFragment(), type, parentId);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Three columns, so seven categories fill two full rows and put one item in a third row.
        return new GridLayoutManager(getContext(), 3);
    }
}
