/*
 * Feeds a ListView of parking recharge orders. Each row is inflated once from the recharge record
 * layout, and its text views are cached in a ViewHolder stored as the view's tag. bindView then
 * copies one order's plate, status, amount, paid time and recharge type into those views. Status
 * and type codes become enum values through fromCode, and the status also picks a colored badge.
 * The two formatters are static and shared by every row.
 */
package com.taltevo.android.vendor.modual.park.recharge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.parking.ParkingRechargeOrderStatus;
import com.taltevo.rest.parking.ParkingRechargeType;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RechargeRecordAdapter extends BaseAdapter {

    private List<ParkingRechargeOrderDTO> parkingRechargeOrderDTOs = new ArrayList<>();
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");


    /**
     * Keeps the caller's list by reference in place of the empty default, so later changes to that
     * list show once the adapter is told its data changed; a null list makes getCount throw.
     */
    public RechargeRecordAdapter(List<ParkingRechargeOrderDTO> parkingRechargeOrderDTOs){
        this.parkingRechargeOrderDTOs = parkingRechargeOrderDTOs;
    }


    @Override
    public int getCount() {
        return parkingRechargeOrderDTOs.size();
    }

    @Override
    public ParkingRechargeOrderDTO getItem(int position) {
        return parkingRechargeOrderDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to the orders and shift when items
        // are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflated against the parent so its layout params apply, but with attachToRoot false
            // because the ListView adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recharge_record,parent,false);
        }
        ViewHolder viewHolder = getHolder(convertView);


        ParkingRechargeOrderDTO model = getItem(position);
        viewHolder.bindView(model);
        return convertView;
    }

    private ViewHolder getHolder(View convertView) {
        // The holder lives in the view's tag, so findViewById runs once per inflated row instead
        // of on each bind; a recycled row returns its existing holder.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if(viewHolder == null){
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    static class ViewHolder{
        TextView tvPlateNumber;
        TextView tvOrderStatus;
        TextView tvAmount;
        TextView tvRechargeTime;
        TextView tvRechargeType;
        private ViewHolder(View view){
            tvPlateNumber = view.findViewById(R.id.tv_plate_number);
            tvOrderStatus = view.findViewById(R.id.tv_order_status);
            tvAmount = view.findViewById(R.id.tv_amount);
            tvRechargeTime = view.findViewById(R.id.tv_recharge_time);
            tvRechargeType = view.findViewById(R.id.tv_recharge_type);
        }

        public void bindView(ParkingRechargeOrderDTO model) {
            if(!Utils.isNullString(model.getPlateNumber())){
                tvPlateNumber.setText(model.getPlateNumber());
            }

            // A null status, or a code that fromCode does not map, leaves the badge's previous
            // text and style in place.
            if(model.getStatus() != null){
                ParkingRechargeOrderStatus orderStatus = ParkingRechargeOrderStatus.fromCode(model.getStatus());
                if(orderStatus != null){
                    tvOrderStatus.setText(orderStatus.getDescription());
                    // Failed shows red, refunding orange and refunded blue, while paid and
                    // recharged share the light gray style; only these five statuses change the
                    // badge colors.
                    switch (orderStatus){
                        case FAILED:
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_red_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_red));
                            break;
                        case REFUNDING:
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_orange_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_orange));
                            break;
                        case REFUNDED:
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_blue_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_099));
                            break;
                        case PAID:
                        case RECHARGED:
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_gray_light_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_gray_light));
                            break;
                    }
                }

            }

            tvAmount.setText("");
            if(model.getPrice() != null){
                // DECIMAL_FORMAT drops trailing zeros and keeps at most two decimals, so a price
                // of 10 shows as 10, 12.5 as 12.5 and 3.456 as 3.46 before price_cny wraps it.
                tvAmount.setText(tvAmount.getContext().getString(R.string.price_cny,DECIMAL_FORMAT.format(model.getPrice())));
            }

            tvRechargeTime.setText("");
            if(model.getPaidTime() != null){
                // The pattern shows the paid time to the minute, with no seconds, using the shared
                // static formatter.
                tvRechargeTime.setText(DATE_FORMAT.format(model.getPaidTime()));

            }

            tvRechargeType.setText("");
            if(model.getRechargeType() != null){
                ParkingRechargeType rechargeType = ParkingRechargeType.fromCode(model.getRechargeType());
                if(rechargeType != null){
                    // Type, price and time are cleared first, so missing values leave these
                    // fields blank on a recycled row.
                    tvRechargeType.setText(rechargeType.getDescribe());
                }
            }

        }
    }
}
