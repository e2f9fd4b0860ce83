/*
 * Feeds a PinnedSectionListView with a flat list of WarningItem rows of two kinds. Type 0 is a
 * section header that shows item.text. Type 1 is an exception record whose dto fills the same
 * image, type, camera, door access and time fields as ExceptionReminderAdapter. getItemViewType
 * reads the type straight from each item. getView inflates the matching layout only when no
 * recycled view is passed, and keeps that view's holder in its tag. The pinned check treats 0 as
 * pinned, which matches the header type.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.ExceptionType;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.WarningItem;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.aclink.AclinkExceptionDTO;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ExceptionWarningAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * ListView requires every value from getItemViewType to be below this count, so item types are
     * limited to 0 and 1.
     */
    private static final int VIEW_TYPE_COUNT = 2;

    private SimpleDateFormat FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Stored by reference; every count, item and view lookup reads this list directly.
     */
    private List<WarningItem> items;

    public ExceptionWarningAdapter(List<WarningItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WarningItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // True only for an argument of 0, the same value getView treats as a header.
        return position==0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        WarningItem item = getItem(position);
        // ListView only passes a convertView created for the same view type, so the tag cast in
        // each holder getter matches the layout.
        switch (type) {
            case 0:
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_exception_reminder_header, parent, false);
                }
                GroupViewHolder groupViewHolder = getGroupHolder(convertView);
                groupViewHolder.textView.setText(item.text);
                break;
            case 1:
                if (convertView == null) {
                    convertView =LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_exception_reminder_adapter, parent, false);
                }
                ChildViewHolder childViewHolder = getChildHolder(convertView);

                // Child rows need a non-null dto because every field below reads from it. Header
                // rows use only text.
                AclinkExceptionDTO dto = item.dto;

                RequestManager.applyPortrait(childViewHolder.image, dto.getImgUrl());

                // Each field is set in both branches because a recycled child view would otherwise
                // keep the previous row's text and visibility. A null type code or an empty
                // description hides the label.
                Byte exceptionType = dto.getExceptionType();
                if (exceptionType != null) {
                    String description = ExceptionType.fromCode(exceptionType).getDescription();
                    if (!Utils.isNullString(description)) {
                        childViewHolder.type.setText(description);
                        childViewHolder.type.setVisibility(View.VISIBLE);
                    } else {
                        childViewHolder.type.setVisibility(View.GONE);
                    }
                } else {
                    childViewHolder.type.setVisibility(View.GONE);
                }

                String cameraName = dto.getCameraName();
                if (!Utils.isNullString(cameraName)) {
                    childViewHolder.cameraName.setText(cameraName);
                    childViewHolder.cameraName.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.cameraName.setVisibility(View.GONE);
                }

                String ownerName = dto.getDoorAccessName();
                if (!Utils.isNullString(ownerName)) {
                    childViewHolder.ownerName.setText(ownerName);
                    childViewHolder.ownerName.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.ownerName.setVisibility(View.GONE);
                }

                // The Date's milliseconds are boxed into a Long for SimpleDateFormat, which
                // formats a Number as epoch milliseconds. A record created at 09:30 shows "09:30".
                Long createTime = dto.getCreateTime() != null ? dto.getCreateTime().getTime() : null;
                if (createTime != null) {
                    childViewHolder.duration.setText(FORMAT.format(createTime));
                    childViewHolder.duration.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.duration.setVisibility(View.GONE);
                }
                break;
            default:
                return null;
        }
        return convertView;
    }

    /**
     * The holder is created once for each inflated view and stored in its tag, so the findViewById
     * lookups run only the first time that view is bound.
     */
    private GroupViewHolder getGroupHolder(View convertView) {
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private ChildViewHolder getChildHolder(View convertView) {
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    static class GroupViewHolder {
        TextView textView;

        private GroupViewHolder(View itemView) {
            // The header layout has to contain a TextView with the platform id text1, since the
            // header text is written there.
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    static class ChildViewHolder {
        NetworkImageView image;
        TextView type;
        TextView cameraName;
        TextView ownerName;
        TextView duration;

        private ChildViewHolder(View itemView) {
            image = itemView.findViewById(R.id.image);
            type = itemView.findViewById(R.id.type);
            cameraName = (TextView) itemView.findViewById(R.id.camera_name);
            ownerName = (TextView) itemView.findViewById(R.id.owner_name);
            duration = itemView.findViewById(R.id.duration);
        }
    }
}
