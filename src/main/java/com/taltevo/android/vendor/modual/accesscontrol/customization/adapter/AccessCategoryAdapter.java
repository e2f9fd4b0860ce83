/*
 * Backs a ListView of AccessCategory rows in the shared simple row layout. Each row's title is the
 * category name, and its subtitle labels the owner type. The list passed in is used directly, not
 * copied. setType decides whether any subtitles are shown at all.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCategory;
import com.taltevo.rest.aclink.AclinkValueOwnerType;

import java.util.List;

/**
 * The places (communities, enterprises) or door groups a door can be put in; places show whether they are an enterprise or a community.
 */
public class AccessCategoryAdapter extends BaseAdapter {

    private final List<AccessCategory> mData;

    /**
     * Starts at 0; only the value 1 hides every subtitle in getView.
     */
    private int mType;

    public AccessCategoryAdapter(Context context, List<AccessCategory> data) {
        mData = data;
    }

    /**
     * What the list holds: AccessGroupingActivity's TYPE_COMMUNITIES, TYPE_GROUP or
     * TYPE_COMMUNITIES_SERVER_LIST.
     */
    public void setType(int type) {
        mType = type;
        // Redraws all rows because the type changes whether every row shows its subtitle.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public AccessCategory getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_simple_row, parent, false);
        }
        AccessCategory item = getItem(position);
        TextView title = convertView.findViewById(R.id.tv_row_title);
        TextView subtitle = convertView.findViewById(R.id.tv_row_subtitle);
        title.setText(item.getName());
        // For example, with type 0 an owner type equal to the ENTERPRISE code shows 企业, any other
        // non-null code shows 项目, and a null owner type hides the line. Both branches set
        // visibility because a recycled row keeps its earlier state.
        if (mType != 1 && item.getOwerType() != null) {
            subtitle.setText(item.getOwerType().byteValue() == AclinkValueOwnerType.ENTERPRISE.getCode().byteValue() ? "企业" : "项目");
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }
        return convertView;
    }
}
