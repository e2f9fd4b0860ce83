/*
 * Binds a door-access record into the card layout used for this provider's item type. It fills the
 * door and company names and cycles the card background every four rows. A temporary-authorization
 * button appears only for temporary-type records. The adapter inflates layout() for items whose
 * type equals viewType() and calls convert() on each bind; tapping the button opens
 * TempAuthorizeActivity with the door's details.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.adapter.provider;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.customization.TempAuthorizeActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkModel;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.aclink.DoorAuthType;

/**
 * 标题: [首次使用]
 */
public class TopItemProvider extends BaseItemProvider<AclinkModel, BaseViewHolder> {
    @Override
    public int layout() {
        // The layout must contain card, tv_door_name, tv_company_name and tv_temp_auth, all of
        // which convert() sets.
        return R.layout.ac_recycler_item_my_key_top;
    }

    @Override
    public void convert(BaseViewHolder helper, AclinkModel item, int position) {
        // item.getDto() is assumed non-null, since all names, ids and the auth type are read from
        // it.
        DoorAuthLiteDTO dto = item.getDto();
        helper.setText(R.id.tv_door_name, TextUtils.isEmpty(dto.getDoorName()) ? "" : dto.getDoorName());//门禁名称
        helper.setText(R.id.tv_company_name, TextUtils.isEmpty(dto.getOwnerName()) ? "" : dto.getOwnerName());//所属公司名称

        // The background depends only on position; for example position 4 gives 4 % 4 = 0, the
        // blue gradient.
        switch (position % 4) {
            case 0:
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_blue_gradient);
                break;
            case 1:
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_green_gradient);
                break;
            case 2:
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_orange_gradient);
                break;
            case 3:
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_black_gradient);
                break;
        }

        // The null check keeps a missing auth type out of the comparison and hides the button
        // instead.
        if (dto.getAuthType() != null) {
            if (dto.getAuthType() == DoorAuthType.TEMPERATE.getCode()) {// 临时
                helper.setVisible(R.id.tv_temp_auth, true);
                // The drawable is picked at click time from the position captured at bind time,
                // using a different palette from the card background.
                helper.setOnClickListener(R.id.tv_temp_auth, view -> {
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
                    // Door id defaults to 0 and door name to an empty string when null; the
                    // hardware id is forwarded as is.
                    TempAuthorizeActivity.actionActivity(view.getContext(),dto.getHardwareId(),dto.getDoorId() == null ? 0 : dto.getDoorId(),dto.getDoorName() == null ? "" : dto.getDoorName(),drawableRes);
                }); //临时授权按钮操作
            } else {
                // Both hide paths set GONE so that recycled rows do not keep a button from a
                // previous temporary record.
                helper.setGone(R.id.tv_temp_auth, false);
            }
        } else {
            helper.setGone(R.id.tv_temp_auth, false);
        }


    }

    @Override
    public int viewType() {
        // Type 1, kept distinct from the 2, 3 and 4 returned by the other providers.
        return 1;
    }
}
