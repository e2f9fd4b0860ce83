/*
 * Supplies apartment names to an AdapterView, one text row per ApartmentDTO in the list given at
 * construction. getView inflates a row only when no recycled view is offered, and getHolder caches
 * the text view in the row's tag so that later binds skip the lookup.
 */
package com.taltevo.android.modual.address.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.address.ApartmentDTO;

import java.util.List;

public class AptAdapter extends BaseAdapter {

    private List<ApartmentDTO> aptList;

    public AptAdapter(List<ApartmentDTO> list) {
        aptList = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read without a check.
        return aptList.size();
    }

    @Override
    public ApartmentDTO getItem(int position) {
        return aptList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.auth_list_item_choose_building, parent, false);
        }
        ViewHolder holder = getHolder(convertView);

        ApartmentDTO apartmentDTO = getItem(position);
        // A missing name, as judged by Utils.isNullString, is written as empty text so that a
        // recycled row does not keep the previous apartment's name.
        if (!Utils.isNullString(apartmentDTO.getApartmentName())) {
            holder.textView.setText(apartmentDTO.getApartmentName());
        } else {
            holder.textView.setText("");
        }

        return convertView;
    }

    private ViewHolder getHolder(View view) {
        // The first call for a view finds no tag and creates the holder. Later calls reuse it.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder {
        TextView textView;

        private ViewHolder(View view) {
            textView = view.findViewById(R.id.text);
        }
    }
}
