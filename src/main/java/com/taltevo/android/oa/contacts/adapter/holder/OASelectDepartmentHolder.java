/*
 * Binds a department row in the contact selection list, which has two tap targets. A tap on the
 * whole row goes to onItemClick and a tap on the next-level control goes to onNextClick, each with
 * the item and position saved by the latest bindData. The select type switches the row between
 * multi-select, with status indicator and next-level control, and single-select, with only an
 * arrow. Views are updated only when the item carries an organization record; without one, they
 * keep their previous state.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.OAContactSelectAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.organization.OrganizationDTO;

public class OASelectDepartmentHolder extends RecyclerView.ViewHolder {

    private final TextView mTvName;
    private final LinearLayout mllNextLevel;
    private final OAContactsStatusView mOAStatusView;
    private final ImageView mIvArrow;
    /**
     * Saved by bindData; both click handlers read these when tapped.
     */
    private OAContactsMultipleItem item;
    private int position;
    private OAContactSelectAdapter.OnItemClickListener listener;

    public OASelectDepartmentHolder(@NonNull View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mllNextLevel = itemView.findViewById(R.id.ll_next_level);
        mOAStatusView = itemView.findViewById(R.id.oa_status_view);
        mIvArrow = itemView.findViewById(R.id.iv_arrow);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(null!=listener){
                    listener.onItemClick(item,position);
                }
            }
        });
        // The next-level control has its own click listener and handles its own taps, so a tap
        // there goes to onNextClick and does not also fire the row's onItemClick.
        mllNextLevel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(null!=listener){
                    listener.onNextClick(item,position);
                }
            }
        });
    }

    public void bindData(OAContactsMultipleItem item, int position,int selectType) {
        this.item = item;
        this.position = position;
        OrganizationDTO organizationDTO = item.getOrganizationDTO();
        boolean isMyDepartment = item.isMyDepartment();
        if (organizationDTO != null) {
            String organizationName = organizationDTO.getName()==null?"":organizationDTO.getName();
            // When the item is flagged as the user's own department, fixed text replaces the
            // organization's real name.
            mTvName.setText(isMyDepartment?"我的部门":organizationName);

            // Multi-select: the item's status decides both the indicator and whether the row takes
            // taps.
            if(selectType== 2){
                mOAStatusView.setVisibility(View.VISIBLE);
                mllNextLevel.setVisibility(View.VISIBLE);
                mIvArrow.setVisibility(View.GONE);
                setSelectStatus(item.getSelectStatus());
            }else {
                mOAStatusView.setVisibility(View.GONE);
                mllNextLevel.setVisibility(View.GONE);
                mIvArrow.setVisibility(View.VISIBLE);
                // Single-select ignores the item's status and passes 0, which keeps the row
                // tappable. A status-3 item is blocked in multi-select but can still be tapped in
                // single-select.
                setSelectStatus(0);
            }
        }
    }


    /**
     * 0, 1 and 4 make the row tappable, 2 and 3 block it, and other values keep the earlier state.
     */
    private void setSelectStatus(int selectStatus) {
        mOAStatusView.setStatus(selectStatus);
        switch (selectStatus) {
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
    public void setOnItemClickListener(OAContactSelectAdapter.OnItemClickListener listener) {
        this.listener=listener;
    }
}
