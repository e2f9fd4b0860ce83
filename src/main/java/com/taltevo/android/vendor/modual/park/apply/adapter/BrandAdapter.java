/*
 * Adapts a flat list of Item rows for a PinnedSectionListView. Rows of type 0 are letter headers,
 * which the list pins while their group scrolls, and rows of type 1 are entries. getView builds
 * every row as a plain TextView styled by its type. getPositionForSection lets an index bar jump
 * to a letter's header.
 */
package com.taltevo.android.vendor.modual.park.apply.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;
import com.taltevo.android.vendor.modual.park.model.Item;

import java.util.List;

/**
 * A list grouped by initial letter: letter headers (pinned while their group scrolls) and entries.
 */
public class BrandAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {

    public BrandAdapter(Context context, int resource, List<Item> items) {
        super(context, resource, items);
    }

    @Override
    public int getViewTypeCount() {
        // The two view types match Item's type values 0 and 1. getItemViewType returns type
        // unchecked, so any other value would break view recycling.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; the resource given to the
        // constructor is never inflated here.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        Item item = getItem(position);
        // This is 12 dp in pixels. At density 2.0 it is 24 px, and headers use a third of it
        // vertically, 8 px, so headers are slimmer than entries.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, item.type == 0 ? padding / 3 : padding, padding, item.type == 0 ? padding / 3 : padding);
        view.setBackgroundColor(item.type == 0 ? Color.parseColor("#F2F2F2") : Color.WHITE);
        view.setText(item.text);
        return view;
    }

    /**
     * The position of the header of the letter, or -1 when no group starts with it.
     */
    public int getPositionForSection(char section) {
        // The scan runs from the top, so the first matching header wins. Both sides are
        // upper-cased, so 'b' finds the header B.
        for (int i = 0; i < getCount(); i++) {
            Item item = getItem(i);
            if (item.type == 0 && item.text != null && !item.text.isEmpty()
                    && Character.toUpperCase(item.text.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }
}
