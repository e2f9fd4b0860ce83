/*
 * Binds a list of exception records to RecyclerView rows. Each row shows an image, a type
 * description, a camera name, a door access name and the creation time as hours and minutes. Each
 * text field is hidden when its value is missing and shown with the value otherwise. Row clicks
 * are reported by adapter position through an optional OnItemClickListener, which has to be set
 * before the row holders are created.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.ExceptionType;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.aclink.AclinkExceptionDTO;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ExceptionReminderAdapter extends RecyclerView.Adapter<ExceptionReminderAdapter.ViewHolder> {

    /**
     * A 24-hour pattern with no date part, so a record created at 14:05 on any day shows "14:05".
     */
    private SimpleDateFormat FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

    private List<AclinkExceptionDTO> mDTOs;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stores the given list by reference. getItemCount and onBindViewHolder read it directly, so
     * changes to it appear only after the caller notifies this adapter.
     */
    public ExceptionReminderAdapter(List<AclinkExceptionDTO> DTOs) {
        this.mDTOs = DTOs;
    }

    /**
     * Only holders created after this call get a click handler, so it should be called before the
     * list is first laid out.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_exception_reminder_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every field below is set in both its shown and hidden branches because holders are
        // recycled. A row filled earlier would otherwise keep its old text and visibility.
        AclinkExceptionDTO dto = this.mDTOs.get(position);

        RequestManager.applyPortrait(holder.image, dto.getImgUrl());

        Byte exceptionType = dto.getExceptionType();
        // A null type code or an empty description hides the type label.
        if (exceptionType != null) {
            String description = ExceptionType.fromCode(exceptionType).getDescription();
            if (!Utils.isNullString(description)) {
                holder.type.setText(description);
                holder.type.setVisibility(View.VISIBLE);
            } else {
                holder.type.setVisibility(View.GONE);
            }
        } else {
            holder.type.setVisibility(View.GONE);
        }

        String cameraName = dto.getCameraName();
        if (!Utils.isNullString(cameraName)) {
            holder.cameraName.setText(cameraName);
            holder.cameraName.setVisibility(View.VISIBLE);
        } else {
            holder.cameraName.setVisibility(View.GONE);
        }

        String ownerName = dto.getDoorAccessName();
        if (!Utils.isNullString(ownerName)) {
            holder.ownerName.setText(ownerName);
            holder.ownerName.setVisibility(View.VISIBLE);
        } else {
            holder.ownerName.setVisibility(View.GONE);
        }

        // The Date's millisecond value is boxed into a Long. SimpleDateFormat.format accepts a
        // Number as milliseconds since the epoch.
        Long createTime = dto.getCreateTime() != null ? dto.getCreateTime().getTime() : null;
        if (createTime != null) {
            holder.duration.setText(FORMAT.format(createTime));
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            holder.duration.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDTOs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private NetworkImageView image;
        private TextView type;
        private TextView cameraName;
        private TextView ownerName;
        private TextView duration;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            type = itemView.findViewById(R.id.type);
            cameraName = (TextView) itemView.findViewById(R.id.camera_name);
            ownerName = (TextView) itemView.findViewById(R.id.owner_name);
            duration = itemView.findViewById(R.id.duration);

            // The outer check decides, when the holder is created, whether the row is clickable at
            // all. The inner check re-reads the field at click time, so clearing the listener
            // later stops callbacks. If the row is no longer bound, getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(getAdapterPosition());
                        }
                    }
                });
            }
        }
    }
}
