/*
 * Lists the sites of a company address in an AdapterView. Each row shows the site name, plus
 * community and full-address lines only when those values are present. The adapter starts with an
 * empty list. setData swaps in the caller's list and refreshes the view. getView reuses rows and
 * caches their views through a holder stored in the tag.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.user.AddressSiteDTO;

import java.util.ArrayList;
import java.util.List;

public class CompanySiteAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starting empty keeps getCount at zero before setData is called. The list given to setData
     * must not be null, because its size is read without a check.
     */
    private List<AddressSiteDTO> addressSiteDTOs = new ArrayList<>();

    public CompanySiteAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AddressSiteDTO> addressSiteDTOs) {
        this.addressSiteDTOs = addressSiteDTOs;
        // Tells the AdapterView to re-query the count and redraw every row for the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressSiteDTOs.size();
    }

    @Override
    public AddressSiteDTO getItem(int position) {
        return addressSiteDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row's root layout attributes
            // apply inside the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_company_site, parent, false);
        }
        ViewHolder viewHolder = getViewHolder(convertView);
        viewHolder.bindView(addressSiteDTOs.get(position));
        return convertView;
    }

    /**
     * The first bind of a view creates the holder and stores it in the tag. Later binds reuse it.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    /**
     * Holds the text views and the containers around the community and address lines. The
     * containers are hidden as a whole when their value is missing, which hides any label inside
     * them too.
     */
    class ViewHolder {
        TextView tvSiteName;
        TextView tvCommunityName;
        TextView tvAddress;
        View layoutCommunityName;
        View layoutAddress;

        public ViewHolder(View itemView) {
            tvSiteName = ((TextView) itemView.findViewById(R.id.tv_site_name));
            tvCommunityName = ((TextView) itemView.findViewById(R.id.tv_community_name));
            tvAddress = ((TextView) itemView.findViewById(R.id.tv_address));
            layoutCommunityName = itemView.findViewById(R.id.layout_community_name);
            layoutAddress = itemView.findViewById(R.id.layout_address);
        }

        public void bindView(AddressSiteDTO addressSiteDTO) {
            tvSiteName.setText(addressSiteDTO.getName());
            // Each optional line sets visibility in both directions because rows are recycled. For
            // example, a site with a community but no whole address shows the community container
            // and hides the address container.
            if (Utils.isNullString(addressSiteDTO.getCommunityName())) {
                layoutCommunityName.setVisibility(View.GONE);
            } else {
                layoutCommunityName.setVisibility(View.VISIBLE);
                tvCommunityName.setText(addressSiteDTO.getCommunityName());
            }
            if (Utils.isNullString(addressSiteDTO.getWholeAddressName())) {
                layoutAddress.setVisibility(View.GONE);
            } else {
                layoutAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(addressSiteDTO.getWholeAddressName());
            }
        }
    }
}
