/*
 * Lists FloorDtoCheck items, each labelled with its floor name and floor, and shows a check image
 * only on rows whose item is checked. Rows are recycled through a Holder kept in the view tag. The
 * Holder tints the check image with the theme colour once, when the holder is created.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.adapter;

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
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.FloorDtoCheck;

import java.util.List;

public class TikongSettingDefaultAdapter extends BaseAdapter {
    private Context context;
    private List<FloorDtoCheck> dataList;
    private LayoutInflater mInflater;

    public TikongSettingDefaultAdapter(Context context, List<FloorDtoCheck> dataList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // The caller's list is kept as is, so the caller's changes appear after the adapter is
        // refreshed.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public FloorDtoCheck getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_listview_check, parent, false);
        }
        FloorDtoCheck item = getItem(position);
        Holder holder = getHolder(view);
        holder.bindView(item);
        return view;
    }

    public Holder getHolder(View view) {
        // Looks up subviews once per inflated view by caching the Holder in the view tag on first
        // use.
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private class Holder {
        TextView tvName;
        ImageView imgChecked;

        private Holder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            imgChecked = view.findViewById(R.id.img_checked);
            // Tinting happens once per holder, not on every bind, and is skipped if the image has
            // no drawable.
            Drawable drawable = imgChecked.getDrawable();
            if (drawable != null) {
                imgChecked.setImageDrawable(TintUtils.tintDrawable(drawable, ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme)));
            }
        }

        private void bindView(FloorDtoCheck t) {
            if (t != null) {
                // Assumes getFloorDTO is non-null; for example, name "A" with floor "3" gives the
                // label "A-3层".
                String name = t.getFloorDTO().getFloorName();
                String floor = t.getFloorDTO().getFloor();
                tvName.setText(name+"-"+floor + "层");
                // Visibility is set in both branches so a recycled row never keeps a previous
                // row's check mark.
                if (t.isCheck()) {
                    imgChecked.setVisibility(View.VISIBLE);
                } else {
                    imgChecked.setVisibility(View.GONE);
                }
            }
        }
    }
}
