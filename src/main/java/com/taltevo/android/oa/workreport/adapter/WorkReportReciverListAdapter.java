/*
 * Backs a RecyclerView of received work reports with one mutable list, which setData either
 * replaces or extends page by page. Each bind fills the title, the writer name with the report
 * time, and a read or unread state, and routes row taps to a single listener by adapter position.
 * setData does not notify the RecyclerView, so callers must call a notify method after it. The
 * stop-loading flag is only stored here for others to set and read.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.rest.workReport.WorkReportValDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The received work reports, page by page: each row shows the report, its writer and time; an
 * unread report shows a dot. Whether more pages can
 * be loaded is kept here for the list's scroll handling.
 */
public class WorkReportReciverListAdapter extends RecyclerView.Adapter<WorkReportReciverListAdapter.ViewHolder> {

    public interface OnWorkReportReciverListItemClickListener {
        void onWorkReportReciverListItemClick(View view, int position);
    }

    private final List<WorkReportValDTO> mData = new ArrayList<>();
    /**
     * Set by callers when no more pages remain; this adapter itself never reads it.
     */
    private boolean mStopLoadingMore;
    private OnWorkReportReciverListItemClickListener mListener;

    /** Replaces the reports with data when firstPage, else appends data. */
    public void setData(List<WorkReportValDTO> data, boolean firstPage) {
        // Example: a first page of 10 then a later page of 10 leaves 20 rows, and another
        // first-page call with 10 drops back to 10. Null data clears the list on a first page and
        // leaves it as is otherwise.
        if (firstPage) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it show in the adapter after the
     * next notify.
     */
    public List<WorkReportValDTO> getData() {
        return mData;
    }

    public boolean isStopLoadingMore() {
        return mStopLoadingMore;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        mStopLoadingMore = stopLoadingMore;
    }

    public void setOnWorkReportReciverListItemClickListener(OnWorkReportReciverListItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workreport_reciver_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkReportValDTO dto = mData.get(position);
        holder.mTvTitle.setText(dto.getReportName());
        holder.mTvApplier.setText(holder.itemView.getContext().getString(R.string.workreport_item_applier,
                dto.getApplierName() == null ? "" : dto.getApplierName(), DateUtils.getTimeWithOutYearAndMillis(dto.getReportTime())));
        Byte readStatus = dto.getReadStatus();
        // Only a positive status counts as read. Null, 0 or a negative byte show as unread, with
        // the dot visible.
        boolean read = readStatus != null && readStatus > 0;
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the dot shows.
        holder.mUnreadDot.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
        holder.mTvStatus.setText(read ? R.string.workreport_read : R.string.workreport_unread);
        // A new click listener is set on every bind. The position is looked up at click time
        // through getAdapterPosition, so a row that moved since binding still reports its current
        // index.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onWorkReportReciverListItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View mUnreadDot;
        final TextView mTvTitle;
        final TextView mTvApplier;
        final TextView mTvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            mUnreadDot = itemView.findViewById(R.id.v_workreport_unread_dot);
            mTvTitle = itemView.findViewById(R.id.tv_workreport_title);
            mTvApplier = itemView.findViewById(R.id.tv_workreport_applier);
            mTvStatus = itemView.findViewById(R.id.tv_workreport_read_status);
        }
    }
}
