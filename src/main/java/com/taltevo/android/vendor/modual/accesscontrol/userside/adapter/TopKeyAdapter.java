/*
 * Binds door-access entries into draggable list rows showing the door name and owner name. Tapping
 * a row's delete icon posts a ChangeEvent on the default EventBus for a listener elsewhere to act
 * on.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.userside.event.ChangeEvent;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TopKeyAdapter  extends BaseItemDraggableAdapter<DoorAuthLiteDTO, BaseViewHolder> {

    public TopKeyAdapter(int layoutResId, List<DoorAuthLiteDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorAuthLiteDTO item) {
        helper.setText(R.id.tv_ac_name, item.getDoorName());
        helper.setText(R.id.tv_company_name, item.getOwnerName());

        // The position is read when clicked, so it reflects any earlier drags. The false flag
        // marks a removal, the opposite of CommonKeyAdapter's true.
        helper.setOnClickListener(R.id.iv_delete,view -> EventBus.getDefault().post(new ChangeEvent(item, helper.getAdapterPosition(),false)));
    }
}
