/*
 * Binds the fixed entry row at the top of a department-selection list. The row has a tappable
 * block with constant text, a section heading with constant text, a select-status indicator and a
 * lock icon. The constructor fills in the text and wires the block's tap to send the listener the
 * item and position saved by the latest bindData. bindData then uses the select type and the
 * item's status to decide the indicator, the lock icon and whether the block accepts taps.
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

public class OAMyDepartmentSelectHolder extends RecyclerView.ViewHolder {

    private final LinearLayout mllMyDepartment;
    private final OAContactsStatusView mOAStatusView;
    private final LinearLayout mllNextLevel;
    private final TextView mTvName;
    private final TextView mTvTitle;
    /**
     * Set by bindData and read by the click handler when the block is tapped, so a recycled holder
     * reports whatever it was last bound to.
     */
    private OAContactsDepartmentSelectItem item;
    private int position;
    private OAContactsDepartmentSelectAdapter.OnItemClickListener listener;
    private final ImageView mIvUnedit;
    private final LinearLayout mllDepartmentTitle;

    public OAMyDepartmentSelectHolder(@NonNull View itemView) {
        super(itemView);
        mllMyDepartment = itemView.findViewById(R.id.ll_my_department);
        mOAStatusView = itemView.findViewById(R.id.oa_status_view);
        mllNextLevel = itemView.findViewById(R.id.ll_next_level);
        mIvUnedit = itemView.findViewById(R.id.iv_unedit);
        mllDepartmentTitle = itemView.findViewById(R.id.ll_department_title);

        // The block and the heading both contain a view with id tv_name, so each one is looked up
        // inside its own parent; itemView.findViewById would return only the first match.
        mTvName = mllMyDepartment.findViewById(R.id.tv_name);
        mTvName.setText("我的部门");

        mTvTitle = mllDepartmentTitle.findViewById(R.id.tv_name);
        mTvTitle.setText("组织架构");

        // Hidden once here; nothing in this holder shows it again.
        mllNextLevel.setVisibility(View.GONE);
        mllMyDepartment.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(null!=listener)
                    listener.onItemClick(item,position);
            }
        });
    }
    public void bindData(OAContactsDepartmentSelectItem item, int position, int selectType) {
        this.item=item;
        this.position=position;
        int selectStatus = item.getSelectedStatus();
        setSelectStatus(selectStatus);
        // The indicator is visible only for selectType 2. With selectType 1, a status of 2 or 3
        // shows the lock icon instead: selectType 1 with status 3 hides the indicator and shows
        // the lock. Any other selectType hides both.
        mOAStatusView.setVisibility(selectType==2? View.VISIBLE: View.GONE);
        boolean unedit = selectStatus == 2
                || selectStatus == 3;
        if(selectType==1 && unedit){
            mIvUnedit.setVisibility(View.VISIBLE);
        }else {
            mIvUnedit.setVisibility(View.GONE);
        }

    }
    /**
     * Passes the status to the indicator and sets whether the block takes taps: 0 and 1 allow
     * them, 2 and 3 block them, and any other value keeps the state from the previous bind. This
     * runs in every mode, so status 2 or 3 disables the block even while the indicator is hidden.
     */
    private void setSelectStatus(int status) {
        mOAStatusView.setStatus(status);
        switch (status) {
            case 0:
                mllMyDepartment.setClickable(true);
                break;
            case 1:
                mllMyDepartment.setClickable(true);
                break;
            case 2:
                mllMyDepartment.setClickable(false);
                break;
            case 3:
                mllMyDepartment.setClickable(false);
                break;
            default:
                break;
        }
    }
    /**
     * The click handler reads this field on each tap, so it may be set before or after binding.
     */
    public void setOnItemClickListener(OAContactsDepartmentSelectAdapter.OnItemClickListener listener) {
        this.listener=listener;
    }
}
