/*
 * Renders a form field as an always-expanded list from which exactly one option is picked, storing
 * the pick as the single entry of mSelectedOptions. The constructor restores a stored radio value,
 * row clicks replace the entry, and getFieldValue and getDisplayData read it back. Every click
 * also goes through notifyDataChanged.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormRadioValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ExpandSingleSwitchStyleView extends BaseStyleView {
    private View mView;
    private ListAdapter mAdapter;
    private ListView mListView;

    public ExpandSingleSwitchStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO dto, List<String> options, List<String> checkedOptions) {
        super(context, baseComponent, dto, options, checkedOptions);

        PostGeneralFormRadioValue postGeneralFormRadioValue = null;
        try {
            // A parse failure is only printed; the selection then stays as the superclass set it.
            postGeneralFormRadioValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormRadioValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored value without text leaves the earlier selection untouched; otherwise the
        // selection becomes a one-item list holding that text.
        if (postGeneralFormRadioValue != null && postGeneralFormRadioValue.getText() != null) {
            mSelectedOptions = new ArrayList<>();
            mSelectedOptions.add(postGeneralFormRadioValue.getText());
        }
    }

    @Override
    public View getView() {
        mView = mLayoutInflater.inflate(R.layout.layout_form_switcher_single_expand_style, null, false);

        mTitleView = mView.findViewById(R.id.tv_title);
        mListView = mView.findViewById(R.id.listview);
        mListView.setVisibility(View.VISIBLE);

        mAdapter = new ListAdapter();
        mListView.setAdapter(mAdapter);

        return mView;
    }

    @Override
    public String getFieldValue() {
        // Only the first entry counts, and its text serves as both text and value. With no
        // selection, or a null first entry, the empty string is returned.
        if (CollectionUtils.isNotEmpty(mSelectedOptions) && mSelectedOptions.get(0) != null) {
            PostGeneralFormRadioValue post = new PostGeneralFormRadioValue();
            post.setText(mSelectedOptions.get(0));
            post.setValue(mSelectedOptions.get(0));
            return GsonHelper.toJson(post);
        }
        return "";
    }

    @Override
    public String getDisplayData() {
        // Unlike getFieldValue, an empty selection yields null here rather than the empty string.
        if (CollectionUtils.isNotEmpty(mSelectedOptions) && mSelectedOptions.get(0) != null) {
            return mSelectedOptions.get(0);
        }
        return null;
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mOptions.size();
        }

        @Override
        public String getItem(int position) {
            return mOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String item = getItem(position);
            ViewHolder holder = null;

            // A tagged recycled row reuses its ViewHolder; an untagged one is replaced by a newly
            // inflated radio row.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = mLayoutInflater.inflate(R.layout.form_list_item_radio, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder.bindData(item);
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Forwards each pick to notifyDataChanged after refreshing the rows.
            notifyDataChanged();
        }

        private class ViewHolder {
            TextView mTvName;
            ImageView mIvChecked;
            View mConvertView;

            public ViewHolder(View convertView) {
                mConvertView = convertView;
                mTvName = mConvertView.findViewById(R.id.tv_name);
                mIvChecked = mConvertView.findViewById(R.id.iv_checked);
            }

            public void bindData(final String data) {
                mTvName.setText(data);
                // The tinted single-choice icon is fetched anew for each checked row. Unchecked
                // rows have their background cleared, so a recycled row never keeps a stale mark.
                if (mSelectedOptions.contains(data)) {
                    mIvChecked.setBackgroundDrawable(TintUtils.tintDrawable(ContextCompat.getDrawable(mContext, R.drawable.form_choice_single_icon),
                            ContextCompat.getColor(mContext, R.color.sdk_color_theme)));
                } else {
                    mIvChecked.setBackgroundDrawable(null);
                }
                mConvertView.setOnClickListener(v -> {
                    // Clearing before adding keeps at most one entry. Tapping the row that is
                    // already chosen keeps it chosen, so the choice cannot be undone from the
                    // list.
                    mSelectedOptions.clear();
                    mSelectedOptions.add(data);
                    notifyDataSetChanged();
                });
            }
        }
    }
}
