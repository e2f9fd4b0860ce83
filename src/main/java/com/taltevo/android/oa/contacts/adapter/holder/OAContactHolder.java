/*
 * Binds one contact row from the OrganizationMemberDetailDTO inside an OAContactsMultipleItem. It
 * fills the avatar, name, and job positions joined with "、". It also shows an unsigned marker, a
 * divider and a call icon according to the DTO and item flags. The two click listeners are set
 * once, and both hand the currently bound item to the adapter's listener: the row reports
 * onItemClick and the call icon reports onCallClick.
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
import com.taltevo.android.oa.contacts.adapter.OAContactSectionsAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.List;

/**
 * 联系人
 */
public class OAContactHolder extends RecyclerView.ViewHolder {
    private OAContactsMultipleItem item;
    private OAContactSectionsAdapter.OnItemClickListener listener;

    private CircleImageView imgAvatar;
    private final TextView mTvName;
    private final TextView mTvJobPosition;
    private final ImageView mIvCall;
    private final TextView mTvUnSignup;
    private final View mDivide;

    public OAContactHolder(@NonNull View itemView) {
        super(itemView);
        imgAvatar = itemView.findViewById(R.id.civ_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvJobPosition = itemView.findViewById(R.id.tv_job_position);
        mIvCall = itemView.findViewById(R.id.iv_call);
        mTvUnSignup = itemView.findViewById(R.id.tv_un_signup);
        mDivide = itemView.findViewById(R.id.divider);
        // Both listeners read item when clicked, not when created, so after recycling they always
        // report the latest bound item.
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

    public void bindView(OAContactsMultipleItem item) {
        this.item = item;
        OrganizationMemberDetailDTO contactDTO = item.getContactDTO();
        // With a null DTO nothing below runs, so the views keep whatever the previous bind set.
        if (contactDTO != null) {
            String avatar = contactDTO.getAvatar() == null ? "" : contactDTO.getAvatar();
            String contactName = contactDTO.getContactName() == null ? "" : contactDTO.getContactName();
            // The contact token is used only to decide whether the call icon shows.
            String mobile = contactDTO.getContactToken() == null ? "" : contactDTO.getContactToken();
            List<String> jobPositionNames = contactDTO.getJobPositionNames();
            int jobCount = jobPositionNames == null ? 0 : jobPositionNames.size();
            // A member counts as unsigned when targetId is null or not positive. For example, a
            // targetId of 0 shows the marker and 15 hides it.
            boolean unSignup = contactDTO.getTargetId() == null ||
                    contactDTO.getTargetId() <= 0;

            // Builds the joined job text. For example, ["A", "B"] gives "A、B", and an empty or
            // null list leaves it "". A null entry would be appended as "null".
            String jobPositionText = "";
            if (jobCount > 0) {
                for (int i = 0; i < jobCount; i++) {
                    String jobPositionName = jobPositionNames.get(i);
                    jobPositionText += (i > 0 ? "、" : "") + jobPositionName;
                }
            }
            boolean hideDivide = item.isHideDivide();

            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, avatar);
            mTvName.setText(contactName);
            mTvJobPosition.setText(jobPositionText);
            // The view is set to GONE when there is no text, so the row does not reserve an empty
            // line.
            mTvJobPosition.setVisibility(TextUtils.isEmpty(jobPositionText) ? View.GONE : View.VISIBLE);
            mDivide.setVisibility(hideDivide ? View.GONE : View.VISIBLE);
            mTvUnSignup.setVisibility(unSignup ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a number
            // keep the same layout.
            mIvCall.setVisibility(TextUtils.isEmpty(mobile) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setOnItemClickListener(OAContactSectionsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
