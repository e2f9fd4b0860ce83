/*
 * Backs the list in the "more" popup: each row inflates item_choose_more as a TextView and shows
 * one button's name, and the row position also serves as its id. The button list is kept by
 * reference.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.flow.FlowButtonDTO;

import java.util.List;

/**
 * The buttons of a flow case that do not fit the bottom bar, listed in its "more" popup.
 */
public class ChooseMoreAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<FlowButtonDTO> mButtons;

    public ChooseMoreAdapter(Context context, List<FlowButtonDTO> buttons) {
        mContext = context;
        mButtons = buttons;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup shows no rows instead of failing.
        return mButtons == null ? 0 : mButtons.size();
    }

    @Override
    public FlowButtonDTO getItem(int position) {
        // Reached through getView for positions below getCount, so the list is non-null here.
        return mButtons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast requires the root of item_choose_more to be
        // a TextView.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_choose_more, parent, false));
        textView.setText(getItem(position).getButtonName());
        return textView;
    }
}
