/*
 * Row for a department in the multi-select result list. It shows the department name and its full
 * path, or the name again when there is no path. The delete icon reports the bound item and its
 * position to OnDeleteClickListener, and is disabled for items marked as not deletable.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.OAContactsMultiSelectedAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.organization.OrganizationDTO;

/**
 * 多选-部门
 */
public class OAContactMultiSelectedDepartmentHolder extends RecyclerView.ViewHolder {
    private OAContactsMultiSelectedAdapter.OnDeleteClickListener listener;
    private OAContactsSelected selected;
    private int position;

    private final ImageView mIvDelete;
    private final TextView mTvName;
    private final TextView mTvDesc;

    public OAContactMultiSelectedDepartmentHolder(@NonNull View itemView) {
        super(itemView);
        mIvDelete = itemView.findViewById(R.id.iv_delete);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvDesc = itemView.findViewById(R.id.tv_desc);
        // Reports the selection and position from the latest bindData.
        mIvDelete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(selected, position);
                }
            }
        });
        // The empty listener makes the row clickable and consumes taps, so they do nothing here
        // and do not reach views behind it.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
            }
        });
    }

    /**
     * selected and its OrganizationDTO must both be non-null. Only the name and path are
     * null-guarded.
     */
    public void bindData(OAContactsSelected selected, int position) {
        this.selected = selected;
        this.position = position;
        OrganizationDTO organizationDTO = selected.getOrganizationDTO();
        boolean unDeletable = selected.isUnDelete();
        String name = organizationDTO.getName() == null ? "" : organizationDTO.getName();
        String fullPathName = organizationDTO.getFullPathName() == null ? "" : organizationDTO.getFullPathName();
        mTvName.setText(name);
        // A null or empty full path falls back to the name. For example, name "Sales" with a null
        // path shows "Sales" twice.
        mTvDesc.setText(TextUtils.isEmpty(fullPathName) ? name : fullPathName);
        // A disabled view does not perform clicks, so onDeleteClick never fires for an item marked
        // as not deletable.
        mIvDelete.setEnabled(!unDeletable);
    }

    public void setOnDeleteListener(OAContactsMultiSelectedAdapter.OnDeleteClickListener listener) {
        this.listener = listener;
    }
}
