/*
 * Shows parking card requests as rows with the plate number, the creation time and a status label,
 * plus a queue-position line shown only for queued requests. getView reuses or inflates the row,
 * getHolder caches a ViewHolder in the row's tag, and ViewHolder.bindView fills it from one
 * ParkingCardRequestDTO. The adapter-wide flowMode, passed in at construction, is handed to every
 * bind. It affects only the label of succeeded requests.
 */
package com.taltevo.android.vendor.modual.park.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingCardRequestStatus;
import com.taltevo.rest.parking.ParkingRequestFlowType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScheduleAdapter extends BaseAdapter {
    /**
     * Formats creation times to the minute on a 24-hour clock, as year-month-day then hours and
     * minutes. One static instance serves all rows.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Flow type code, checked against ParkingRequestFlowType.INTELLIGENT only for succeeded
     * requests.
     */
    private Integer flowMode;
    private List<ParkingCardRequestDTO> parkingCardRequestDTOs = new ArrayList<>();

    public ScheduleAdapter(List<ParkingCardRequestDTO> parkingCardRequestDTOs, Integer flowMode) {
        this.parkingCardRequestDTOs = parkingCardRequestDTOs;
        this.flowMode = flowMode;
    }

    @Override
    public int getCount() {
        return parkingCardRequestDTOs.size();
    }

    @Override
    public ParkingCardRequestDTO getItem(int position) {
        return parkingCardRequestDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_schedule, parent, false);
        }

        ViewHolder holder = getHolder(convertView);
        ParkingCardRequestDTO cardRequestDTO = getItem(position);
        holder.bindView(cardRequestDTO, flowMode);

        return convertView;
    }

    static class ViewHolder {
        TextView tvCarNo;
        TextView tvDate;
        TextView tvStatus;
        TextView tvNumber;

        private ViewHolder(View view) {
            tvCarNo = view.findViewById(R.id.tv_car_no);
            tvDate = view.findViewById(R.id.tv_date);
            tvStatus = view.findViewById(R.id.tv_status);
            tvNumber = view.findViewById(R.id.tv_number);
        }

        /**
         * The plate, the time and the status are each written only when the DTO supplies them.
         */
        public void bindView(ParkingCardRequestDTO parkingCardRequestDTO, Integer flowMode) {
            if (!Utils.isNullString(parkingCardRequestDTO.getPlateNumber())) {
                tvCarNo.setText(parkingCardRequestDTO.getPlateNumber());
            }

            if (parkingCardRequestDTO.getCreateTime() != null) {
                tvDate.setText(DATE_FORMAT.format(parkingCardRequestDTO.getCreateTime()));
            }

            if (parkingCardRequestDTO.getStatus() != null) {
                // The raw status code goes through ParkingCardRequestStatus.fromCode. A null
                // result, or a status with no case in the switch below, writes no status text.
                ParkingCardRequestStatus status = ParkingCardRequestStatus.fromCode(parkingCardRequestDTO.getStatus());

                if (status != null) {
                    // Every listed case sets the visibility of tvNumber, because a recycled row
                    // may still carry the queue line of an earlier queued request.
                    switch (status) {
                        case AUDITING:
                            tvStatus.setText("待审核");
                            tvNumber.setVisibility(View.GONE);
                            break;
                        case PROCESSING:
                            tvStatus.setText("待办理");
                            tvNumber.setVisibility(View.GONE);
                            break;
                        case INACTIVE:
                            tvStatus.setText("已取消");
                            tvNumber.setVisibility(View.GONE);
                            break;
                        case SUCCEED:
                            // equals is called on the constant's code, so a null flowMode counts
                            // as not intelligent and shows "办理成功" instead of throwing.
                            if (ParkingRequestFlowType.INTELLIGENT.getCode().equals(flowMode)) {
                                tvStatus.setText("待付款");
                            }else {
                                tvStatus.setText("办理成功");
                            }
                            tvNumber.setVisibility(View.GONE);
                            break;
                        case QUEUEING:
                            tvStatus.setText(R.string.queueing_status);
                            // A null ranking prints as 0, giving "当前排队：0"; a ranking of 3 gives
                            // "当前排队：3".
                            tvNumber.setText("当前排队：" + (parkingCardRequestDTO.getRanking() == null ? 0 : parkingCardRequestDTO.getRanking()));
                            tvNumber.setVisibility(View.VISIBLE);
                            break;
                        case OPENED:
                            tvStatus.setText("已开通");
                            tvNumber.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        }
    }

    private ViewHolder getHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }
}
