/*
 * RecyclerView adapter that lists projects by name and shows a tinted check mark on the row whose
 * project id equals the checked id. The caller passes the list in the constructor, and it is kept
 * as given, not copied. Setting the checked id later rebinds every row. Row taps go to an optional
 * OnItemClickListener with the tapped view, its position and the project read back from the list.
 */
package com.taltevo.android.support.selector.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.rest.acl.ProjectDTO;

import java.util.List;

public class ProjectSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ProjectDTO> mProjects;
    /**
     * Stays 0 until setCheckedProjectId is called, so a project whose id is 0 shows as checked
     * from the start.
     */
    private long mCheckedProjectId;
    private OnItemClickListener mOnItemClickListener;

    public ProjectSelectorAdapter(Context context, List<ProjectDTO> data) {
        mInflater = LayoutInflater.from(context);
        mProjects = data;
    }

    public void setCheckedProjectId(long checkedProjectId) {
        this.mCheckedProjectId = checkedProjectId;
        // A full rebind is used because the previously checked row is not tracked, and both the
        // old row and the new row must refresh.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_item_project_selector, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(position, mProjects.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return mProjects == null ? 0 : mProjects.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private ImageView mIvChecked;
        /**
         * Set at bind time and read back by the click listener, so it is only as current as the
         * last bind of this holder.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mIvChecked = view.findViewById(R.id.iv_checked);
            Drawable drawable = mIvChecked.getDrawable();
            if (null != drawable) {
                // The check icon is tinted with the theme colour once per holder, when the holder
                // is created, not on each bind.
                mIvChecked.setImageDrawable(TintUtils.tintDrawable(drawable, ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme)));
            }
            // mildClickListener is a field initializer, which Java runs before this constructor
            // body, so it is already assigned here.
            view.setOnClickListener(mildClickListener);
        }

        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (null != mOnItemClickListener) {
                    // The project is fetched again from the list by the stored position, not kept
                    // on the holder.
                    mOnItemClickListener.onItemClick(itemView, position, mProjects.get(position));
                }
            }
        };

        public void bindData(int position, ProjectDTO project) {
            this.position = position;
            mTvName.setText(project.getProjectName());
            // getProjectId() is null-checked first because the comparison unboxes it against the
            // primitive checked id. A null id never shows the check mark.
            mIvChecked.setVisibility(project.getProjectId() != null && project.getProjectId() == mCheckedProjectId ? View.VISIBLE : View.GONE);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ProjectDTO project);
    }

}
