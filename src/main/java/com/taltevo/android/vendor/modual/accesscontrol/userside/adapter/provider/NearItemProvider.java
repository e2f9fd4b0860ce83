/*
 * Binds one door-access record from an AclinkModel into a card row. It shows the door and company
 * names, a card background and nearby-label color that cycle every four rows, and a
 * temporary-authorization button only for temporary-type records. The adapter inflates layout()
 * for each item of viewType() and calls convert() on every bind. Clicking the button opens
 * TempAuthorizeActivity with the door's identifiers and a drawable from a second four-step cycle.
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
 * 标题: [附近使用]
 */
public class NearItemProvider extends BaseItemProvider<AclinkModel, BaseViewHolder> {
    @Override
    public int layout() {
        // convert() looks up card, tv_door_name, tv_company_name, tv_nearby and tv_temp_auth in
        // this layout, so it must contain all five views.
        return R.layout.ac_recycler_item_my_key_near;
    }

    @Override
    public void convert(BaseViewHolder helper, AclinkModel item, int position) {
        // item.getDto() must not be null, since every field below is read through it.
        DoorAuthLiteDTO dto = item.getDto();
        helper.setText(R.id.tv_door_name, TextUtils.isEmpty(dto.getDoorName()) ? "" : dto.getDoorName());//门禁名称
        helper.setText(R.id.tv_company_name, TextUtils.isEmpty(dto.getOwnerName()) ? "" : dto.getOwnerName());//所属公司名称

        // Row position picks one of four styles; for example position 5 gives 5 % 4 = 1, which is
        // the green card with #13C2C2 nearby text.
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

        // The auth type is checked for null before the comparison, and a null type hides the
        // button just as a non-temporary type does.
        if (dto.getAuthType() != null) {
            if (dto.getAuthType() == DoorAuthType.TEMPERATE.getCode()) {// 临时
                helper.setVisible(R.id.tv_temp_auth, true);
                // The lambda captures position and dto from this bind, so a click uses the values
                // the row had when it was last bound.
                helper.setOnClickListener(R.id.tv_temp_auth, view -> {
                    // This default is always overwritten, because a non-negative position % 4 is
                    // one of the four cases.
                    int drawableRes = R.drawable.shape_bg_gradient_dark;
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
                    // A null door id is sent as 0 and a null name as an empty string; the hardware
                    // id is passed unchanged.
                    TempAuthorizeActivity.actionActivity(view.getContext(),dto.getHardwareId(),dto.getDoorId() == null ? 0 : dto.getDoorId(),dto.getDoorName() == null ? "" : dto.getDoorName(),drawableRes);
                }); //临时授权按钮操作
            } else {
                // Hiding is needed because rows are recycled: a holder last bound to a temporary
                // key would otherwise keep its button.
                helper.setGone(R.id.tv_temp_auth, false);
            }
        } else {
            helper.setGone(R.id.tv_temp_auth, false);
        }


    }

    @Override
    public int viewType() {
        // Must differ from the other providers' 1, 3 and 4 so that each item type maps to exactly
        // one provider.
        return 2;
    }
}
