/*
 * Binds door-access entries into list rows showing the door name and owner name. Tapping a row's
 * add icon broadcasts a ChangeEvent on the default EventBus rather than changing the list itself.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.userside.event.ChangeEvent;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CommonKeyAdapter  extends BaseQuickAdapter<DoorAuthLiteDTO, BaseViewHolder> {

    public CommonKeyAdapter(int layoutResId, List<DoorAuthLiteDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorAuthLiteDTO item) {
        helper.setText(R.id.tv_ac_name, item.getDoorName());
        helper.setText(R.id.tv_company_name, item.getOwnerName());

        // The position is read at click time, not at bind time, so it stays correct after rows
        // move. The true flag marks this as an add, as opposed to the false sent by TopKeyAdapter.
        helper.setOnClickListener(R.id.iv_add,view -> EventBus.getDefault().post(new ChangeEvent(item, helper.getAdapterPosition(),true)));
    }
}
