/*
 * Lists communities in an AdapterView using the enterprise row layout. Each row shows the name and
 * at most one location line. getView inflates and tags a holder for new rows and reads it back
 * from the tag for recycled ones. bindData then picks the location text: the address first, then
 * the city name.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

public class CommunityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<CommunityDTO> communityDTOs;

    public CommunityAdapter(Context context, List<CommunityDTO> communityDTOs) {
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
        // A null list gives a null item, but getCount is then zero, so getView is not asked for
        // rows.
        return communityDTOs == null ? null : communityDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (communityDTOs != null) {
            // The community id serves as the row id. A null id maps to 0, so several such rows
            // share the same id.
            return communityDTOs.get(position).getId() == null ? 0 : communityDTOs.get(position).getId();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // The row is inflated with no parent, so the layout attributes on its root are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.recycler_item_enterprise, null);
            // The holder is built once per new row and stored in the tag. Recycled rows take the
            // else branch and reuse it.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bindData(getItem(position));

        return convertView;
    }

    /**
     * Only the view references are used; RecyclerView.ViewHolder serves here as a plain holder
     * inside a BaseAdapter.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvEnterpriseName;
        private TextView mTvAddress;

        public ViewHolder(View v) {
            super(v);

            // 仅一栏显示名字
            v.findViewById(R.id.tv_desc1).setVisibility(View.GONE);
            mTvEnterpriseName = v.findViewById(R.id.tv_name);
            mTvAddress = v.findViewById(R.id.tv_desc2);
        }

        public void bindData(final CommunityDTO dto) {
            mTvEnterpriseName.setText(dto.getName());

            // The location falls back in order: the address, then the city name, then a hidden
            // line. For example, an empty address with a city name shows the city name.
            if (!Utils.isNullString(dto.getAddress())) {
                mTvAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText(dto.getAddress());
            } else if (!Utils.isNullString(dto.getCityName())) {
                mTvAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText(dto.getCityName());
            } else {
                mTvAddress.setVisibility(View.GONE);
            }
        }
    }

}
