/*
 * Renders a list of EnterpriseDTO rows followed by one trailing footer row, whose loading view
 * stays visible until setStopLoadingMore(true) hides it. getItemCount reports the data size plus
 * one, and getItemViewType marks the last position as the footer, so data rows occupy positions 0
 * to size-1. Each row shows the names, the community and a contact-status icon, and a tap reports
 * the row's position and DTO to the registered OnItemClickListener. The list is held by reference,
 * so changes made to it by the caller appear after a notify call.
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
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context mContext;
    /**
     * The initializer is replaced by the constructor argument; with a null list, getItemCount
     * returns 0 and not even the footer is shown.
     */
    private List<EnterpriseDTO> mData = new ArrayList<>();
    /**
     * Starts false, so the footer's loading view is visible until setStopLoadingMore(true) is
     * called.
     */
    private boolean isStopLoadingMore;

    public EnterpriseAdapter(Context context, List<EnterpriseDTO> list){
        mContext = context;
        this.mData = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only produces TYPE_ITEM or TYPE_FOOTER, so one of these two cases always
        // applies.
        switch (viewType){
            case TYPE_ITEM:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_enterprise, viewGroup, false);
                viewHolder = new ViewHolder(view);
                break;
            case TYPE_FOOTER:
                View footerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_load_more, viewGroup, false);
                viewHolder = new FooterViewHolder(footerView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on holder class rather than position, so only item holders index into mData;
        // the footer position, which equals size, is never used as an index.
        if(viewHolder instanceof ViewHolder){
            ViewHolder holder = (ViewHolder)viewHolder;
            holder.bindData(position, mData.get(position));
        } else if(viewHolder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder)viewHolder;
            footerViewHolder.setVisibility(isStopLoadingMore ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items the count is 4 and position 3 is the footer; with an empty list
        // the count is 1 and position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() + 1 : 0;
    }

    /**
     * Holds only the loading view, whose visibility follows isStopLoadingMore on each bind.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder{

        private View loadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading_view);
        }

        public void setVisibility(int visible){
            loadingView.setVisibility(visible);
        }
    }

    /**
     * Non-static, so it can reach mContext and mOnItemClickListener of the enclosing adapter.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Updated on every bind, so the click listener reports the item currently bound to this
         * recycled holder, not the first one it showed.
         */
        private int position;
        private EnterpriseDTO enterpriseDTO;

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
         * Name rule: if displayName is non-empty and differs from name, tv_desc1 shows displayName
         * and tv_name shows name; otherwise tv_desc1 shows name and tv_name is hidden. Example:
         * "Acme" vs "Acme Ltd" shows both, while "Acme" vs "Acme" shows one.
         */
        public void bindData(int position, EnterpriseDTO enterpriseDTO){
            this.position = position;
            this.enterpriseDTO = enterpriseDTO;

            // 1.显示快捷入口名称
            // 2.显示全称
            // 3.显示社区名称
            if(!Utils.isNullString(enterpriseDTO.getDisplayName())
                    && (enterpriseDTO.getName() == null
                    || !enterpriseDTO.getDisplayName().equals(enterpriseDTO.getName()))){
                mTvShortName.setText(enterpriseDTO.getDisplayName());
                mTvEnterpriseName.setText(enterpriseDTO.getName());
                mTvEnterpriseName.setVisibility(View.VISIBLE);
            } else {
                mTvShortName.setText(enterpriseDTO.getName());
                mTvEnterpriseName.setVisibility(View.GONE);
            }

            // 社区名称为空时隐藏社区名称
            if(Utils.isNullString(enterpriseDTO.getCommunityName())){
                mTvCommunityName.setVisibility(View.GONE);
            } else {
                mTvCommunityName.setVisibility(View.VISIBLE);
                mTvCommunityName.setText(enterpriseDTO.getCommunityName());
            }

            // Clears any icon and padding first, because holders are reused and a row would
            // otherwise keep the status icon of an earlier item.
            mTvShortName.setCompoundDrawables(null, null, null, null);
            mTvShortName.setCompoundDrawablePadding(0);
            // Uses the contact status; a code that fromCode cannot map yields null and leaves the
            // row without an icon.
            GroupMemberStatus groupMemberStatus = GroupMemberStatus.fromCode(enterpriseDTO.getContactStatus());
            if(groupMemberStatus != null){
                switch (groupMemberStatus){
                    case WAITING_FOR_ACCEPTANCE:
                    case WAITING_FOR_APPROVAL:
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_enterprise_auth_status_verifying);
                        // setCompoundDrawables draws using the drawable's bounds, so the bounds
                        // are set to its minimum size first, or the icon would not show at its
                        // minimum size.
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
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(position, enterpriseDTO);
                }
            }
        };
    }

    /**
     * Rebinds every row so the footer picks up the new visibility.
     */
    public void setStopLoadingMore(boolean stopLoadingMore) {
        isStopLoadingMore = stopLoadingMore;
        notifyDataSetChanged();
    }

    public boolean isStopLoadingMore() {
        return isStopLoadingMore;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(int position, EnterpriseDTO enterpriseDTO);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }
}
