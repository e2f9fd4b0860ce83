/*
 * Binds one door-access record into a card row in the multi-type list. It fills the door and
 * company names, picks one of four card backgrounds by row position, and shows a
 * temporary-authorization button only for temporary-type records. The adapter inflates layout()
 * for items of viewType() and calls convert() on each bind. A click on the button opens
 * TempAuthorizeActivity for that door.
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
 * 标题: [其他]
 */
public class OtherItemProvider extends BaseItemProvider<AclinkModel, BaseViewHolder> {
    @Override
    public int layout() {
        // convert() expects this layout to hold card, tv_door_name, tv_company_name and
        // tv_temp_auth.
        return R.layout.ac_recycler_item_my_key_other;
    }

    @Override
    public void convert(BaseViewHolder helper, AclinkModel item, int position) {
        // A null dto would throw on the first getter, so every item must carry one.
        DoorAuthLiteDTO dto = item.getDto();
        helper.setText(R.id.tv_door_name, TextUtils.isEmpty(dto.getDoorName()) ? "" : dto.getDoorName());//门禁名称
        helper.setText(R.id.tv_company_name, TextUtils.isEmpty(dto.getOwnerName()) ? "" : dto.getOwnerName());//所属公司名称

        // Unlike the nearby variants, only the background cycles here; for example position 7
        // gives 7 % 4 = 3, the black gradient.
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

        // A null type falls into the final else and hides the button, as a non-temporary type
        // does.
        if (dto.getAuthType() != null) {
            if (dto.getAuthType() == DoorAuthType.TEMPERATE.getCode()) {// 临时
                helper.setVisible(R.id.tv_temp_auth, true);
                helper.setOnClickListener(R.id.tv_temp_auth, view -> {
                    int drawableRes = R.drawable.shape_bg_gradient_dark;
                    // For example position 6 gives 6 % 4 = 2, so the grey drawable is sent to the
                    // activity.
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
                    // Null door id and name are replaced with 0 and an empty string before
                    // launching.
                    TempAuthorizeActivity.actionActivity(view.getContext(),dto.getHardwareId(),dto.getDoorId() == null ? 0 : dto.getDoorId(),dto.getDoorName() == null ? "" : dto.getDoorName(),drawableRes);
                }); //临时授权按钮操作
            } else {
                // GONE is set explicitly because a recycled holder may still show the button from
                // an earlier temporary record.
                helper.setGone(R.id.tv_temp_auth, false);
            }
        } else {
            helper.setGone(R.id.tv_temp_auth, false);
        }

    }

    @Override
    public int viewType() {
        // This value must stay distinct from 1, 2 and 4 used by the other providers.
        return 3;
    }
}
