/*
 * Shows one department row with an avatar taken from the organization DTO, a name and a divider.
 * bindData replaces the name with a fixed text when the item is marked as the user's own
 * department. It hides the divider when the item asks for that. Row taps pass only the bound item,
 * with no position, to the section adapter's listener.
 */
package com.taltevo.android.oa.contacts.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.contacts.adapter.OAContactSectionsAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.organization.OrganizationDTO;

public class OADepartmentHolder extends RecyclerView.ViewHolder {
    private final CircleImageView mCivUserAvatar;
    private final TextView mTvName;
    private final View mDivide;

    /**
     * Last bound item, overwritten on each bindData and read by the row click.
     */
    private OAContactsMultipleItem item;
    private OAContactSectionsAdapter.OnItemClickListener listener;

    public OADepartmentHolder(@NonNull View itemView) {
        super(itemView);
        mCivUserAvatar = itemView.findViewById(R.id.civ_user_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mDivide = itemView.findViewById(R.id.fl_divide);

        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Taps made before a listener is set do nothing.
                if(listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public void bindData(OAContactsMultipleItem item) {
        this.item = item;

        OrganizationDTO detailDTO = item.getOrganizationDTO();
        // The own-department flag is read before the null check, but it only affects the views
        // inside it.
        boolean myDepartment = item.isMyDepartment();
        // Without an organization DTO the avatar, name and divider keep their current state.
        if(detailDTO != null) {
            // A null avatar URL becomes an empty string before it reaches applyPortrait.
            String pdfUrl = detailDTO.getAvatarUrl() == null ? "" : detailDTO.getAvatarUrl();
            String name = detailDTO.getName() == null ? "" : detailDTO.getName();
            boolean hideDivide = item.isHideDivide();

            // Unlike the member rows, this call passes no default drawable.
            RequestManager.applyPortrait(mCivUserAvatar, pdfUrl);
            // For the user's own department a fixed label is shown, even when the DTO has a name.
            mTvName.setText(myDepartment ? "我的部门" : name);
            mDivide.setVisibility(hideDivide ? View.GONE : View.VISIBLE);

        }
    }

    public void setOnItemClickListener(OAContactSectionsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
