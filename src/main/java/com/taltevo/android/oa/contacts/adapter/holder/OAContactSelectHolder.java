/*
 * Shows one member row in a contact picker: avatar, name, a subtitle, a not-signed-up marker, a
 * divider, a selection status view and a locked icon. bindView copies values from the item's
 * member DTO and chooses the subtitle according to type. It then uses mode and the item's select
 * status to decide which status widgets are visible and whether the row accepts taps. Row taps go
 * to the listener with the item and position saved by the latest bindView call.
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
import com.taltevo.android.oa.contacts.adapter.OAContactSelectAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.List;

public class OAContactSelectHolder extends RecyclerView.ViewHolder {

    private CircleImageView imgAvatar;
    private final TextView mTvName;
    private final TextView mTvJobPosition;
    private final View mDivide;
    private final OAContactsStatusView mOAStatusView;
    private final TextView mTvUnSignup;
    private final ImageView mIvUnedit;

    /**
     * Click target plus the last bound item and position; RecyclerView reuses holders, so these
     * are overwritten on each bindView.
     */
    private OAContactSelectAdapter.OnItemClickListener listener;
    private OAContactsMultipleItem item;
    private int position;

    public OAContactSelectHolder(@NonNull View itemView) {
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
                // Taps that arrive before a listener is set do nothing.
                if(listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    public void bindView(OAContactsMultipleItem item,int position, int mode, int type) {
        this.item = item;
        this.position = position;

        OrganizationMemberDetailDTO detailDTO = item.getContactDTO();
        // An item without a member DTO leaves every view in the row as it already was.
        if(detailDTO != null) {
            String fullDepartmentName = detailDTO.getFullDepartmentName() == null ? "" : detailDTO.getFullDepartmentName();
            String avatar = detailDTO.getAvatar() == null ? "" : detailDTO.getAvatar();
            String contactName = detailDTO.getContactName() == null ? "" : detailDTO.getContactName();
            List<String> jobPositions = detailDTO.getJobPositionNames();
            // A target id that is null, zero or negative counts as not signed up; for example 0
            // shows the marker and 15 hides it.
            boolean unSignup = detailDTO.getTargetId() == null || detailDTO.getTargetId() <= 0;
            boolean hideDivide = item.isHideDivide();


            // type 1 shows job positions instead of the department name
            if(type == 1) {
                String jobPositionStr = "";
                // Each position after the first is preceded by the "、" separator, so ["A","B","C"]
                // becomes "A、B、C"; a null or empty list leaves the string empty.
                if( jobPositions != null && !jobPositions.isEmpty()) {
                    int size = jobPositions.size();
                    for(int i = 0; i < size;i++) {
                        String itemPosition = jobPositions.get(i);
                        jobPositionStr += i > 0 ? "、" : "";
                        jobPositionStr += itemPosition;
                    }
                }
                // For type 1 the department name is replaced even when no positions were joined,
                // so the subtitle then ends up hidden.
                fullDepartmentName = jobPositionStr;
            }


            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, avatar);
            mTvName.setText(contactName);

            mTvJobPosition.setText(fullDepartmentName);
            // An empty subtitle removes the line from the layout instead of leaving an empty gap.
            mTvJobPosition.setVisibility(TextUtils.isEmpty(fullDepartmentName) ? View.GONE : View.VISIBLE);

            mDivide.setVisibility(hideDivide ? View.GONE : View.VISIBLE);
            mTvUnSignup.setVisibility(unSignup ? View.VISIBLE : View.GONE);

            // This sets the status view's state and the row's clickability before the mode checks
            // below decide what is visible.
            setSelectStatus(item.getSelectStatus());

            // Only mode 2 shows the status view; in other modes it is hidden, although its status
            // was still set above.
            if(mode == 2) {
                mOAStatusView.setVisibility(View.VISIBLE);
            } else {
                mOAStatusView.setVisibility(View.GONE);
            }

            // Statuses 2 and 3 are the ones setSelectStatus makes unclickable. In mode 1 they show
            // the locked icon: mode 1 with status 3 shows it, while mode 2 with status 3 does not.
            boolean disable = item.getSelectStatus() == 2 || item.getSelectStatus() == 3;
            if(mode == 1 && disable) {
                mIvUnedit.setVisibility(View.VISIBLE);
            } else {
                mIvUnedit.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Passes the status to the status view and sets row clickability: 0 and 1 make the row
     * clickable, 2 and 3 do not. setClickable(false) stops taps from reaching the row listener.
     * Any other value leaves clickability as the previous binding set it.
     */
    private void setSelectStatus(int status) {
        mOAStatusView.setStatus(status);
        switch (status) {
            case 0:
                itemView.setClickable(true);;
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
        }
    }

    public void setOnItemClickListener(OAContactSelectAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
