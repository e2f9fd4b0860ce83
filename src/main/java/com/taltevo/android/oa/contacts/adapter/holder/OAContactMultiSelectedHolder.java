/*
 * Binds one selected label entry in a multi-select list, showing its name, its group name and a
 * delete icon. bindData stores the entry and its adapter position, so the delete click, which
 * fires later, reports the entry currently shown. setOnDeleteListener supplies the callback, and
 * taps on the delete icon do nothing until it is set.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.OAContactsMultiSelectedAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.neworganization.LabelDTO;

public class OAContactMultiSelectedHolder extends RecyclerView.ViewHolder {

    private final ImageView mIvDelete;
    private final TextView mTvName;
    private final TextView mTvDesc;

    /**
     * Last bound entry and position, read by the delete click handler; RecyclerView reuses
     * holders, so both are overwritten on every bindData call.
     */
    private OAContactsSelected selected;
    private int position;
    private OAContactsMultiSelectedAdapter.OnDeleteClickListener listener;

    public OAContactMultiSelectedHolder(@NonNull View itemView) {
        super(itemView);

        mIvDelete = itemView.findViewById(R.id.iv_delete);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvDesc = itemView.findViewById(R.id.tv_desc);

        mIvDelete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A holder can be bound and tapped before a listener is set, so a null listener
                // makes the tap do nothing.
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
        OAContactsSelectLabel label = selected.getLabel();
        boolean unDelete = selected.isUnDelete();

        LabelDTO labelDTO = label.getLabelDTO();
        // With no label DTO, both text views keep whatever text they already hold.
        if(labelDTO != null) {
            // A null name or group name becomes an empty string, so the view shows blank text
            // rather than receiving null.
            String name = labelDTO.getName() == null ? "" : labelDTO.getName();
            String desc = labelDTO.getLabelGroupName() == null ? "" : labelDTO.getLabelGroupName();

            mTvName.setText(name);
            mTvDesc.setText(desc);
        }

        // Entries flagged as undeletable get a disabled delete icon, and a disabled view does not
        // fire its click listener, so onDeleteClick is not reached for them.
        mIvDelete.setEnabled(!unDelete);
    }

    public void setOnDeleteListener(OAContactsMultiSelectedAdapter.OnDeleteClickListener listener) {
        this.listener = listener;
    }

}
