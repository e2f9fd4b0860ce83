/*
 * Binds a label row in the contact selection list, with three tap targets. The row itself goes to
 * onItemClick, the next-level control to onNextClick and the show-all text to onMoreClick, each
 * with the item and position saved by the latest bindData. bindData sets the label name, then
 * applies the select mode: multi-select shows the status indicator and next-level control, while
 * single-select shows an arrow and forces a tappable status. Last, the label type decides whether
 * the show-all text is offered or the whole content container is hidden.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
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
import com.taltevo.rest.neworganization.LabelDTO;

public class OASelectTagHolder extends RecyclerView.ViewHolder {

    private final LinearLayout mllContainer;
    private final TextView mTvName;
    private final LinearLayout mllNext;
    private final ImageView mIvArrow;
    private final TextView mtvShowAllLabel;
    private final FrameLayout mFlDivide;
    private final OAContactsStatusView mOAStatusView;
    /**
     * Saved by bindData and read by all three click handlers when tapped.
     */
    private OAContactsMultipleItem item;
    private int position;

    private OAContactSelectAdapter.OnItemClickListener listener;

    public OASelectTagHolder(@NonNull View itemView) {
        super(itemView);

        mllContainer = itemView.findViewById(R.id.ll_container);
        mTvName = itemView.findViewById(R.id.tv_name);
        mllNext = itemView.findViewById(R.id.ll_next_level);
        mIvArrow = itemView.findViewById(R.id.iv_arrow);
        mtvShowAllLabel = itemView.findViewById(R.id.tv_show_all_label);
        mFlDivide = itemView.findViewById(R.id.fl_divide);
        mOAStatusView = itemView.findViewById(R.id.oa_status_view);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(null!=listener){
                    listener.onItemClick(item,position);
                }
            }
        });
        // The next-level control and the show-all text each handle their own taps, so onNextClick
        // and onMoreClick are not followed by an onItemClick for the row.
        mllNext.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(null!=listener){
                    listener.onNextClick(item,position);
                }
            }
        });
        mtvShowAllLabel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(null!=listener){
                    listener.onMoreClick(item,position);
                }
            }
        });
    }
    public void bindData(OAContactsMultipleItem item, int position,int selectType) {
        this.item=item;
        this.position=position;
        LabelDTO labelDTO = item.getLabelDTO();
        int labelType = item.getLabelType();
        // If the item has no label record, the name keeps its previous text, but the rest of the
        // binding still runs.
        if(labelDTO!=null){
            String labelName = labelDTO.getName()==null?"":labelDTO.getName();
            mTvName.setText(labelName);

        }
        // The item's status reaches the indicator here, and setSelectStatus below sets it again:
        // to the same value in multi-select, or to 0 in single-select. The later call is the one
        // that sticks.
        mOAStatusView.setStatus(item.getSelectStatus());
        if(selectType== 2){
            mOAStatusView.setVisibility(View.VISIBLE);
            mllNext.setVisibility(View.VISIBLE);
            mIvArrow.setVisibility(View.GONE);
            setSelectStatus(item.getSelectStatus());
        }else {
            mOAStatusView.setVisibility(View.GONE);
            mllNext.setVisibility(View.GONE);
            mIvArrow.setVisibility(View.VISIBLE);
            // Single-select passes 0, so the row stays tappable and the indicator holds 0 whatever
            // the item's own status is.
            setSelectStatus(0);
        }

        mFlDivide.setVisibility(item.isHideDivide()?View.GONE:View.VISIBLE);
        // Reset to visible before the switch, because a recycled holder may have been hidden by
        // label type 2 on its previous bind.
        mllContainer.setVisibility(View.VISIBLE);
        // Label type 0 gives a plain row, 1 adds the show-all text, and 2 hides the content
        // container while the item still takes a list position. For example, type 1 after a type-2
        // bind shows the container again with show-all visible. Other values leave show-all as the
        // previous bind left it.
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
     * 0, 1 and 4 make the row tappable, 2 and 3 block it, and any other value keeps the prior
     * state.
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
