/*
 * Shows door-opening log entries in a RecyclerView through BaseQuickAdapter, which inflates the
 * given item layout and calls convert for each AclinkLogDTO. convert turns the event type, the
 * door and organization names, the authorization type and the log time into the row's four text
 * fields.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.aclink.AclinkLogDTO;
import com.taltevo.rest.aclink.AclinkLogEventType;
import com.taltevo.rest.aclink.DoorAuthType;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 开门记录列表
 */
public class OpenDoorRecordAdapter extends BaseQuickAdapter<AclinkLogDTO, BaseViewHolder> {

    /**
     * Log time is shown to the minute; Locale.US keeps the digits ASCII.
     */
    private final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public OpenDoorRecordAdapter(@Nullable List<AclinkLogDTO> data) {
        super(R.layout.ac_recycler_item_open_door_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AclinkLogDTO item) {

        // 开门方式
        String openMethod = "";
        // The null result of fromCode is checked before the switch because switching on a null
        // enum throws NullPointerException.
        if(item.getEventType() != null && AclinkLogEventType.fromCode(item.getEventType()) != null) {
            // fromCode returns null for an unknown code, which is skipped above like a missing
            // one. Known codes not listed here leave the method text empty.
            switch (AclinkLogEventType.fromCode(item.getEventType())) {
                case PHONE_BLE_OPEN:
                    openMethod = "蓝牙开门";
                    break;
                case PHONE_QR_OPEN:
                    openMethod = "扫码开门";
                    break;
                case PHONE_REMOTE_OPEN:
                    openMethod = "远程开门";
                    break;
                case FACE_OPEN:
                    openMethod = "人脸开门";
                    break;
            }
        }

        // 门禁信息
        String info = "";
        // The organization is added in parentheses only when a door name exists; with no door name
        // the field stays empty even if an organization is known.
        if(!Utils.isNullString(item.getDoorName())){
            info = item.getDoorName();
            if(!Utils.isNullString(item.getOrganizationName())){
                info += "(" + item.getOrganizationName() + ")";
            }
        }

        // Only the FOREVER auth code counts as a regular grant. Any other non-null code is shown
        // as temporary, and a null one as not authorized.
        helper
                .setText(R.id.tv_info, info)
                .setText(R.id.tv_auth_type, item.getAuthType() == null ?
                        "未授权" :
                        item.getAuthType().byteValue() == DoorAuthType.FOREVER.getCode() ?
                                "常规授权" : "临时授权")
                .setText(R.id.tv_open_method, openMethod)
                .setText(R.id.tv_open_door_time, FORMAT.format(item.getLogTime()));

    }

}
