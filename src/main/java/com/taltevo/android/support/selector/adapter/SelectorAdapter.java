/*
 * ListView adapter for SelectorDialog entries that shows each entry's name and a tinted check mark
 * when the entry's id equals the selected id. Rows are recycled through a ViewHolder stored as the
 * view's tag. The selected id is set only in the constructor, so it stays fixed for the adapter's
 * lifetime.
 */
package com.taltevo.android.support.selector.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.support.selector.SelectorDialog;
import com.taltevo.android.utils.TintUtils;

import java.util.List;

public class SelectorAdapter<T> extends BaseAdapter {

    private List<SelectorDialog.Data<T>> mDatas;
    private LayoutInflater mInflater;
    private long mSelectedId;

    public SelectorAdapter(Context context, List<SelectorDialog.Data<T>> data, long selectedId) {
        mInflater = LayoutInflater.from(context);
        mDatas = data;
        mSelectedId = selectedId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public SelectorDialog.Data<T> getItem(int position) {
        // Returns null for a null or empty list. Otherwise the list's own bounds checks apply to
        // position.
        return mDatas == null || mDatas.size() == 0 ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must tell entries apart through getItem, not through
        // the item id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view without a tag has no holder to reuse, so it is treated like a missing
        // view and a fresh row is inflated.
        if (null == convertView || null == convertView.getTag()) {
            convertView = mInflater.inflate(R.layout.recycler_item_company, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bindData(getItem(position));
        return convertView;
    }

    private class ViewHolder {

        private TextView mTvName;
        private ImageView mIvChecked;

        public ViewHolder(View view) {
            mTvName = view.findViewById(R.id.tv_name);
            mIvChecked = view.findViewById(R.id.iv_checked);
            Drawable drawable = mIvChecked.getDrawable();
            if (null != drawable) {
                // The tint is applied once, when the holder is built, so recycled rows keep it
                // without re-tinting.
                mIvChecked.setImageDrawable(TintUtils.tintDrawable(drawable, ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme)));
            }
        }

        public void bindData(SelectorDialog.Data<T> data) {
            mTvName.setText(data.name);
            // Rows match on id alone, so several entries that share the selected id would all show
            // the check mark.
            mIvChecked.setVisibility(mSelectedId == data.id ? View.VISIBLE : View.GONE);
        }
    }

}
