/*
 * Shows pages of meeting-record summaries followed by one extra footer row that shows the loading
 * state. Positions below the list size use view type 1 and the record item layout. The last
 * position uses type 2 and a transparent LoadingHolder. The caller loads pages with setData and
 * addData and reports progress with updateStatus, which redraws only the footer.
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
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingMinutesItemHolder;
import com.taltevo.rest.meeting.MeetingRecordSimpleInfoDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class OAMeetingMinutesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer states kept in status and turned into LoadingHolder calls in onBindViewHolder. Status
     * marks an int as one of these five for source-level checks only.
     */
    public static final int COMPLETED = 0;
    public static final int LOADING = 1;
    public static final int ERROR = 2;
    public static final int LOADEND = 3;
    public static final int UNLOAD = 4;
    private List<MeetingRecordSimpleInfoDTO> list;
    private int status;
    private OAMeetingMinutesItemHolder.OnItemClickListener lisenter;

    @IntDef({COMPLETED, LOADING, ERROR, LOADEND, UNLOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a record row. Any other value, which getItemViewType gives as 2, gets the
        // footer.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_meeting_minutes_item, parent, false);
            return new OAMeetingMinutesItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_holder_transparent, parent, false);
            return new LoadingHolder(view, R.color.bg_transparent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OAMeetingMinutesItemHolder) {
            OAMeetingMinutesItemHolder itemHolder = (OAMeetingMinutesItemHolder) holder;
            MeetingRecordSimpleInfoDTO meetingtData = list.get(position);
            itemHolder.bindData(meetingtData);
            if (lisenter != null) {
                itemHolder.setOnItemClickListener(lisenter);
            }
        } else if (holder instanceof LoadingHolder) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            // UNLOAD and any unknown value both show completed(). COMPLETED, which is also the
            // initial value of status, reaches completed() through the default branch.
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
        // The pre-increment adds the footer row. For example, 5 records give 6 rows with the
        // footer at position 5, and a null or empty list still gives 1 row, the footer alone.
        return ++count;
    }

    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0) {
            // A negative difference means the position falls inside the list. With 5 records,
            // positions 0 to 4 give 1 and position 5 gives 2.
            return position - list.size() < 0 ? 1 : 2;
        } else {
            return 2;
        }

    }

    public List<MeetingRecordSimpleInfoDTO> getData() {
        return list;
    }

    public void setData(List<MeetingRecordSimpleInfoDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<MeetingRecordSimpleInfoDTO> meetingDetailData) {
        if (list == null) {
            setData(meetingDetailData);
        } else {
            // addAll grows the held list in place, which is the same object first passed to
            // setData. The whole adapter is then refreshed.
            list.addAll(meetingDetailData);
            notifyDataSetChanged();
        }
    }

    public void updateStatus(int status) {
        this.status = status;
        // getItemCount() - 1 is always the footer position, so only the footer rebinds with the
        // new status.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getStatus() {
        return status;
    }

    public void setOnItemClickLisenter(OAMeetingMinutesItemHolder.OnItemClickListener lisenter) {
        this.lisenter = lisenter;
    }
}
