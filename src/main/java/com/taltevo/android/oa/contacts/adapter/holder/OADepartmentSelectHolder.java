/*
 * Shows one department in a department picker: its name, a next-level button that appears only
 * when the department has sub-departments, a selection status view and a locked icon. bindData
 * uses the item's selected status for the status view and for clickability, and uses mode to
 * choose which widgets show. Row taps call onItemClick and next-level taps call onNextClick, both
 * with the item and position from the last bind.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.OAContactsDepartmentSelectAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsDepartmentSelectItem;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.List;

public class OADepartmentSelectHolder extends RecyclerView.ViewHolder {

    private final TextView mTvName;
    private final LinearLayout mllNextLevel;
    private final OAContactsStatusView mOAStatusView;
    private final ImageView mIvUnedit;

    /**
     * Last bound item and position, overwritten on each bindData and read by both click handlers.
     */
    private OAContactsDepartmentSelectItem item;
    private OAContactsDepartmentSelectAdapter.OnItemClickListener listener;
    private int position;

    public OADepartmentSelectHolder(@NonNull View itemView) {
        super(itemView);

        mTvName = itemView.findViewById(R.id.tv_name);
        mllNextLevel = itemView.findViewById(R.id.ll_next_level);
        mOAStatusView = itemView.findViewById(R.id.oa_status_view);
        mIvUnedit = itemView.findViewById(R.id.iv_unedit);

        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });

        // The next-level area has its own listener, so a tap on it calls onNextClick rather than
        // onItemClick. It stays tappable even when statuses 2 or 3 make the row unclickable,
        // because setSelectStatus changes only itemView.
        mllNextLevel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(listener != null) {
                    listener.onNextClick(item, position);
                }
            }
        });
    }

    public void bindData(OAContactsDepartmentSelectItem item,int position,int mode) {
        this.item = item;
        this.position = position;

        OrganizationDTO detailDTO = item.getOrganizationDTO();

        // Only the name is guarded here; a missing DTO leaves the name view unchanged.
        if(detailDTO != null) {
            String name = detailDTO.getName() == null ? "" : detailDTO.getName();

            mTvName.setText(name);
        }

        // Status and clickability are set whatever the mode; mode below only decides whether the
        // status view is visible.
        setSelectStatus(item.getSelectedStatus());

        if(mode == 2) {
            mOAStatusView.setVisibility(View.VISIBLE);
        } else {
            mOAStatusView.setVisibility(View.GONE);
        }

        boolean haveChildren = false;
        // This call reads the organization DTO without the earlier null check, so bindData
        // requires an item that has one. Null or empty children hide the next-level button, while
        // a list of two children shows it.
        List<OrganizationDTO> childrens = item.getOrganizationDTO().getChildrens();
        if(childrens != null && !childrens.isEmpty()) {
            haveChildren = true;
        }

        mllNextLevel.setVisibility(haveChildren ? View.VISIBLE : View.GONE);

        // In mode 1, statuses 2 and 3 show the locked icon; mode 2 with status 2 hides it.
        boolean disable = item.getSelectedStatus() == 2 || item.getSelectedStatus() == 3;
        if(mode == 1 && disable) {
            mIvUnedit.setVisibility(View.VISIBLE);
        } else {
            mIvUnedit.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the status to the status view and sets row clickability: 0 and 1 make the row
     * clickable, 2 and 3 do not. Any other value leaves clickability as it was before.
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

    public void setOnItemClickListener(OAContactsDepartmentSelectAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
