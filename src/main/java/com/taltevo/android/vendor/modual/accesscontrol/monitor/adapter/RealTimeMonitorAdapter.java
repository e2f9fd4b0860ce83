/*
 * Feeds a RecyclerView of camera videos: position 0 is a fixed header and every later position
 * shows one AclinkCameraVideoDTO from the list given to the constructor. getItemViewType and
 * getItemCount add that header slot and onBindViewHolder subtracts it again, so the list index is
 * the adapter position minus one. Item rows show the camera name, owner name and picture. A click
 * reports the adapter position to the OnItemClickListener, which must be set before rows are
 * created.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.rest.aclink.AclinkCameraVideoDTO;

import java.util.List;

public class RealTimeMonitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, and must be non-null because getItemCount reads its size.
     */
    private List<AclinkCameraVideoDTO> mVideos;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two view types from getItemViewType reach this switch. Header and item rows
        // inflate separate layouts without attaching to the parent, as RecyclerView requires.
        switch (viewType){
            case TYPE_HEADER:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_real_time_adapter_header, parent ,false);
                return new HeaderViewHolder(view);
            }
            case TYPE_ITEM:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_real_time_adapter, parent ,false);
                return new ViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            // Shifts by one for the header: adapter position 3 binds mVideos.get(2).
            AclinkCameraVideoDTO aclinkCameraVideoDTO = mVideos.get(position - 1);

            String cameraName = aclinkCameraVideoDTO.getName();
            // Both branches set visibility because holders are recycled and would otherwise keep a
            // stale state. INVISIBLE keeps the row's layout space when a name is empty.
            if (!Utils.isEmpty(cameraName)){
                ((ViewHolder) holder).cameraName.setText(cameraName);
                ((ViewHolder) holder).cameraName.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder) holder).cameraName.setVisibility(View.INVISIBLE);
            }

            String ownerName = aclinkCameraVideoDTO.getOwnerName();

            if (!Utils.isEmpty(ownerName)){
                ((ViewHolder) holder).ownerName.setText(ownerName);
                ((ViewHolder) holder).ownerName.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder) holder).ownerName.setVisibility(View.INVISIBLE);
            }
            // Passes the picture URL together with monitor_default_bg to
            // RequestManager.applyPortrait for the row image.
            RequestManager.applyPortrait(((ViewHolder) holder).image, R.drawable.monitor_default_bg, aclinkCameraVideoDTO.getPicUrl());

        }else if (holder instanceof HeaderViewHolder){

        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still gives a count of 1 and shows the
        // header alone.
        return mVideos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return TYPE_HEADER;
        }else{
            return TYPE_ITEM;
        }
    }

    public RealTimeMonitorAdapter(List<AclinkCameraVideoDTO> mVideos) {
        this.mVideos = mVideos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView cameraName;
        private RoundedNetworkImageView image;
        private TextView ownerName;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            cameraName = (TextView) view.findViewById(R.id.camera_name);
            ownerName = (TextView) view.findViewById(R.id.owner_name);
            // The listener is read when the holder is built, so setOnItemClickListener must run
            // before rows are created; holders built earlier get no click handler. The inner null
            // check covers the listener being set to null later.
            if(mOnItemClickListener!=null){
                view.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if(mOnItemClickListener!=null){
                            // The reported position counts the header, so the matching index into
                            // mVideos is this value minus one.
                            mOnItemClickListener.onItemClick(getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Read by each ViewHolder constructor and on each click; while null, rows ignore clicks.
     */
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
