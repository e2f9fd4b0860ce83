/*
 * Binds a label row in the sectioned contact list, with no selection state: a name, a divider and
 * an optional show-all text. Taps on the row go to onItemClick and taps on the show-all text go to
 * onShowAllClick, both with the item saved by the latest bindData; unlike the selection holders,
 * no position is kept. The label type decides whether show-all is offered or the content container
 * is hidden.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.OAContactSectionsAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.neworganization.LabelDTO;

public class OATagHolder extends RecyclerView.ViewHolder {

    private final LinearLayout mllContainer;
    private final TextView mTvName;
    private final TextView mtvShowAllLabel;
    private final FrameLayout mFlDivide;
    private OAContactSectionsAdapter.OnItemClickListener listener;
    /**
     * Set by bindData and read by both click handlers when tapped.
     */
    private OAContactsMultipleItem item;

    public OATagHolder(@NonNull View itemView) {
        super(itemView);

        mllContainer = itemView.findViewById(R.id.ll_container);
        mTvName = itemView.findViewById(R.id.tv_name);
        mtvShowAllLabel = itemView.findViewById(R.id.tv_show_all_label);
        mFlDivide = itemView.findViewById(R.id.fl_divide);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(null!=listener)
                    listener.onItemClick(item);
            }
        });
        // The show-all text handles its own taps, so a tap there goes only to onShowAllClick and
        // not also to onItemClick.
        mtvShowAllLabel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(null!=listener)
                    listener.onShowAllClick(item);
            }
        });
    }
    public void bindData(OAContactsMultipleItem item) {
        this.item=item;
        LabelDTO labelDTO = item.getLabelDTO();
        int labelType = item.getLabelType();
        // If the item has no label record, the name keeps the text from the previous bind.
        if(labelDTO!=null){
            String labelName = labelDTO.getName()==null?"":labelDTO.getName();
            mTvName.setText(labelName);

        }
        mFlDivide.setVisibility(item.isHideDivide()?View.GONE:View.VISIBLE);
        // Reset to visible before the switch, because a recycled holder may have been hidden by
        // label type 2 last time.
        mllContainer.setVisibility(View.VISIBLE);
        // Label type 0 gives a plain row, 1 adds the show-all text, and 2 hides the content
        // container. For example, type 2 hides both show-all and the container. Any other value
        // leaves show-all as the previous bind left it.
        switch (labelType){
            case 0:
                mtvShowAllLabel.setVisibility(View.GONE);
                break;
            case 1:
                mtvShowAllLabel.setVisibility(View.VISIBLE);
                break;
            case 2:
                mtvShowAllLabel.setVisibility(View.GONE);
                mllContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Both click handlers read this field on each tap, and they skip the call while it is null.
     */
    public void setOnItemClickListener(OAContactSectionsAdapter.OnItemClickListener listener) {
        this.listener=listener;
    }
}
