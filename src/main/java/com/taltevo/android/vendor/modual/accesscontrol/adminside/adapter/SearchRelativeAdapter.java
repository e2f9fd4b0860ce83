/*
 * Lists ChooseModel entries by name. A tag view appears only when the entry's data byte equals the
 * ENTERPRISE owner-type code.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel;
import com.taltevo.rest.aclink.AclinkValueOwnerType;

import java.util.List;

public class SearchRelativeAdapter extends BaseQuickAdapter<ChooseModel, BaseViewHolder> {
    public SearchRelativeAdapter(@Nullable List<ChooseModel> data) {
        super(R.layout.ac_recycler_item_search_relative, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseModel item) {
        // getData must hold a Byte. Unboxing it throws ClassCastException for another type and
        // NullPointerException for null.
        byte type = (Byte) item.getData();
        // setGone hides tv_tag for any type other than ENTERPRISE and shows it for ENTERPRISE.
        helper.setText(R.id.tv_name, item.getName())
                .setGone(R.id.tv_tag, type != AclinkValueOwnerType.ENTERPRISE.getCode().byteValue());
    }
}
