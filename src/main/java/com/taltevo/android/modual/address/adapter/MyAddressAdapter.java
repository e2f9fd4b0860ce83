/*
 * Shows the user's saved addresses from a database cursor in a RecyclerView. The
 * CursorRecyclerAdapter base hands the cursor to onBindViewHolderCursor, where AddressCache.build
 * turns the current row into an AddressModel. The holder parses the model's JSON into an
 * AddressUserDTO and fills the icon and name by address type. It marks entries that await
 * approval. A tap opens the family or the company detail screen, again chosen by type.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.StandardCompanyAddressDetailActivity;
import com.taltevo.android.modual.address.StandardFamilyAddressDetailActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.main.adapter.CursorRecyclerAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.AddressSiteDTO;
import com.taltevo.rest.user.AddressUserDTO;
import com.taltevo.rest.user.AddressUserType;

import org.apache.commons.collections4.CollectionUtils;

public class MyAddressAdapter extends CursorRecyclerAdapter<MyAddressAdapter.AddressViewHolder> {
    private static final String TAG = "MyAddressAdapter";
    private Context context;

    public MyAddressAdapter(Cursor cursor, Context context) {
        super(cursor);
        this.context = context;
    }

    @Override
    public void onBindViewHolderCursor(AddressViewHolder holder, Cursor cursor) {
        // The holder receives a model built from the cursor's current row, not the cursor itself.
        holder.bindView(AddressCache.build(cursor));
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row against the parent without attaching it, so the row's root layout
        // attributes apply.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_my_address_list, parent, false);
        return new AddressViewHolder(context, view);
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        private Context context;

        private ImageView icon;
        private TextView tvName;
        private TextView tvCount;
        private TextView tvCommunityName;
        private View layoutCommunity;
        private ImageView icVerifyingTag;


        public AddressViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.icon = ((ImageView) findViewById(R.id.icon));
            this.tvName = ((TextView) findViewById(R.id.tv_name));
            this.tvCommunityName = ((TextView) findViewById(R.id.tv_community_name));
            tvCount = ((TextView) findViewById(R.id.tv_count));
            this.icVerifyingTag = ((ImageView) findViewById(R.id.ic_verifying));
            this.layoutCommunity = findViewById(R.id.layout_community);
        }

        private View findViewById(int id) {
            return itemView.findViewById(id);
        }

        public void bindView(final AddressModel model) {
            // When the JSON does not parse, the method logs and returns before changing any view
            // or listener, so a recycled row keeps what it last showed.
            AddressUserDTO addressUserDTO = GsonHelper.fromJson(model.getAddressJson(), AddressUserDTO.class);
            if (addressUserDTO == null) {
                ELog.e(TAG, "AddressUserDto is null");
                return;
            }

            // Only the first site is read, to supply the family community name. A null or empty
            // site list gives null.
            final AddressSiteDTO addressSiteDTO = CollectionUtils.isEmpty(addressUserDTO.getAddressSiteDtos()) ? null : addressUserDTO.getAddressSiteDtos().get(0);
            // Other address types leave the icon, name and community line as they were.
            switch (AddressUserType.fromCode(model.getType())) {
                case FAMILY:
                    bindFamily(addressUserDTO, addressSiteDTO);
                    break;
                case ORGANIZATION:
                    bindCompany(addressUserDTO);
                    break;
            }
            // The type is read again at tap time from the captured model. FAMILY opens the family
            // detail screen and ORGANIZATION the company one, both with the model id. Other types
            // do nothing.
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    switch (AddressUserType.fromCode(model.getType())) {
                        case FAMILY:
                            StandardFamilyAddressDetailActivity.actionActivity(context, model.getId());
                            break;
                        case ORGANIZATION:
                            StandardCompanyAddressDetailActivity.actionActivity(context, model.getId());
                            break;
                    }
                }
            });
            // Set on every bind, so that a recycled row shows the verifying tag only while the
            // status is WAITING_FOR_APPROVAL.
            icVerifyingTag.setVisibility(GroupMemberStatus.fromCode(addressUserDTO.getStatus()) == GroupMemberStatus.WAITING_FOR_APPROVAL ? View.VISIBLE : View.GONE);
        }

        private void bindCompany(AddressUserDTO addressUserDTO) {
            // Company rows hide the whole community line, which family rows turn back on.
            layoutCommunity.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.address_list_company_icon);
            tvName.setText(addressUserDTO.getName());
        }

        private void bindFamily(AddressUserDTO addressUserDTO, AddressSiteDTO addressSiteDTO) {
            layoutCommunity.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.address_list_apartment_icon);
            tvName.setText(addressUserDTO.getName());
            // Without a first site, the community line stays visible and its text is not updated
            // here.
            if (addressSiteDTO != null) {
                tvCommunityName.setText(addressSiteDTO.getName());
            }
            // The count view is hidden for family rows. bindCompany does not touch it.
            tvCount.setVisibility(View.GONE);
        }
    }
}
