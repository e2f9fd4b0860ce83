/*
 * Shows form user values in a RecyclerView, one row per user with avatar and contact name, and
 * opens the contact info screen when a row is tapped. The single-user constructor puts one value
 * into the adapter's own list, while the list constructor keeps the caller's list object, so later
 * changes to that list appear after the adapter is notified. Every row is built by
 * onCreateViewHolder as a UserViewHolder, and onBindViewHolder hands it the user at that position.
 */
package com.taltevo.android.modual.form.component.viewer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.generalformv2.PostGeneralFormValueUser;

import java.util.ArrayList;
import java.util.List;

public class PersonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the single-user constructor adds to this default list; the list constructor replaces
     * it.
     */
    private List<PostGeneralFormValueUser> users = new ArrayList<>();

    public PersonListAdapter(PostGeneralFormValueUser user) {
        users.add(user);
    }

    /**
     * The list must not be null, because getItemCount calls size on it.
     */
    public PersonListAdapter(List<PostGeneralFormValueUser> users) {
        this.users = users;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is the same for every position, so viewType is not read.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_person_choose, parent, false);
        return new UserViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((UserViewHolder) holder).bindData(users.get(position));
    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private View mRoot;
        private CircleImageView mCivContactChooseListItemIcon;
        private TextView mTvContactListItemName;
        private ImageView mIvContarListItemDelete;

        private PostGeneralFormValueUser mUser;

        public UserViewHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            mCivContactChooseListItemIcon = mRoot.findViewById(R.id.civ_contact_choose_list_item_icon);
            mTvContactListItemName = mRoot.findViewById(R.id.tv_contact_list_item_name);
            mIvContarListItemDelete = mRoot.findViewById(R.id.iv_contact_list_item_delete);

            // The row layout's delete icon is hidden in this adapter, and the whole row takes the
            // click instead.
            mIvContarListItemDelete.setVisibility(View.GONE);
            mRoot.setOnClickListener(mildClickListener);
        }

        /**
         * With a null user the row keeps the avatar and name of whatever it showed before, but
         * mUser becomes null, so a tap does nothing.
         */
        public void bindData(PostGeneralFormValueUser user) {
            mUser = user;
            if (mUser == null) {
                return;
            }

            RequestManager.applyPortrait(mCivContactChooseListItemIcon, R.drawable.user_avatar_icon, mUser.getAvatar());
            mTvContactListItemName.setText(mUser.getContactName());
        }

        /**
         * The listener reads mUser at click time, so it always follows the latest bound user of a
         * recycled holder.
         */
        private MildClickListener mildClickListener = new MildClickListener() {

            @Override
            public void onMildClick(View view) {

                if (mUser != null) {
                    // A null organization id is passed as 0.
                    ContactInfoFragment.newInstance(view.getContext(), mUser.getTargetId(), mUser.getDetailId(), LocalPreferences.getAccount(view.getContext()), false, mUser.getOrganizationId() == null ? 0 : mUser.getOrganizationId());
                }
            }
        };

    }
}
