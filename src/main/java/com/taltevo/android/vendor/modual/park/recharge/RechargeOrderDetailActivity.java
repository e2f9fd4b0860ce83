/*
 * Shows the details of one parking payment order as a list of key and value rows. The order
 * arrives as a JSON string in the launching intent and is parsed once in onCreate. Each field
 * becomes one row via addRow, in the order of the addRow calls.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.item.KeyValueItem;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.parking.ParkingRechargeOrderStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 订单详情: one parking payment order (given as JSON), one row a detail.
 */
public class RechargeOrderDetailActivity extends BaseFragmentActivity {

    /**
     * The order travels as a JSON string under the "data" extra, which is the key onCreate reads
     * back.
     */
    public static void actionActivity(Context context, String orderJson) {
        Intent intent = new Intent(context, RechargeOrderDetailActivity.class);
        intent.putExtra("data", orderJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_order_detail);
        setTitle("订单详情");
        ParkingRechargeOrderDTO dto = GsonHelper.fromJson(getIntent().getStringExtra("data"), ParkingRechargeOrderDTO.class);
        // If the JSON is missing or cannot be parsed, the screen keeps only its title and no rows
        // are added.
        if (dto == null) {
            return;
        }
        LinearLayout layout = findViewById(R.id.layout_order_detail);
        // One formatter serves both date rows, giving minute precision in the form "2024-01-05
        // 14:30".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // A missing status code gives a null status, and the row below then shows an empty value
        // instead of calling fromCode.
        ParkingRechargeOrderStatus status = dto.getStatus() == null ? null : ParkingRechargeOrderStatus.fromCode(dto.getStatus());
        addRow(layout, "订单号", dto.getOrderNo() == null ? "" : String.valueOf(dto.getOrderNo()));
        addRow(layout, "车牌号码", dto.getPlateNumber());
        addRow(layout, "车主", dto.getPlateOwnerName());
        // The price is formatted to two decimals before going into the price_cny string, so 12.5
        // shows as "12.50". A null price gives an empty row.
        addRow(layout, "金额", dto.getPrice() == null ? "" : getString(R.string.price_cny, new DecimalFormat("0.00").format(dto.getPrice())));
        addRow(layout, "状态", status == null ? "" : status.getDescription());
        addRow(layout, "支付时间", dto.getPaidTime() == null ? "" : format.format(dto.getPaidTime()));
        addRow(layout, "有效期至", dto.getEndPeriod() == null ? "" : format.format(dto.getEndPeriod()));
        addRow(layout, "说明", dto.getErrorDescription());
    }

    /**
     * The item's view is attached to the layout before it is bound, so rows appear top to bottom
     * in call order. A null value is shown as an empty string.
     */
    private void addRow(LinearLayout layout, String key, String value) {
        KeyValueItem item = new KeyValueItem(this);
        layout.addView(item.getView());
        item.bindData(key, value == null ? "" : value);
    }
}
