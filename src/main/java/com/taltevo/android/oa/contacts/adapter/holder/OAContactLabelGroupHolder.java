/*
 * Header row for a label group. It shows the group name, an optional divider and an arrow whose
 * icon reflects the expand state. A row tap passes the bound OAContactsSelectLabel to the adapter
 * listener's onItemClick.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.OAContactsLabelSelectAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.neworganization.LabelGroupDTO;

/**
 * 通讯录选择页标签组
 */
public class OAContactLabelGroupHolder extends RecyclerView.ViewHolder {
    private OAContactsSelectLabel label;
    private OAContactsLabelSelectAdapter.OnItemClickListener listener;

    private final TextView mTvName;
    private final ImageView mIvArrow;
    private final FrameLayout mDivide;

    public OAContactLabelGroupHolder(@NonNull View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_group_name);
        mIvArrow = itemView.findViewById(R.id.iv_arrow);
        mDivide = itemView.findViewById(R.id.fl_divide);
        // Reads label at click time, so the tap reports the latest bound label. Before any bind it
        // passes null.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(label);
                }
            }
        });
    }

    /**
     * Both label and its group DTO must be non-null, because getName is called on the DTO without
     * a check.
     */
    public void bindData(OAContactsSelectLabel label, int position) {
        this.label = label;
        LabelGroupDTO groupDTO = label.getGroupDTO();
        String name = groupDTO.getName() == null ? "" : groupDTO.getName();
        mTvName.setText(name);
        mDivide.setVisibility(label.isHideDivide() ? View.GONE : View.VISIBLE);
        // The holder never flips the arrow itself. After the expand state changes, the row must be
        // bound again for the icon to change.
        mIvArrow.setImageResource(label.isExpand() ?
                R.drawable.organization_tag_group_unfold_icon :
                R.drawable.organization_tag_group_fold_icon);
    }

    public void setOnItemClickListener(OAContactsLabelSelectAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
