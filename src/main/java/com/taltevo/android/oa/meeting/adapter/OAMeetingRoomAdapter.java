/*
 * Shows pages of meeting rooms followed by one footer row that shows the loading state. Every room
 * row is bound with the same queryDate that came in with the last setData call. Rows below the
 * list size are room rows of type 1, and the final row is a transparent LoadingHolder of type 2.
 * Pages arrive through setData and addData, clearData empties the list, and updateStatus redraws
 * only the footer.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.base.holder.LoadingHolder;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingOrderItemHolder;
import com.taltevo.rest.meeting.MeetingRoomDetailInfoDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class OAMeetingRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int COMPLETED = 0;
    public static final int LOADING = 1;
    public static final int ERROR = 2;
    public static final int LOADEND = 3;
    public static final int UNLOAD = 4;
    private List<MeetingRoomDetailInfoDTO> list;
    /**
     * Set only by setData and passed to every room row. It stays null until setData supplies a
     * value, and addData reuses whatever is stored.
     */
    private Long queryDate;
    private int status;
    private OAMeetingOrderItemHolder.OnItemClickListener lisenter;

    @IntDef({COMPLETED, LOADING, ERROR, LOADEND, UNLOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_meeting_order_item, parent, false);
            return new OAMeetingOrderItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_holder_transparent, parent, false);
            return new LoadingHolder(view, R.color.bg_transparent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OAMeetingOrderItemHolder) {
            OAMeetingOrderItemHolder itemHolder = (OAMeetingOrderItemHolder) holder;
            MeetingRoomDetailInfoDTO meetingtData = list.get(position);
            // Every room row gets the same queryDate, not a per-room value.
            itemHolder.bindData(meetingtData, queryDate);
            if (lisenter != null) {
                itemHolder.setOnItemClickListener(lisenter);
            }
        } else if (holder instanceof LoadingHolder) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            switch (status) {
                case LOADING:
                    loadingHolder.loading();
                    break;
                case ERROR:
                    loadingHolder.error();
                    break;
                case LOADEND:
                    loadingHolder.loadEnd();
                    break;
                case UNLOAD:
                    // UNLOAD and unknown values fall back to completed(), the same as the initial
                    // COMPLETED state.
                    loadingHolder.completed();
                    break;
                default:
                    loadingHolder.completed();
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        count = list != null ? count + list.size() : count;
        // Adds one row for the footer. For example, 4 rooms give 5 rows, and no rooms still give
        // 1.
        return ++count;
    }

    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0) {
            // With 4 rooms, positions 0 to 3 are room rows (type 1) and position 4 is the footer
            // (type 2).
            return position - list.size() < 0 ? 1 : 2;
        } else {
            return 2;
        }

    }

    public List<MeetingRoomDetailInfoDTO> getData() {
        return list;
    }

    public void clearData() {
        // Empties the held list in place, which is the caller's list object. Only the footer stays
        // visible. A null list is left null, and no refresh is sent in that case.
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    public void setData(List<MeetingRoomDetailInfoDTO> list , Long queryDate) {
        this.list = list;
        this.queryDate = queryDate;
        notifyDataSetChanged();
    }

    public void addData(List<MeetingRoomDetailInfoDTO> meetingDetailData) {
        if (list == null) {
            // On the first page the stored queryDate is kept, which is null if setData never ran.
            setData(meetingDetailData , queryDate);
        } else {
            // The appended rooms join the held list in place and are bound with the existing
            // queryDate.
            list.addAll(meetingDetailData);
            notifyDataSetChanged();
        }
    }

    public void updateStatus(int status) {
        this.status = status;
        // The last position is always the footer, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getStatus() {
        return status;
    }

    public void setOnItemClickLisenter(OAMeetingOrderItemHolder.OnItemClickListener lisenter) {
        this.lisenter = lisenter;
    }
}
