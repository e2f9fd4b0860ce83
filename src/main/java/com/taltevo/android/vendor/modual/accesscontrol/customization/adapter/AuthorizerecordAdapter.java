/*
 * Binds each DoorAuthDTO to the simple row layout. The title holds the grantee's nickname and
 * phone, and the subtitle holds the door name. The adapter reuses recycled rows when the list
 * offers one.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.aclink.DoorAuthDTO;

import java.util.List;

/**
 * The authorisations the user gave: who (name, phone) and which door.
 */
public class AuthorizerecordAdapter extends BaseAdapter {

    private final List<DoorAuthDTO> mData;

    public AuthorizerecordAdapter(Context context, List<DoorAuthDTO> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public DoorAuthDTO getItem(int position) {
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
        DoorAuthDTO item = getItem(position);
        TextView title = convertView.findViewById(R.id.tv_row_title);
        TextView subtitle = convertView.findViewById(R.id.tv_row_subtitle);
        // A missing nickname becomes empty text. The phone is added after two spaces only when it
        // is present. So a null nickname with phone 123 gives "  123", and if both are null the
        // title is empty.
        String who = item.getNickname() == null ? "" : item.getNickname();
        title.setText(item.getPhone() == null ? who : who + "  " + item.getPhone());
        subtitle.setText(item.getDoorName());
        return convertView;
    }
}
