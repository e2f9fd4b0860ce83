/*
 * Lists SmartCardHandlerItem titles for a ListView, reusing recycled row views; setItems swaps in
 * the given list itself and redraws.
 */
package com.taltevo.android.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.user.SmartCardHandlerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The functions of a business card, one row each.
 */
public class SmartCardExpandFunAdapter extends BaseAdapter {
    private final Context mContext;
    private List<SmartCardHandlerItem> mItems = new ArrayList<>();

    public SmartCardExpandFunAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<SmartCardHandlerItem> items) {
        // A null list becomes an empty one, so getCount never meets null.
        mItems = items == null ? new ArrayList<SmartCardHandlerItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SmartCardHandlerItem getItem(int position) {
        // Positions outside the list give null instead of throwing.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its title is set again for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_smart_card_function, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(getItem(position).getTitle());
        return convertView;
    }
}
