/*
 * Binds one person row in contact search results: avatar, name, department path, divider,
 * not-registered tag, multi-select status indicator and lock icon. bindView copies display values
 * out of the item's member record, turning null strings into empty ones. It then uses the select
 * type and select status to decide visibility and whether the row takes taps. The click handler
 * from the constructor sends the listener the item and position saved by the latest bindView. If
 * the item has no member record, bindView saves only the item and position and leaves every view
 * as it was.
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
import com.taltevo.android.oa.contacts.adapter.OAContactSearchAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

public class OASearchContactHolder extends RecyclerView.ViewHolder {

    private CircleImageView imgAvatar;
    private final TextView mTvName;
    private final TextView mTvJobPosition;
    private final View mDivide;
    private final OAContactsStatusView mOAStatusView;
    private final TextView mTvUnSignup;
    private final ImageView mIvUnedit;
    /**
     * Written by bindView and read when the row is tapped.
     */
    private OAContactsSearchItem item;
    private int position;
    private OAContactSearchAdapter.OnItemClickListener listener;

    public OASearchContactHolder(@NonNull View itemView) {
        super(itemView);
        imgAvatar = itemView.findViewById(R.id.civ_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvJobPosition = itemView.findViewById(R.id.tv_job_position);
        mDivide = itemView.findViewById(R.id.divider);
        mOAStatusView = itemView.findViewById(R.id.oa_status_view);
        mTvUnSignup = itemView.findViewById(R.id.tv_un_signup);
        mIvUnedit = itemView.findViewById(R.id.iv_unedit);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(null!=listener)
                    listener.onItemClick(item,position);
            }
        });

    }
    public void bindView(OAContactsSearchItem item, int pos) {
        this.position=pos;
        this.item=item;
        int selectType = item.getSelectType();
        OrganizationMemberDetailDTO contactDTO = item.getContactDTO();
        if (contactDTO != null) {
            String contactAvatar = contactDTO.getAvatar()==null?"":contactDTO.getAvatar();
            String contactName = contactDTO.getContactName()==null?"":contactDTO.getContactName();
            // A member counts as unregistered unless the target id is present and positive. A null
            // id, 0 or -5 shows the not-registered tag, while 12 hides it.
            boolean unregister = !(contactDTO.getTargetId() != null && contactDTO.getTargetId() > 0L);
            String departmentName = contactDTO.getFullDepartmentName()==null?"":contactDTO.getFullDepartmentName();
            boolean hideDivide = item.isHideDivide();

            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, contactAvatar);
            mTvName.setText(contactName);
            mTvJobPosition.setText(departmentName);
            // The department line is set to GONE when the full department name is null or empty.
            mTvJobPosition.setVisibility(TextUtils.isEmpty(departmentName)?View.GONE:View.VISIBLE);
            mDivide.setVisibility(hideDivide?View.GONE:View.VISIBLE);
            mTvUnSignup.setVisibility(unregister?View.VISIBLE:View.GONE);

            //OAStatusView 只存在在多选状态
            if (selectType==2) {
                mOAStatusView.setVisibility(View.VISIBLE);
                // In multi-select mode this call updates the indicator and also decides whether
                // the row takes taps: 0, 1 and 4 allow them, 2 and 3 block them.
                setSelectStatus(item.getSelectStatus());
            }else {
                mOAStatusView.setVisibility(View.GONE);
            }
            // Status 2 or 3 marks the member as not editable. This changes the lock icon and
            // whether the row takes taps only in single-select mode (selectType 1).
            boolean unedit = item.getSelectStatus()==2 || item.getSelectStatus()==3;

            if(selectType==1 && unedit){
                mIvUnedit.setVisibility(View.VISIBLE);
                // A fixed member (3) cannot be picked; an unregistered one (2) stays clickable, so
                // the screen can say why it cannot be chosen.
                itemView.setClickable(item.getSelectStatus() != 3);
            }else {
                mIvUnedit.setVisibility(View.GONE);
                // Rows are recycled, so clickability is restored here: a row last bound to a
                // status-3 member would otherwise stay untappable. In multi-select mode
                // setSelectStatus has already set it, and other select types leave it as it was.
                if (selectType==1) {
                    itemView.setClickable(true);
                }
            }

        }
    }



    /**
     * Updates the indicator, then whether the row takes taps for statuses 0 to 4; an unknown value
     * keeps the previous state.
     */
    private void setSelectStatus(int status) {
        mOAStatusView.setStatus(status);
        switch (status) {
            case 0:
                itemView.setClickable(true);
                break;
            case 1:
                itemView.setClickable(true);
                break;
            case 2:
                itemView.setClickable(false);
                break;
            case 3:
                itemView.setClickable(false);
                break;
            case 4:
                itemView.setClickable(true);
                break;
            default:
                break;
        }
    }
    public void setOnItemClickListener(OAContactSearchAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
