/*
 * Binds one selected contact in a multi-select list: name, department path, avatar and a delete
 * icon. bindData saves the entry and its position for the delete click. That click reaches the
 * listener set through setOnDeleteListener only while the icon is enabled, which depends on the
 * entry's undeletable flag.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.contacts.adapter.OAContactsMultiSelectedAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

public class OAContactSelectedContactHolder extends RecyclerView.ViewHolder {

    private final ImageView mIvDelete;
    private final TextView mTvName;
    private final TextView mTvDesc;
    private final CircleImageView mCivAvatar;

    /**
     * Last bound position and entry, overwritten on each bindData because holders are reused, and
     * reported by the delete click.
     */
    private int position;
    private OAContactsSelected selected;
    private OAContactsMultiSelectedAdapter.OnDeleteClickListener listener;

    public OAContactSelectedContactHolder(@NonNull View itemView) {
        super(itemView);

        mIvDelete = itemView.findViewById(R.id.iv_delete);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvDesc = itemView.findViewById(R.id.tv_desc);
        mCivAvatar = itemView.findViewById(R.id.civ_avatar);

        mIvDelete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Delete taps made before a listener is set do nothing.
                if(listener != null) {
                    listener.onDeleteClick(selected, position);
                }
            }
        });

        // The empty handler makes the row clickable, but a tap on it runs no code.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

            }
        });

    }

    public void bindData(OAContactsSelected selected, int position) {
        this.position = position;
        this.selected = selected;

        boolean unDelete = selected.isUnDelete();

        // The detail DTO is dereferenced without a null check, so bindData requires an entry that
        // carries one.
        OrganizationMemberDetailDTO detailDTO = selected.getDetailDTO();
        String name = detailDTO.getContactName() == null ? "" : detailDTO.getContactName();
        String desc = detailDTO.getFullDepartmentName() == null ? "" : detailDTO.getFullDepartmentName();
        String avatarUrl = detailDTO.getAvatar() == null ? "" : detailDTO.getAvatar();


        mTvName.setText(name);
        // An empty department path is shown as a fixed placeholder text instead of blank.
        mTvDesc.setText(TextUtils.isEmpty(desc) ? "无" : desc);

        // Undeletable entries get a disabled delete icon, which does not deliver clicks to the
        // listener.
        mIvDelete.setEnabled(!unDelete);

        // The avatar URL is an empty string when the DTO has none; it is passed with
        // user_avatar_icon as the drawable argument.
        RequestManager.applyPortrait(mCivAvatar, R.drawable.user_avatar_icon,avatarUrl);
    }

    public void setOnDeleteListener(OAContactsMultiSelectedAdapter.OnDeleteClickListener listener) {
        this.listener = listener;
    }

}
