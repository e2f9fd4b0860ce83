/*
 * Shows a list of Item strings in an AdapterView, one row per item, with a text label and a
 * divider under every row except the last. Row views are recycled: the first time a row is built,
 * its child views are looked up once and cached in a ViewHolder stored as the view's tag. A null
 * list is treated as empty.
 */
package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.servicealliance.fragment.SimpleStringChooseFragment;

import java.util.List;

public class SimpleStringChooseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so changes to it show up at the next refresh;
     * it may be null.
     */
    private List<SimpleStringChooseFragment.Item> mStrings;

    public SimpleStringChooseAdapter(Context context, List<SimpleStringChooseFragment.Item> strings) {
        this.mContext = context;
        this.mStrings = strings;
    }

    @Override
    public int getCount() {
        if (mStrings == null) {
            return 0;
        } else {
            return mStrings.size();
        }
    }

    @Override
    public String getItem(int position) {
        // A position at or past the end gives null instead of throwing, and getView then sets null
        // text.
        if (mStrings != null && position < mStrings.size()) {
            return mStrings.get(position).string;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (mStrings == null) {
            return 0;
        } else {
            Long id = mStrings.get(position).id;
            // A null id is reported as 0, so every item without an id shares row id 0.
            if (id == null) {
                return 0;
            } else {
                return mStrings.get(position).id;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder from its tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_simple_string_choser_item, null);
            holder.tv = convertView.findViewById(R.id.simple_string_tv);
            holder.divider = convertView.findViewById(R.id.simple_string_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(getItem(position));
        // Only the last row hides its divider. The else branch must reset it to VISIBLE, or a
        // recycled view that was last would keep no divider at a new position.
        if (mStrings != null && position == mStrings.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv;
        View divider;
    }
}
