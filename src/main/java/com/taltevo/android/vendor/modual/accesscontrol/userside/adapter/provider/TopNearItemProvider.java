/*
 * Binds a door-access record into the card layout that also carries a nearby label. It sets the
 * door and company names, and cycles both the card background and the nearby label's text color
 * every four rows. A temporary-authorization button appears only for temporary-type records. The
 * adapter inflates layout() for items of viewType() and calls convert() on each bind; a click on
 * the button opens TempAuthorizeActivity with the door's identifiers and a drawable from another
 * four-step cycle.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.provider;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.customization.TempAuthorizeActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkModel;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.aclink.DoorAuthType;

/**
 * 标题: [首次使用并且附近使用]
 */
public class TopNearItemProvider extends BaseItemProvider<AclinkModel, BaseViewHolder> {
    @Override
    public int layout() {
        // convert() needs card, tv_door_name, tv_company_name, tv_nearby and tv_temp_auth in this
        // layout.
        return R.layout.ac_recycler_item_my_key_top_near;
    }

    @Override
    public void convert(BaseViewHolder helper, AclinkModel item, int position) {
        // The dto must be present, because every view below is filled from it.
        DoorAuthLiteDTO dto = item.getDto();
        helper.setText(R.id.tv_door_name, TextUtils.isEmpty(dto.getDoorName()) ? "" : dto.getDoorName());//门禁名称
        helper.setText(R.id.tv_company_name, TextUtils.isEmpty(dto.getOwnerName()) ? "" : dto.getOwnerName());//所属公司名称

        // Background and nearby color are chosen together; for example position 2 gives 2 % 4 = 2,
        // the orange card with #E4BE82 text.
        switch (position % 4) {
            case 0:
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_blue_gradient);
                helper.setTextColor(R.id.tv_nearby, Color.parseColor("#07A6F0"));
                break;
            case 1:
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_green_gradient);
                helper.setTextColor(R.id.tv_nearby, Color.parseColor("#13C2C2"));
                break;
            case 2:
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_orange_gradient);
                helper.setTextColor(R.id.tv_nearby, Color.parseColor("#E4BE82"));
                break;
            case 3:
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_black_gradient);
                helper.setTextColor(R.id.tv_nearby, Color.parseColor("#5F6370"));
                break;
        }

        // A null auth type skips the comparison and hides the button, the same result as any
        // non-temporary type.
        if (dto.getAuthType() != null) {
            if (dto.getAuthType() == DoorAuthType.TEMPERATE.getCode()) {// 临时
                helper.setVisible(R.id.tv_temp_auth, true);
                // The listener keeps the position and dto from this bind, so its launch extras
                // match the row as last bound.
                helper.setOnClickListener(R.id.tv_temp_auth, view -> {
                    int drawableRes = R.drawable.shape_bg_gradient_dark;
                    // For example position 1 gives 1 % 4 = 1, which sends the brown drawable,
                    // while the card itself is green.
                    switch (position % 4) {
                        case 0:
                            drawableRes = R.drawable.shape_bg_gradient_dark;
                            break;
                        case 1:
                            drawableRes = R.drawable.shape_bg_gradient_brown;
                            break;
                        case 2:
                            drawableRes = R.drawable.shape_bg_gradient_grey;
                            break;
                        case 3:
                            drawableRes = R.drawable.shape_bg_gradient_blue;
                            break;
                    }
                    // Null door id becomes 0 and null door name becomes an empty string; the
                    // hardware id is not defaulted.
                    TempAuthorizeActivity.actionActivity(view.getContext(),dto.getHardwareId(),dto.getDoorId() == null ? 0 : dto.getDoorId(),dto.getDoorName() == null ? "" : dto.getDoorName(),drawableRes);
                }); //临时授权按钮操作
            } else {
                // Setting GONE is required for recycled holders, which may still show the button
                // from a temporary record bound earlier.
                helper.setGone(R.id.tv_temp_auth, false);
            }
        } else {
            helper.setGone(R.id.tv_temp_auth, false);
        }


    }

    @Override
    public int viewType() {
        // Type 4, which must not clash with the 1, 2 and 3 used by the other providers.
        return 4;
    }
}
