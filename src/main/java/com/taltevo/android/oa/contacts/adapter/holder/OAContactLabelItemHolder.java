/*
 * Binds one selectable label row: its name, a selection status view, a detail icon and a lock
 * icon. The select status sets the status view, row clickability and, with operateType, the lock
 * icon. operateType 1 hides the status view. A row tap reports onCheckClick and a detail-icon tap
 * reports onItemClick, both with the bound label.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.OAContactsLabelSelectAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.neworganization.LabelDTO;

/**
 * 通讯录选择页标签
 */
public class OAContactLabelItemHolder extends RecyclerView.ViewHolder {
    private OAContactsSelectLabel label;
    private OAContactsLabelSelectAdapter.OnItemClickListener listener;

    private final TextView mTvName;
    private final OAContactsStatusView mOAStatusView;
    private final ImageView mIvDetail;
    private final ImageView mIvUnedit;

    public OAContactLabelItemHolder(@NonNull View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mOAStatusView = itemView.findViewById(R.id.oa_status_view);
        mIvDetail = itemView.findViewById(R.id.iv_detail);
        mIvUnedit = itemView.findViewById(R.id.iv_unedit);
        // A row tap means check or uncheck. setSelectStatus can turn it off for the fixed states.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onCheckClick(label);
                }
            }
        });
        // The detail icon has its own listener, so it reports onItemClick even on rows whose body
        // is not clickable.
        mIvDetail.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(label);
                }
            }
        });
    }

    public void bindData(OAContactsSelectLabel label, int operateType) {
        this.label = label;
        LabelDTO labelDTO = label.getLabelDTO();
        String name = labelDTO.getName() == null ? "" : labelDTO.getName();
        mTvName.setText(name);
        // Applied before the visibility and lock logic below. Both of those depend on the same
        // status value.
        setSelectStatus(label.getSelectStatus());
        mOAStatusView.setVisibility(operateType == 1 ?
                View.GONE : View.VISIBLE);

        // 状态 2、3 为不可修改的选中状态
        boolean fixed = label.getSelectStatus() == 2 ||
                label.getSelectStatus() == 3;
        // The lock icon appears only when both conditions hold. For example, status 3 with
        // operateType 0 leaves it hidden, and status 2 with operateType 1 shows it.
        if (operateType == 1 && fixed) {
            mIvUnedit.setVisibility(View.VISIBLE);
        } else {
            mIvUnedit.setVisibility(View.GONE);
        }
    }

    /**
     * Statuses 2 and 3 make the row unclickable, so onCheckClick cannot fire for them. Statuses 0,
     * 1 and 4 make it clickable.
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
            // Any other status leaves clickability as the previous bind set it, which matters for
            // recycled rows.
            default:
                break;
        }
    }

    public void setOnItemClickListener(OAContactsLabelSelectAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
