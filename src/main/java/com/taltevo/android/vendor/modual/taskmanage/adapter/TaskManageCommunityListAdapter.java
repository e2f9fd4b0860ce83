/*
 * Backs a list of communities, one row per CommunityDTO showing its name. The list is held by
 * reference, not copied, so later changes to it show once notifyDataSetChanged is called.
 */
package com.taltevo.android.vendor.modual.taskmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

/**
 * The communities whose tasks the user manages, one row each with its name.
 */
public class TaskManageCommunityListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CommunityDTO> mList;

    public TaskManageCommunityListAdapter(Context context, List<CommunityDTO> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives. getItem
        // has no such check, so it must only see positions below this count.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CommunityDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; a recycled row just has its name
        // text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_manage_community, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_community_name)).setText(getItem(position).getName());
        return convertView;
    }
}
