/*
 * Feeds a ListView of rental orders using the same row layout as the parking recharge list, and
 * fills only its plate, status, amount and time views. getView inflates a row when none is
 * recycled, and getHolder caches the looked-up views in the row's tag. bindView then fills those
 * views from one order. The plate number is read from a JSON string carried in the order, and the
 * status code is mapped through SiteBillStatus.fromCode to a hard-coded label and a colored badge.
 * The total amount and creation time pass through shared static formatters.
 */
package com.taltevo.android.vendor.modual.park.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;
import com.taltevo.rest.rentalv2.SiteBillStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VIPReserveAdapter extends BaseAdapter {

    private List<RentalBriefOrderDTO> rentalBriefOrderDTOs = new ArrayList<>();
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");
    /**
     * Held from construction and handed to each bindView call.
     */
    private Context mContext;


    /**
     * The list is kept by reference, not copied; a null list makes getCount throw.
     */
    public VIPReserveAdapter(Context context,List<RentalBriefOrderDTO> rentalBriefOrderDTOs){
        this.mContext = context;
        this.rentalBriefOrderDTOs = rentalBriefOrderDTOs;
    }


    @Override
    public int getCount() {
        return rentalBriefOrderDTOs.size();
    }

    @Override
    public RentalBriefOrderDTO getItem(int position) {
        return rentalBriefOrderDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Reuses the recharge record row layout; its recharge-type view is never looked up
            // here and stays as inflated.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recharge_record,parent,false);
        }
        ViewHolder viewHolder = getHolder(convertView);


        RentalBriefOrderDTO model = getItem(position);
        viewHolder.bindView(mContext,model);
        return convertView;
    }

    private ViewHolder getHolder(View convertView) {
        // The tag holds the ViewHolder so that findViewById runs only when a row is first
        // inflated.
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
        private ViewHolder(View view){
            tvPlateNumber = view.findViewById(R.id.tv_plate_number);
            tvOrderStatus = view.findViewById(R.id.tv_order_status);
            tvAmount = view.findViewById(R.id.tv_amount);
            tvRechargeTime = view.findViewById(R.id.tv_recharge_time);
        }

        /**
         * 待审批、待支付：红色
         * 待使用、使用中：蓝色
         * 已完成、已退款、已取消：灰色
         * 欠费：橙色
         */
        public void bindView(Context context, RentalBriefOrderDTO model) {
            // customObject is a JSON string and only its plateNumber key is read; optString gives
            // an empty string when the key is missing, which blanks the view.
            String customObject = model.getCustomObject();
            if(!Utils.isNullString(customObject)){
                try {
                    JSONObject jsonObject = new JSONObject(customObject);
                    String plateNumber  = jsonObject.optString("plateNumber");
                    tvPlateNumber.setText(plateNumber);
                } catch (JSONException e) {
                    // On malformed JSON the trace is printed and the plate view keeps whatever
                    // text it had, since nothing is set on this path.
                    e.printStackTrace();
                }
            }else{
                // When Utils.isNullString reports the string as null-like, the plate is cleared so
                // a recycled row shows no earlier plate.
                tvPlateNumber.setText("");
            }

            // A null status, or a code for which fromCode returns null, skips the switch and
            // leaves the badge as it was.
            if(model.getStatus() != null){
                SiteBillStatus orderStatus = SiteBillStatus.fromCode(model.getStatus());
                if(orderStatus != null){
                    // Each case sets text, background and text color together, so a handled status
                    // never mixes its label with another status's style. Labels come from fixed
                    // strings, not from the enum: SUCCESS gets the waiting-for-use label and FAIL
                    // the cancelled label.
                    switch (orderStatus){
                        case APPROVING:
                            tvOrderStatus.setText("待审批");
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_red_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_red));
                            break;
                        case PAYINGFINAL:
                            tvOrderStatus.setText("待支付");
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_red_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_red));
                            break;
                        case SUCCESS:
                            tvOrderStatus.setText("待使用");
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_blue_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_099));
                            break;

                        case IN_USING:
                            tvOrderStatus.setText("使用中");
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_blue_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_099));
                            break;

                        case COMPLETE:
                            tvOrderStatus.setText("已完成");
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_gray_light_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_gray_light));
                            break;
                        case FAIL:
                            tvOrderStatus.setText("已取消");
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_gray_light_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_gray_light));
                            break;

                        case REFUNDED:
                            tvOrderStatus.setText("已退款");
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_gray_light_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_gray_light));
                            break;
                        case OWING_FEE:
                            tvOrderStatus.setText("欠费");
                            tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_orange_with_stroke_small_radius);
                            tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(),R.color.sdk_color_orange));
                            break;
                    }
                }

            }

            if(model.getTotalAmount() != null){
                // Same formatting as the recharge list, with at most two decimals and trailing
                // zeros dropped, so a total of 88.50 shows as 88.5 and 100 as 100.
                tvAmount.setText(tvAmount.getContext().getString(R.string.price_cny,DECIMAL_FORMAT.format(model.getTotalAmount())));
            }

            if(model.getCreateTime() != null){
                // The creation time, not a paid time, fills the time view, formatted to the
                // minute.
                tvRechargeTime.setText(DATE_FORMAT.format(model.getCreateTime()));

            }


        }
    }
}
