/*
 * Feeds community names to a grid-style AdapterView, one text cell per CommunityDTO. A null list
 * yields no cells. New cells get a holder with their text view stored in the tag, and recycled
 * cells reuse it.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

public class CommunityGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<CommunityDTO> communityDTOs;

    public CommunityGridAdapter(Context context, List<CommunityDTO> communityDTOs){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.communityDTOs = communityDTOs;
    }

    @Override
    public int getCount() {
        return communityDTOs == null ? 0 : communityDTOs.size();
    }

    @Override
    public CommunityDTO getItem(int position) {
        return communityDTOs == null ? null : communityDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The cell id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The text view is looked up only when a cell is first inflated. Recycled cells read the
        // holder from their tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_community, null);
            holder.tv = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        CommunityDTO communityDTO = getItem(position);
        // A null item shows empty text instead of leaving the recycled cell's old name.
        holder.tv.setText(communityDTO == null ? "" : communityDTO.getName());
        return convertView;
    }

    private class ViewHolder{
        TextView tv;
    }
}
