/*
 * Backs a ListView of remotely openable door keys, each row showing the door name and a slide
 * control. getView recycles rows through a tag-cached Holder. bindView sets the control's state
 * from the key status and sends a slide to open to the hosting AccesscontrolActivity's
 * remoteOpenDoor with the row position and the key's auth id.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccesscontrolActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.view.UnlockView;
import com.taltevo.rest.aclink.AesUserKeyDTO;

import java.util.List;

public class LongrangeAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private Context mContext;
    private List<AesUserKeyDTO> dataList;

    public LongrangeAdapter(Context context, List<AesUserKeyDTO> dataList){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.ac_item_longrange, parent, false);
        }
        AesUserKeyDTO aesUserKeyDTO = (AesUserKeyDTO) getItem(position);
        Holder holder = getHolder(convertView);
        holder.bindView(position, aesUserKeyDTO);
        return convertView;
    }

    /**
     * Stores the Holder in the row's tag on first use, so later binds of the same view skip the
     * findViewById lookups.
     */
    public Holder getHolder(View view){
        Holder holder = (Holder) view.getTag();
        if(holder == null){
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private class Holder{

        TextView tvName;
        UnlockView unlockView;

        private Holder(View  view){
            tvName = view.findViewById(R.id.tv_name);
            unlockView = view.findViewById(R.id.view_unlock);
        }

        public void bindView(final int position, final AesUserKeyDTO dto){
            if(dto != null) {
                // A missing door name is shown as a single space.
                tvName.setText(dto.getDoorName() == null ? " " : dto.getDoorName());
            }

            // Status 100 puts the control in its unlocked state; any other status shows it locked.
            if(dto.getStatus().byteValue() == 100){
                unlockView.setStateUnlock(false);
            }else{
                unlockView.setStateLock(true);
            }

            // Replaced on every bind so the captured position and auth id belong to the current
            // row. The cast needs the adapter's context to be an AccesscontrolActivity, and lock
            // gestures do nothing.
            unlockView.setOnUnlockListener(new UnlockView.OnUnlockListener() {

                @Override
                public void onUnlock() {
                    ((AccesscontrolActivity)mContext).remoteOpenDoor(position , dto.getAuthId());
                }

                @Override
                public void onLock() {
                }
            });
        }

    }

}
