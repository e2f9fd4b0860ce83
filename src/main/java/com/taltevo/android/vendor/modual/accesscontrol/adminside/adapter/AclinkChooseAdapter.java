/*
 * ListView adapter over ChooseModel items, each shown as a text line with a check image. It reuses
 * convertView and caches a Holder in the view's tag, as the other list adapters here do. The check
 * image is tinted with the theme colour once, when the Holder is built. Each bind then only sets
 * or hides the text. The adapter never changes the check image's visibility.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel;

import java.util.List;

public class AclinkChooseAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference; a null list yields an empty list view.
     */
    private List<ChooseModel> mDataList;

    public AclinkChooseAdapter(Context context, List<ChooseModel> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        if(mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        if(mDataList == null) {
            return null;
        }
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        if(convertView == null) {
            view = mInflater.inflate(R.layout.item_aclink_owner, viewGroup, false);
        }else {
            view = convertView;
        }
        // getItem returns null when the list is null, and bindView accepts that.
        ChooseModel item = (ChooseModel) getItem(position);
        Holder holder = getHolder(view);
        holder.bindView(item);
        return view;
    }

    private Holder getHolder(View view) {
        // The Holder is created only for a view that has none yet, which keeps the tint and
        // findViewById calls to once per inflated view.
        Holder holder = (Holder) view.getTag();
        if(holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private class Holder {
        private TextView mTvContent;
        private AppCompatImageView mIvChecked;

        private Holder(View view) {
            mTvContent = view.findViewById(R.id.tv_content);
            mIvChecked = view.findViewById(R.id.img_checked);
            // A view without a drawable is left untinted. Otherwise its image becomes the drawable
            // returned by TintUtils.tintDrawable with the sdk_color_theme colour.
            Drawable drawable = mIvChecked.getDrawable();
            if(drawable != null) {
                mIvChecked.setImageDrawable(TintUtils.tintDrawable(drawable, ContextCompat.getColor(mContext, R.color.sdk_color_theme)));
            }
        }

        private void bindView(ChooseModel item) {
            // A null item or an empty name hides the text. The else branch sets it visible again
            // because a reused view may have been hidden by an earlier row.
            if(item == null || Utils.isNullString(item.getName())) {
                mTvContent.setVisibility(View.GONE);
            }else {
                mTvContent.setText(item.getName());
                mTvContent.setVisibility(View.VISIBLE);
            }
        }
    }
}
