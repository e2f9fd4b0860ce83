/*
 * Hosts ResourceDefaultPageFragment inside a frame it builds in code, handing on a copy of its own
 * arguments.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

/**
 * The resource reservation entry page (router "resource-reservation/list" and "/index" as a page
 * of a tab): the resource list (ResourceDefaultPageFragment) with the route's arguments.
 */
public class ResourceTransferPageFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        // The id lets the child transaction find the frame and lets a restored child go back into
        // it.
        layout.setId(R.id.container);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager puts the old child back by itself, so adding
        // one again would stack two pages.
        if (savedInstanceState == null) {
            ResourceDefaultPageFragment page = new ResourceDefaultPageFragment();
            // A new Bundle gives the child its own copy; without arguments it gets an empty one.
            page.setArguments(getArguments() == null ? new Bundle() : new Bundle(getArguments()));
            getChildFragmentManager().beginTransaction().replace(R.id.container, page).commit();
        }
    }
}
