/*
 * Adapts a list of lease projects for a list view. It inflates item_lease_project as a single
 * TextView per row and fills it with the project name.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;

import java.util.List;

/**
 * The lease projects, one row each with the project's name.
 */
public class AllLeaseProjectAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The caller's list is held, not copied, so changes to it show after notifyDataSetChanged. A
     * null list gives an empty adapter.
     */
    private final List<LeaseProjectDTO> mProjects;

    public AllLeaseProjectAdapter(Context context, List<LeaseProjectDTO> projects) {
        mContext = context;
        mProjects = projects;
    }

    @Override
    public int getCount() {
        return mProjects == null ? 0 : mProjects.size();
    }

    @Override
    public LeaseProjectDTO getItem(int position) {
        return mProjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The cast relies on item_lease_project's root being a
        // TextView.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_lease_project, parent, false));
        textView.setText(getItem(position).getName());
        return textView;
    }
}
