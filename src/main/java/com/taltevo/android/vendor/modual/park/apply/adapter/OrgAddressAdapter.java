/*
 * Lists organization addresses to choose from and puts a tinted check on the row whose address id
 * matches the id given at construction. Each row's label joins the building and apartment names,
 * falls back to whichever one is present, and then falls back to "无". getView inflates a row only
 * when needed. getHolder builds a ViewHolder once per row view, tints its check drawable at that
 * point and caches the holder in the tag.
 */
package com.taltevo.android.vendor.modual.park.apply.adapter;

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
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.organization.OrgAddressDTO;

import java.util.ArrayList;
import java.util.List;

public class OrgAddressAdapter extends BaseAdapter {

    private List<OrgAddressDTO> mOrgAddressDTOs = new ArrayList<>();

    /**
     * Id of the chosen address. It is set only in the constructor and is compared with each row's
     * getAddressId().
     */
    private Long mChooseId;

    public OrgAddressAdapter(List<OrgAddressDTO> orgAddressDTOs, Long chooseId) {
        this.mOrgAddressDTOs = orgAddressDTOs;
        this.mChooseId = chooseId;
    }

    @Override
    public int getCount() {
        return mOrgAddressDTOs.size();
    }

    @Override
    public OrgAddressDTO getItem(int position) {
        return mOrgAddressDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_choose_address, parent, false);
        }

        ViewHolder holder = getHolder(convertView);
        OrgAddressDTO dto = getItem(position);
        if (!Utils.isNullString(dto.getBuildingName())) {
            if (!Utils.isNullString(dto.getApartmentName())) {
                // The names are joined with no separator: building "A" and apartment "101" give
                // "A101".
                holder.name.setText(dto.getBuildingName() + dto.getApartmentName());
            } else {
                holder.name.setText(dto.getBuildingName());
            }
        } else if (!Utils.isNullString(dto.getApartmentName())) {
            holder.name.setText(dto.getApartmentName());
        } else {
            holder.name.setText("无");
        }

        // Long.equals compares values, so the match holds even when the two Long objects are
        // different instances. INVISIBLE, unlike GONE, keeps the check's space in the layout, so
        // rows keep the same width for the label.
        if (mChooseId.equals(dto.getAddressId())) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {

        TextView name;
        ImageView check;

        private ViewHolder(View view) {
            name = view.findViewById(R.id.tv_content);
            check = view.findViewById(R.id.img_checked);
            // The tint is applied once per row view, when its holder is built, using the theme
            // color read through the application context. A missing drawable is skipped.
            Drawable drawable = check.getDrawable();
            if(drawable != null){
                drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme));
                check.setImageDrawable(drawable);
            }
        }
    }

    private ViewHolder getHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }
}
