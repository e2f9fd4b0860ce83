package com.taltevo.android.vendor.modual.accesscontrol.userside.adapter;

import com.chad.library.adapter.base.b_2;
import com.chad.library.adapter.base.c_2;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.userside.event.ChangeEvent;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Each key row has an add button that posts a ChangeEvent flagged true.
 */
public class CommonKeyAdapter  extends b_2<DoorAuthLiteDTO, c_2> {

    public CommonKeyAdapter(int layoutResId, List<DoorAuthLiteDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, DoorAuthLiteDTO item) {
        helper.a(R.id.tv_ac_name, item.getDoorName());
        helper.a(R.id.tv_company_name, item.getOwnerName());

        // The position is read when the button is clicked, not when the row is bound, so it
        // follows later inserts and removals.
        helper.a(R.id.iv_add,view -> EventBus.getDefault().post(new ChangeEvent(item, helper.getAdapterPosition(),true)));
    }
}
