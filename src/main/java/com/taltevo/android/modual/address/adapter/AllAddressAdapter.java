/*
 * Shows a list of address models in a RecyclerView, one row per model, and opens a detail screen
 * when a row is tapped. The adapter holds the list and passes each model with its position to
 * AddressViewHolder.bindView. bindView parses the model's stored JSON into an AddressUserDTO. It
 * then fills the icon and texts according to the address type, and shows a verifying mark while
 * the membership awaits approval. Callers replace the whole list through setAddressModels, which
 * redraws every row.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.AddressConstant;
import com.taltevo.android.modual.address.AddressDetailActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.AddressSiteDTO;
import com.taltevo.rest.user.AddressUserDTO;
import com.taltevo.rest.user.AddressUserType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AllAddressAdapter extends RecyclerView.Adapter<AllAddressAdapter.AddressViewHolder> {
    private static final String TAG = "AllAddressAdapter";
    private Context context;
    /**
     * The empty list is replaced by whatever the constructor receives. getItemCount reads its size
     * directly, so the list handed in must not be null.
     */
    private List<AddressModel> addressModels = new ArrayList<>();

    public AllAddressAdapter(Context context, List<AddressModel> addressModels) {
        this.context = context;
        this.addressModels = addressModels;
    }

    public void setAddressModels(List<AddressModel> addressModels) {
        this.addressModels = addressModels;
        // No per-item change is computed, so every visible row is rebound after the list reference
        // is swapped.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addressModels.size();
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_address_layout, parent, false);
        return new AddressViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        holder.bindView(addressModels.get(position), position);
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private View layoutContainer;
        private ImageView icon;
        private TextView tvName;
        private TextView tvSubName;
        private View ivVerifying;

        public AddressViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            layoutContainer = findViewById(R.id.layout_container);
            icon = ((ImageView) findViewById(R.id.iv_icon));
            tvName = ((TextView) findViewById(R.id.tv_name));
            tvSubName = ((TextView) findViewById(R.id.tv_sub_name));
            ivVerifying = findViewById(R.id.iv_verifying);
        }

        private View findViewById(int id) {
            return itemView.findViewById(id);
        }

        public void bindView(final AddressModel model, final int position) {
            // Backgrounds cycle through AddressConstant.itemBgResList by position. For example,
            // with three backgrounds, position 4 uses index 4 % 3 = 1.
            layoutContainer.setBackgroundResource(AddressConstant.itemBgResList[position % AddressConstant.itemBgResList.length]);
            AddressUserDTO addressUserDTO = GsonHelper.fromJson(model.getAddressJson(), AddressUserDTO.class);
            // When the JSON does not parse, the method returns before touching any view, so a
            // recycled row keeps the icon, texts, listener and mark it showed before.
            if (addressUserDTO == null) {
                ELog.e(TAG, "AddressUserDto is null");
                return;
            }
            // Only the first site is used, as the family subtitle. A null or empty site list
            // yields null, and bindFamily then hides the subtitle.
            final AddressSiteDTO addressSiteDTO = CollectionUtils.isEmpty(addressUserDTO.getAddressSiteDtos()) ? null : addressUserDTO.getAddressSiteDtos().get(0);
            // Types other than FAMILY and ORGANIZATION leave the icon and texts as they were.
            switch (AddressUserType.fromCode(model.getType())) {
                case FAMILY:
                    bindFamily(addressUserDTO, addressSiteDTO);
                    break;
                case ORGANIZATION:
                    bindCompany(addressUserDTO);
                    break;
            }
            // The listener is set again on every bind so that it captures this row's model and
            // position. The detail screen receives both the model id and the position.
            layoutContainer.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    AddressDetailActivity.actionActivity(context, model.getId(), position);
                }
            });
            // Both branches set visibility because holders are reused. Otherwise a row that no
            // longer awaits approval would keep the mark.
            if (GroupMemberStatus.fromCode(addressUserDTO.getStatus()) == GroupMemberStatus.WAITING_FOR_APPROVAL) {
                ivVerifying.setVisibility(View.VISIBLE);
            } else {
                ivVerifying.setVisibility(View.GONE);
            }
        }

        /**
         * Company rows have no subtitle, so it is hidden to clear any site name left by a family
         * row.
         */
        private void bindCompany(AddressUserDTO addressUserDTO) {
            icon.setImageResource(R.drawable.certification_address_company_icon);
            tvName.setText(addressUserDTO.getName());
            tvSubName.setVisibility(View.GONE);
        }

        /**
         * Family rows show the community icon and, when a first site exists, its name as the
         * subtitle.
         */
        private void bindFamily(AddressUserDTO addressUserDTO, AddressSiteDTO addressSiteDTO) {
            icon.setImageResource(R.drawable.certification_address_community_icon);
            tvName.setText(addressUserDTO.getName());
            if (addressSiteDTO != null) {
                tvSubName.setVisibility(View.VISIBLE);
                tvSubName.setText(addressSiteDTO.getName());
            } else {
                tvSubName.setVisibility(View.GONE);
            }

        }
    }
}
