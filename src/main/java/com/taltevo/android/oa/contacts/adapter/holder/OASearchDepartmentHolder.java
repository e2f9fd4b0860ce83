/*
 * Binds one department row in contact search results: name, description line, divider,
 * multi-select status indicator and lock icon. bindData fills the text from the item's
 * organization record. It then applies the select status and the visibility rules whether or not
 * that record is present. A click handler set in the constructor sends the listener the item and
 * position saved by the latest bindData. The next-level control stays hidden for the holder's
 * whole life.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.OAContactSearchAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.organization.OrganizationDTO;

public class OASearchDepartmentHolder extends RecyclerView.ViewHolder {

    private final TextView mTvName;
    private final TextView mTvDesc;
    private final View mDivide;
    private final OAContactsStatusView mOAStatusView;
    private final LinearLayout mllNextLevel;
    private final ImageView mIvUnedit;
    /**
     * Saved by bindData and read when the row is tapped.
     */
    private OAContactsSearchItem item;
    private int position;
    private OAContactSearchAdapter.OnItemClickListener listener;

    public OASearchDepartmentHolder(@NonNull View itemView) {
        super(itemView);

        mTvName = itemView.findViewById(R.id.tv_name);
        mTvDesc = itemView.findViewById(R.id.tv_desc);
        mDivide = itemView.findViewById(R.id.fl_divide);
        mOAStatusView = itemView.findViewById(R.id.oa_status_view);
        mIvUnedit = itemView.findViewById(R.id.iv_unedit);

        mllNextLevel = itemView.findViewById(R.id.ll_next_level);
        // Hidden once in the constructor; nothing in this holder shows it again.
        mllNextLevel.setVisibility(View.GONE);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(null!=listener){

                    listener.onItemClick(item,position);
                }
            }
        });
    }
    public void bindData(OAContactsSearchItem item, int position) {
        this.item=item;
        this.position=position;
        int selectType = item.getSelectType();
        OrganizationDTO organizationDTO = item.getOrganizationDTO();
        if (organizationDTO != null) {
            // Null name and path become empty strings, so TextUtils.isEmpty below can choose the
            // description.
            String departmentName = organizationDTO.getName()==null?"":organizationDTO.getName();
            String departmentFullPath = organizationDTO.getFullPathName()==null?"":organizationDTO.getFullPathName();
            boolean hideDivide = item.isHideDivide();

            mTvName.setText(departmentName);
            // The description falls back to the short name when there is no full path. Name
            // "Sales" with a null path shows "Sales" on both lines; with path "HQ/Sales" the
            // second line shows that path.
            mTvDesc.setText(TextUtils.isEmpty(departmentFullPath)?departmentName:departmentFullPath);
            mDivide.setVisibility(hideDivide?View.GONE:View.VISIBLE);
        }

        // This runs outside the null check. A row without an organization record still gets its
        // indicator status and clickability updated, while its text keeps the values from the last
        // bind.
        setSelectStatus(item.getSelectStatus());
        // The indicator is visible only for selectType 2, but its status was set above in every
        // mode, and whether the row takes taps follows the status in every mode.
        mOAStatusView.setVisibility(selectType==2? View.VISIBLE: View.GONE);

        boolean unedit = item.getSelectStatus()==2 || item.getSelectStatus()==3;
        // The lock icon shows only for selectType 1 with status 2 or 3. For example, selectType 2
        // with status 3 shows the indicator, hides the lock and blocks taps.
        if(selectType==1 && unedit){
            mIvUnedit.setVisibility(View.VISIBLE);
        }else {
            mIvUnedit.setVisibility(View.GONE);
        }

    }

    /**
     * 0, 1 and 4 make the row tappable, 2 and 3 block it, and any other value keeps the previous
     * state.
     */
    private void setSelectStatus(int status) {
        mOAStatusView.setStatus(status);
        switch (status){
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
    public void setOnItemClickListener(OAContactSearchAdapter.OnItemClickListener listener){
        this.listener=listener;
    }
}
