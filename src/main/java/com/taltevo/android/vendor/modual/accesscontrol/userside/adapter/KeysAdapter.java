/*
 * Feeds a ListView-style widget with door key cards built from AclinkModel items. getView reuses
 * recycled row views and caches their child lookups in a Holder stored as the view's tag. The
 * Holder then applies a colour scheme chosen by position and fills in the text fields. A null data
 * list is treated as empty.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkModel;

import java.util.List;

public class KeysAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AclinkModel> dataList;

    /**
     * The list is kept by reference, so outside changes show up after the caller notifies the
     * adapter.
     */
    public KeysAdapter(Context context, List<AclinkModel> dataList) {
        this.mContext = context;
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
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; otherwise the old view and its
        // Holder are rebound.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_accesscontrol_keys, parent, false);
        }
        AclinkModel data = (AclinkModel) getItem(position);
        Holder holder = getHolder(convertView);
        holder.bindView(position, data);
        return convertView;
    }

    /**
     * The tag caches the Holder, so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private Holder getHolder(View convertView) {
        Holder holder = (Holder) convertView.getTag();
        if(holder == null){
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private class Holder{
        View containerView;

        TextView tvName;
        TextView tvCompany;
        TextView tvAuthorize;

        ImageView mImgIco;

        private Holder(View view){
            containerView = view.findViewById(R.id.container);
            tvName = view.findViewById(R.id.tv_name);
            tvCompany = view.findViewById(R.id.tv_company);
            tvAuthorize = view.findViewById(R.id.tv_authorize);
            mImgIco = view.findViewById(R.id.img_ico);
        }

        /**
         * Colour themes cycle every four rows: position 5 gives 5 % 4 = 1, the brown background
         * with gold text and icon.
         */
        public void bindView(int position, AclinkModel model) {
            //背景、颜色
            switch(position % 4){
                case 0:
                    containerView.setBackgroundResource(R.drawable.shape_bg_rectangle_gradient_blackish_green);
                    tvAuthorize.setTextColor(Color.parseColor("#5CD9D9"));
                    mImgIco.setBackgroundResource(R.drawable.entrance_guard_key_list_cyan_bg);
                    break;
                case 1:
                    containerView.setBackgroundResource(R.drawable.shape_bg_rectangle_gradient_brown1);
                    tvAuthorize.setTextColor(Color.parseColor("#E0C088"));
                    mImgIco.setBackgroundResource(R.drawable.entrance_guard_key_list_gold_bg);
                    break;
                case 2:
                    containerView.setBackgroundResource(R.drawable.shape_bg_rectangle_gradient_blue1);
                    tvAuthorize.setTextColor(Color.parseColor("#1BB7FF"));
                    mImgIco.setBackgroundResource(R.drawable.entrance_guard_key_list_blue_bg);
                    break;
                case 3:
                    containerView.setBackgroundResource(R.drawable.shape_bg_rectangle_gradient_red);
                    tvAuthorize.setTextColor(Color.parseColor("#FF8B8B"));
                    mImgIco.setBackgroundResource(R.drawable.entrance_guard_key_list_red_bg);
                    break;
            }

            // A null model leaves texts from a recycled row untouched. Only the colours above are
            // reset for it.
            if(model != null) {
                String name = model.getDto().getDoorName();
                if (name == null) {
                    // If the DTO has no door name, the BLE device name is used, and failing that a
                    // single space.
                    name = (model.getBleDevice() != null && model.getBleDevice().getName() != null) ? model.getBleDevice().getName() : " ";
                }
                tvName.setText(name);
                // An auth type of 0 hides the authorize label and 1 shows it. Null or any other
                // value keeps whatever visibility the recycled view had.
                if (model.getDto().getAuthType() != null && model.getDto().getAuthType() == 0) {
                    tvAuthorize.setVisibility(View.GONE);
                } else if (model.getDto().getAuthType() != null && 1 == model.getDto().getAuthType()) {
                    tvAuthorize.setVisibility(View.VISIBLE);
                }
                tvCompany.setText(model.getDto().getOwnerName() == null ? " " : model.getDto().getOwnerName());
            }
        }
    }

}
