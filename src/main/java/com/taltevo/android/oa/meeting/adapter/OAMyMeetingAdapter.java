/*
 * Shows a user's meetings as one list, optionally split by a bottom button row, with a loading
 * footer at the end. When btnStatus is anything but HIDE_RECORD_MEETING_BTN, the button row sits
 * at position unFinishSize, with the first unFinishSize items before it and the rest after it.
 * When the button row is hidden, items run straight into the footer. setUnFinishData fixes where
 * the split falls, addData appends items after it, updateStatus redraws the footer, and
 * setBootomViewStatus adds or removes the button row.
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
import com.taltevo.android.oa.meeting.adapter.holder.OAMyMeetingBottomHolder;
import com.taltevo.android.oa.meeting.adapter.holder.OAMyMeetingHolder;
import com.taltevo.rest.meeting.MeetingReservationSimpleDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class OAMyMeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int COMPLETED = 0;
    public static final int LOADING = 1;
    public static final int ERROR = 2;
    public static final int LOADEND = 3;
    public static final int UNLOAD = 4;
    /**
     * Values for btnStatus, passed to the bottom holder as they are. Only HIDE_RECORD_MEETING_BTN
     * changes the row layout; the other two both keep the button row.
     */
    public static final int SHOW_RECORD_MEETING_BTN = 0;
    public static final int HIDE_RECORD_MEETING_BTN = 1;
    public static final int SHOW_AND_UPDATE_BTN_TEXT = 2;
    private List<MeetingReservationSimpleDTO> list;
    private int status;
    /**
     * Starts as SHOW_RECORD_MEETING_BTN, so the button row is present until it is hidden.
     */
    private int btnStatus = 0;
    private OAMyMeetingBottomHolder.OnLoadingHistoryListener loadingHistoryListener;
    private OAMyMeetingHolder.OnItemClickListener onItemClickListener;
    /**
     * The number of leading list items placed before the button row. Besides setUnFinishData it
     * can be written through setUnFinishSize or directly, and neither of those refreshes the rows.
     */
    public int unFinishSize;

    @IntDef({COMPLETED, LOADING, ERROR, LOADEND, UNLOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a meeting item and type 2 the loading footer. Any other value, which
        // getItemViewType gives as 3, is the bottom button row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_my_meeting_item, parent, false);
            return new OAMyMeetingHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_holder_transparent, parent, false);
            return new LoadingHolder(view, R.color.bg_transparent);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_my_meeting_bootom_item, parent, false);
            return new OAMyMeetingBottomHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OAMyMeetingHolder) {
            // Adapter positions after the button row are one higher than list indexes, so the
            // position is converted before list.get.
            position = getListPosition(position);
            OAMyMeetingHolder itemHolder = (OAMyMeetingHolder) holder;
            MeetingReservationSimpleDTO meetingtData = list.get(position);
            itemHolder.bindData(meetingtData);
            if (onItemClickListener != null) {
                itemHolder.setOnItemClickListener(onItemClickListener);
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
                    // Only this adapter's UNLOAD state calls completedAndHideLoading. COMPLETED
                    // and unknown values fall to completed().
                    loadingHolder.completedAndHideLoading();
                    break;
                default:
                    loadingHolder.completed();
                    break;
            }
        } else if (holder instanceof OAMyMeetingBottomHolder) {
            OAMyMeetingBottomHolder bottomHolder = (OAMyMeetingBottomHolder) holder;
            bottomHolder.bindData(btnStatus);
            if (loadingHistoryListener != null) {
                bottomHolder.setOnLoadingHistoryLisenter(loadingHistoryListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        count = list != null ? count + list.size() : count;
        ++count;
        // Adds one row for the footer and one more for the button row unless it is hidden. For
        // example, 5 items give 7 rows while the button shows and 6 while it is hidden.
        return btnStatus != HIDE_RECORD_MEETING_BTN ? ++count : count;
    }

    @Override
    public int getItemViewType(int position) {
        int size = 0;
        size = list == null ? size : list.size();
        if (btnStatus != HIDE_RECORD_MEETING_BTN) {
            // Trace with 5 items and unFinishSize 3: positions 0 to 2 give 1, position 3 gives the
            // button row, positions 4 and 5 give 1 for list items 3 and 4, and position 6 gives
            // the footer. With no items, position 0 is the button row and position 1 the footer.
            if (position < unFinishSize) {
                return 1;
            } else if (position == unFinishSize) {
                return 3;
            } else if (position <= size) {
                return 1;
            } else if (position == size + 1) {
                return 2;
            } else {
                return 3;
            }
        } else {
            // With the button hidden, items fill positions 0 to size-1 and the footer sits at
            // size. A null or empty list shows only the footer at position 0.
            if (list != null && size > 0) {
                if (position < size) {
                    return 1;
                } else if (position == size) {
                    return 2;
                } else {
                    return 3;
                }
            } else {
                if (position == 0) {
                    return 2;
                } else {
                    return 3;
                }
            }
        }
    }

    /**
     * Valid only for item positions. While the button row shows, positions past unFinishSize drop
     * by one; with unFinishSize 3, position 4 maps to list index 3.
     */
    private int getListPosition(int position) {
        if (btnStatus != HIDE_RECORD_MEETING_BTN) {
            if (position < unFinishSize) {
                return position;
            } else {
                return position - 1;
            }
        } else {
            return position;
        }
    }

    public void setFinishedData(List<MeetingReservationSimpleDTO> list) {
        // unFinishSize is left as it was, so the button row keeps the same position count from the
        // top of the new list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setUnFinishData(List<MeetingReservationSimpleDTO> list) {
        this.list = list;
        // The whole new list counts as lying before the button row, so items added later with
        // addData land after it.
        this.unFinishSize = list == null ? 0 : list.size();
        notifyDataSetChanged();
    }

    public List<MeetingReservationSimpleDTO> getData() {
        return list;
    }

    public void addData(List<MeetingReservationSimpleDTO> meetingDetailData) {
        if (list == null) {
            setFinishedData(meetingDetailData);
        } else {
            // Appends to the held list, which is the caller's object. unFinishSize is unchanged,
            // so the new items follow the button row.
            list.addAll(meetingDetailData);
            notifyDataSetChanged();
        }
    }

    public void updateStatus(int status) {
        this.status = status;
        // The last position is the footer in both layouts, so only the footer rebinds.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getStatus() {
        return status;
    }

    public void setBootomViewStatus(int btnStatus) {
        this.btnStatus = btnStatus;
        // Changing btnStatus can add or remove a row, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public int getBtnStatus() {
        return btnStatus;
    }

    public void setOnLoadingHistoryListener(OAMyMeetingBottomHolder.OnLoadingHistoryListener listener) {
        this.loadingHistoryListener = listener;
    }

    public void setOnItemClickListener(OAMyMeetingHolder.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setUnFinishSize(int unFinishSize) {
        // Sends no notification, so rows do not move until a data setter or setBootomViewStatus
        // refreshes the list.
        this.unFinishSize = unFinishSize;
    }
}
