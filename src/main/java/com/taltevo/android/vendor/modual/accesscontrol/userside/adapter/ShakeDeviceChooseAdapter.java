/*
 * Backs a single-choice list of doors in which only the row at mChoosenIndex shows a check mark.
 * Rows are recycled through a tagged Holder. Each Holder tints its check icon with the theme
 * colour once, when it is created.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;

import java.util.List;

public class ShakeDeviceChooseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<DoorAuthLiteDTO> dataList;
    /**
     * The initial -1 matches no position, so no row is checked until setChoosenPos is called.
     */
    private int mChoosenIndex = -1;
    /**
     * This only stores the index; rows change only when the list is redrawn, for example after
     * notifyDataSetChanged.
     */
    public void setChoosenPos(int index){
        mChoosenIndex = index;
    }

    public ShakeDeviceChooseAdapter(Context context, List<DoorAuthLiteDTO> dataList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public DoorAuthLiteDTO getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        DoorAuthLiteDTO item = getItem(position);
        // The DTO's id serves as the item id, and 0 is used only when the list is null.
        return item == null ? 0 : item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.ac_item_shake_device, parent, false);
        }
        DoorAuthLiteDTO item = getItem(position);
        Holder holder = getHolder(convertView);
        holder.bindView(position, item);
        return convertView;
    }

    private Holder getHolder(View convertView) {
        Holder holder = (Holder) convertView.getTag();
        if(holder == null){
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private class Holder{

        TextView tvCategory;
        ImageView imgChecked;

        private Holder(View view){
            tvCategory = view.findViewById(R.id.tv_category);
            imgChecked = view.findViewById(R.id.img_checked);
            // The tint is applied only if the layout supplies a drawable, and only once per
            // inflated row.
            Drawable drawable = imgChecked.getDrawable();
            if(drawable != null){
                //theme color
                imgChecked.setImageDrawable(TintUtils.tintDrawable(drawable, ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme)));
            }
        }

        private void bindView(int position, DoorAuthLiteDTO data) {
            // The check is hidden explicitly on every other row because recycled views may still
            // show it from an earlier position.
            if(position == mChoosenIndex){
                imgChecked.setVisibility(View.VISIBLE);
            }
            else{
                imgChecked.setVisibility(View.GONE);
            }
            if(data != null){
                // A null door name becomes an empty string, so no text from an earlier row
                // remains.
                tvCategory.setText(data.getDoorName() == null ? "":data.getDoorName());
            }
        }
    }
}
