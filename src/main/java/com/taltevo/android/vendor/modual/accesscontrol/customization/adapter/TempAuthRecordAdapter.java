/*
 * Binds temporary door-authorization records to recycler rows through the quick-adapter base
 * class, which calls convert once per shown item with a holder for the row layout. Each row shows
 * the door, the grantee and the start time to the minute, plus a status label whose text and color
 * come from comparing the status byte with the valid code.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.aclink.DoorAuthDTO;
import com.taltevo.rest.aclink.DoorAuthStatus;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * desc: 临时授权记录的列表
 */
public class TempAuthRecordAdapter extends BaseQuickAdapter<DoorAuthDTO, BaseViewHolder> {
    /**
     * One formatter per adapter, fixed to the US locale so digits and separators don't change with
     * the device language.
     */
    private final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public TempAuthRecordAdapter(@Nullable List<DoorAuthDTO> data) {
        super(R.layout.ac_recycler_item_temp_auth_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorAuthDTO item) {
        // Status mapping: a null status gives empty text in light gray, the valid code gives "有效"
        // in light gray, and any other code gives "已失效" in orange. The time column shows
        // getValidFromMs, the moment the grant starts.
        helper.setText(R.id.tv_door_name, "授权门禁：" + (Utils.isNullString(item.getDoorName()) ? "" : item.getDoorName()))
                .setText(R.id.tv_status, item.getStatus() == null ? "" : item.getStatus().byteValue() == DoorAuthStatus.VALID.getCode() ? "有效" : "已失效")
                .setTextColor(R.id.tv_status, item.getStatus() == null ? ContextCompat.getColor(helper.itemView.getContext(), R.color.sdk_color_gray_light) :
                        item.getStatus().byteValue() == DoorAuthStatus.VALID.getCode() ? ContextCompat.getColor(helper.itemView.getContext(), R.color.sdk_color_gray_light) :
                                ContextCompat.getColor(helper.itemView.getContext(), R.color.sdk_color_orange))
                .setText(R.id.tv_nick_name, "授权给：" + (Utils.isNullString(item.getNickname()) ? "" : item.getNickname()))
                .setText(R.id.tv_create_time, FORMAT.format(item.getValidFromMs()));
    }
}
