/*
 * Binds AesUserKeyDTO rows to the simple row layout: the door name, an expiry line and an
 * authorize control. The control shows only for key type 2, and its click calls the hosting
 * MykeyActivity with the row position.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.customization.MykeyActivity;
import com.taltevo.rest.aclink.AesUserKeyDTO;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.List;

/**
 * The user's door keys: door name and, for keys that expire, until when; a key of type 2 offers
 * its temporary authorization (MykeyActivity.authorize).
 */
public class AvailablekeyAdapter extends BaseAdapter {

    /**
     * Must be a MykeyActivity, because the authorize click casts it; any other context throws
     * ClassCastException when the control is clicked.
     */
    private final Context mContext;
    private final List<AesUserKeyDTO> mData;

    public AvailablekeyAdapter(Context context, List<AesUserKeyDTO> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public AesUserKeyDTO getItem(int position) {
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
        AesUserKeyDTO item = getItem(position);
        TextView title = convertView.findViewById(R.id.tv_row_title);
        TextView subtitle = convertView.findViewById(R.id.tv_row_subtitle);
        title.setText(item.getDoorName());
        // A null or non-positive expiry means the key has no end date and hides the line.
        // Otherwise the epoch milliseconds are printed as yyyy-MM-dd HH:mm in the device's default
        // time zone.
        if (item.getExpireTimeMs() != null && item.getExpireTimeMs() > 0) {
            subtitle.setText("有效期至：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(item.getExpireTimeMs()));
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }
        TextView authorize = convertView.findViewById(R.id.tv_auth_type);
        // Visibility is reset on every bind, so a recycled row that showed a type 2 key does not
        // keep the control.
        authorize.setVisibility(item.getKeyType() != null && item.getKeyType() == 2 ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind so that the captured position matches the row now
        // shown.
        authorize.setOnClickListener(v -> ((MykeyActivity) mContext).authorize(position));
        return convertView;
    }
}
