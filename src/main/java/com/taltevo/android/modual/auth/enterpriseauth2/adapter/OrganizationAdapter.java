/*
 * Renders OrganizationDTO rows, one per list entry, with no footer. It holds the caller's list by
 * reference, so the owner refills that list and calls notifyDataSetChanged to refresh it. Each
 * bind fills the name fields, the community line and a member-status icon, and a tap passes the
 * row's position and DTO to the listener set through setOnItemClickListener.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The initializer is replaced by the constructor argument; getItemCount needs that argument to
     * be non-null.
     */
    private List<OrganizationDTO> mData = new ArrayList<>();

    public OrganizationAdapter(Context context, List<OrganizationDTO> list){
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_enterprise, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, since onCreateViewHolder only ever creates ViewHolder.
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.bindData(position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Refreshed on every bind so that a tap on a recycled holder reports the organization it
         * currently shows.
         */
        private int position;
        private OrganizationDTO organizationDTO;

        private TextView mTvEnterpriseName;
        private TextView mTvShortName;
        private TextView mTvCommunityName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvEnterpriseName = itemView.findViewById(R.id.tv_name);
            mTvShortName = itemView.findViewById(R.id.tv_desc1);
            mTvCommunityName = itemView.findViewById(R.id.tv_desc2);

            itemView.setOnClickListener(mildClickListener);
        }

        /**
         * Same name rule as the enterprise rows: a distinct, non-empty displayName goes in
         * tv_desc1 with the full name in tv_name; otherwise the name alone goes in tv_desc1 and
         * tv_name is hidden.
         */
        public void bindData(int position, OrganizationDTO organizationDTO){
            this.position = position;
            this.organizationDTO = organizationDTO;

            // 1.显示快捷入口名称
            // 2.显示全称
            // 3.显示社区名称
            if(!Utils.isNullString(organizationDTO.getDisplayName())
                    && (organizationDTO.getName() == null
                    || !organizationDTO.getDisplayName().equals(organizationDTO.getName()))){
                mTvShortName.setText(organizationDTO.getDisplayName());
                mTvEnterpriseName.setText(organizationDTO.getName());
                mTvEnterpriseName.setVisibility(View.VISIBLE);
            } else {
                mTvShortName.setText(organizationDTO.getName());
                mTvEnterpriseName.setVisibility(View.GONE);
            }

            // 社区名称为空时隐藏社区名称
            if(Utils.isNullString(organizationDTO.getCommunityName())){
                mTvCommunityName.setVisibility(View.GONE);
            } else {
                mTvCommunityName.setVisibility(View.VISIBLE);
                mTvCommunityName.setText(organizationDTO.getCommunityName());
            }

            // Resetting before the status check stops a reused holder from keeping a previous
            // row's icon or padding.
            mTvShortName.setCompoundDrawables(null, null, null, null);
            mTvShortName.setCompoundDrawablePadding(0);
            // Reads the member status; a null result from fromCode means no icon is shown.
            GroupMemberStatus groupMemberStatus = GroupMemberStatus.fromCode(organizationDTO.getMemberStatus());
            if(groupMemberStatus != null){
                switch (groupMemberStatus){
                    case WAITING_FOR_ACCEPTANCE:
                    case WAITING_FOR_APPROVAL:
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_enterprise_auth_status_verifying);
                        // Bounds must be set because setCompoundDrawables relies on them to size
                        // the icon.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvShortName.setCompoundDrawables(null, null, drawable, null);
                        mTvShortName.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_medium));
                        break;
                    case ACTIVE:
                        drawable = mContext.getResources().getDrawable(R.drawable.ic_enterprise_auth_status_active);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvShortName.setCompoundDrawables(null, null, drawable, null);
                        mTvShortName.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_medium));
                        break;
                }
            }
        }

        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With no listener registered, taps are ignored.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(position, organizationDTO);
                }
            }
        };
    }

    public interface OnItemClickListener{
        void onItemClick(int position, OrganizationDTO organizationDTO);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * The lookup activity registers itself here in initListeners to receive row taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
