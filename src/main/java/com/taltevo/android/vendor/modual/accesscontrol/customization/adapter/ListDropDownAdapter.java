/*
 * Backs a drop-down's ListView with plain strings in the simple row layout. The subtitle is always
 * hidden, and the current choice is coloured differently from the other rows.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.List;

/**
 * The choices of a drop-down filter; the chosen one is shown in the theme colour.
 */
public class ListDropDownAdapter extends BaseAdapter {

    private final List<String> mData;

    /**
     * Starts at 0, so the first entry is highlighted until setCheckItem is called; a position
     * outside the list highlights no row.
     */
    private int mCheckItemPosition;

    public ListDropDownAdapter(Context context, List<String> data) {
        mData = data;
    }

    public void setCheckItem(int position) {
        mCheckItemPosition = position;
        // Redraws all rows so the old choice loses the highlight colour and the new choice gains
        // it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_simple_row, parent, false);
        }
        String item = getItem(position);
        TextView title = convertView.findViewById(R.id.tv_row_title);
        TextView subtitle = convertView.findViewById(R.id.tv_row_subtitle);
        title.setText(item);
        // The colour is set on every bind so that a recycled row which was highlighted goes back
        // to the normal colour.
        title.setTextColor(position == mCheckItemPosition ? 0xFF2B8CF0 : 0xFF333333);
        subtitle.setVisibility(View.GONE);
        return convertView;
    }
}
