/*
 * Shows a department title row with a name and a description taken from the item's department
 * title. Null fields become empty strings. There is no click handling.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.bean.OADepartmentTitle;

public class OADepartmentTitleHolder extends RecyclerView.ViewHolder {

    private final TextView mTvName;
    private final TextView mTvDesc;

    public OADepartmentTitleHolder(@NonNull View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvDesc = itemView.findViewById(R.id.tv_desc);
    }

    public void bindData(OAContactsMultipleItem item) {
        OADepartmentTitle departmentTitle = item.getDepartmentTitle();

        // Without a department title, both text views keep the text they already show.
        if(departmentTitle != null) {
            String name = departmentTitle.getName() == null ? "" : departmentTitle.getName();
            String desc = departmentTitle.getDes() == null ? "" : departmentTitle.getDes();

            mTvName.setText(name);
            mTvDesc.setText(desc);
        }
    }
}
