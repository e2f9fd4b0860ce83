/*
 * Binds a contact row directly from an OrganizationMemberDetailDTO. It shows the avatar, the name,
 * the full department name in the position slot and an unsigned marker. The caller decides whether
 * the call icon may appear at all. Row and call-icon taps forward the currently bound DTO to the
 * list adapter's listener through onItemClick or onCallClick.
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
import com.taltevo.android.oa.contacts.adapter.OAContactListAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

/**
 * 联系人
 */
public class OAContactItemHolder extends RecyclerView.ViewHolder {
    private OrganizationMemberDetailDTO item;
    private OAContactListAdapter.OnItemClickListener listener;

    private CircleImageView imgAvatar;
    private final TextView mTvName;
    private final TextView mTvJobPosition;
    private final TextView mTvUnSignup;
    private final ImageView mIvCall;

    public OAContactItemHolder(@NonNull View itemView) {
        super(itemView);
        imgAvatar = itemView.findViewById(R.id.civ_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvJobPosition = itemView.findViewById(R.id.tv_job_position);
        mTvUnSignup = itemView.findViewById(R.id.tv_un_signup);
        mIvCall = itemView.findViewById(R.id.iv_call);

        // Reads item at click time, so the callbacks follow the latest bindView.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        mIvCall.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onCallClick(item);
                }
            }
        });
    }

    public void bindView(OrganizationMemberDetailDTO item, boolean showCall) {
        this.item = item;
        // A null item is still stored, so later clicks report null, but the views keep their
        // previous content.
        if (item != null) {
            String avatar = item.getAvatar() == null ? "" : item.getAvatar();
            String contactName = item.getContactName() == null ? "" : item.getContactName();
            // Unsigned means targetId is null or ≤ 0. For example, a targetId of -1 shows the
            // marker.
            boolean unSignup = item.getTargetId() == null || item.getTargetId() <= 0;
            String mobile = item.getContactToken() == null ? "" : item.getContactToken();
            // May be null. TextUtils.isEmpty treats null as empty, so the view is then hidden.
            String fullDepartmentName = item.getFullDepartmentName();

            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, avatar);
            mTvName.setText(contactName);
            mTvJobPosition.setText(fullDepartmentName);
            mTvJobPosition.setVisibility(TextUtils.isEmpty(fullDepartmentName) ? View.GONE : View.VISIBLE);
            mTvUnSignup.setVisibility(unSignup ? View.VISIBLE : View.GONE);

            // When showCall is false the icon is GONE and takes no space. When it is true but
            // there is no number, the icon is INVISIBLE and keeps its space.
            if (showCall) {
                mIvCall.setVisibility(TextUtils.isEmpty(mobile) ? View.INVISIBLE : View.VISIBLE);
            } else {
                mIvCall.setVisibility(View.GONE);
            }

        }
    }

    public void setOnItemClickListener(OAContactListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
