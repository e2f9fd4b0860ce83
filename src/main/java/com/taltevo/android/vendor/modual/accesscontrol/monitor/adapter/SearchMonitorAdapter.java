/*
 * A list adapter over the cameras found by a search. It reuses the real-time monitor row layout
 * and fills each row with the camera name, the owner name and a picture loaded by URL.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.rest.aclink.AclinkCameraVideoDTO;

import java.util.List;

/**
 * The cameras found by a monitor search: picture, camera name and owner, one row each, in the rows
 * of the real-time monitor list.
 */
public class SearchMonitorAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as is, so changes to it appear after notifyDataSetChanged.
     */
    private final List<AclinkCameraVideoDTO> mVideos;

    public SearchMonitorAdapter(List<AclinkCameraVideoDTO> videos) {
        mVideos = videos;
    }

    @Override
    public int getCount() {
        return mVideos.size();
    }

    @Override
    public AclinkCameraVideoDTO getItem(int position) {
        return mVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since the rows carry no stable key of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; only a fresh one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_real_time_adapter, parent, false);
        }
        AclinkCameraVideoDTO dto = getItem(position);
        TextView cameraName = convertView.findViewById(R.id.camera_name);
        TextView ownerName = convertView.findViewById(R.id.owner_name);
        cameraName.setText(dto.getName());
        // An empty name hides the text with INVISIBLE, not GONE, so the row keeps its layout.
        cameraName.setVisibility(Utils.isEmpty(dto.getName()) ? View.INVISIBLE : View.VISIBLE);
        ownerName.setText(dto.getOwnerName());
        ownerName.setVisibility(Utils.isEmpty(dto.getOwnerName()) ? View.INVISIBLE : View.VISIBLE);
        RoundedNetworkImageView image = convertView.findViewById(R.id.image);
        // The picture is set on every bind, so a recycled row never keeps the previous camera's
        // image.
        RequestManager.applyPortrait(image, R.drawable.monitor_default_bg, dto.getPicUrl());
        return convertView;
    }
}
