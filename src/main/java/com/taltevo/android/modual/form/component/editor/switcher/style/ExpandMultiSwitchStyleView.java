/*
 * Renders a form field as an always-expanded list of options where the user can tick several, and
 * turns the ticks back into the field's stored JSON value and a display string. The constructor
 * restores the selection limit and the earlier selection from the field DTO. getView builds the
 * list. Each row click edits mSelectedOptions, which getFieldValue and getDisplayData then read.
 * Every change goes through the adapter's notifyDataSetChanged, which both redraws the rows and
 * calls notifyDataChanged.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.generalformv2.GeneralFormCheckboxDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormCheckboxValue;
import com.taltevo.rest.generalformv2.PostGeneralFormCheckboxValueItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ExpandMultiSwitchStyleView extends BaseStyleView {
    private View mView;
    private ListAdapter mAdapter;
    private ListView mListView;
    /**
     * Upper bound on ticked options; Integer.MAX_VALUE means no limit unless the constructor finds
     * an enabled maximum in the field extra.
     */
    private int mMaxSelectedNum = Integer.MAX_VALUE;

    public ExpandMultiSwitchStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO dto, List<String> options, List<String> checkedOptions) {
        super(context, baseComponent, dto, options, checkedOptions);

        GeneralFormCheckboxDTO checkboxDTO = null;
        PostGeneralFormCheckboxValue checkboxValue = null;
        // Both parses share one try, so an exception from the extra parse skips the value parse
        // and leaves checkboxValue null; any exception is dropped silently.
        try {
            if (mFormFieldDTO.getFieldExtra() != null) {
                checkboxDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormCheckboxDTO.class);
            }
            if (mFormFieldDTO.getFieldValue() != null) {
                checkboxValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormCheckboxValue.class);
            }
        } catch (Exception e) {
        } finally {
            // A default DTO lets the max-number check below run without null checks when the extra
            // is absent or unparsable.
            if (checkboxDTO == null) {
                checkboxDTO = new GeneralFormCheckboxDTO();
            }
        }

        // The limit applies only when the flag equals TRUE's code and a number is present; for
        // example flag TRUE with maxNum 2 sets the limit to 2, while a null flag keeps it
        // unlimited.
        if (checkboxDTO.getMaxNumFlag() != null && checkboxDTO.getMaxNumFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue() && checkboxDTO.getMaxNum() != null) {
            mMaxSelectedNum = checkboxDTO.getMaxNum();
        }

        if (checkboxValue != null) {
            List<PostGeneralFormCheckboxValueItem> selected = checkboxValue.getSelected();
            if (CollectionUtils.isNotEmpty(selected)) {
                // The stored selection replaces whatever the superclass set up from
                // checkedOptions, keeping only each item's text; an empty or null list leaves that
                // earlier selection in place.
                mSelectedOptions = new ArrayList<>();
                for (PostGeneralFormCheckboxValueItem postGeneralFormCheckboxValueItem : selected) {
                    mSelectedOptions.add(postGeneralFormCheckboxValueItem.getText());
                }
            }
        }
    }

    @Override
    public View getView() {
        mView = mLayoutInflater.inflate(R.layout.layout_form_switcher_multi_expand_style, null, false);

        mTitleView = mView.findViewById(R.id.tv_title);
        mListView = mView.findViewById(R.id.listview);
        mListView.setVisibility(View.VISIBLE);

        mAdapter = new ListAdapter();
        mListView.setAdapter(mAdapter);

        return mView;
    }

    @Override
    public String getFieldValue() {
        // Each selected text becomes both the text and the value of an item, in list order; with
        // nothing selected the empty string is returned instead of JSON.
        if (CollectionUtils.isNotEmpty(mSelectedOptions)) {
            PostGeneralFormCheckboxValue postGeneralFormCheckboxValue = new PostGeneralFormCheckboxValue();
            List<PostGeneralFormCheckboxValueItem> post = new ArrayList<>();
            for (String s : mSelectedOptions) {
                PostGeneralFormCheckboxValueItem item = new PostGeneralFormCheckboxValueItem();
                item.setText(s);
                item.setValue(s);
                post.add(item);
            }
            postGeneralFormCheckboxValue.setSelected(post);
            return GsonHelper.toJson(postGeneralFormCheckboxValue);
        }
        return "";
    }

    @Override
    public String getDisplayData() {
        if (CollectionUtils.isNotEmpty(mSelectedOptions)) {
            StringBuilder sb = new StringBuilder();
            for (String s : mSelectedOptions) {
                // The separator is added only once something has been written, so ["A", "B"] gives
                // A, separator, B; a leading empty string adds no separator, so ["", "B"] gives
                // just B.
                if (sb.length() > 0) {
                    sb.append(mItemSeperator);
                }
                sb.append(s);
            }
            return sb.toString();
        }
        return "";
    }

    private class ListAdapter extends BaseAdapter {
        private int mColorTheme;
        private Drawable mUnCheckedDrawable;
        /**
         * Icon drawn for ticked rows, tinted with mColorTheme; mUnCheckedDrawable is the blank
         * icon for unticked rows. The initializer below loads both once per adapter.
         */
        private Drawable UnCheckedDrawable;

        {
            mColorTheme = ContextCompat.getColor(mContext, R.color.sdk_color_theme);
            mUnCheckedDrawable = ContextCompat.getDrawable(mContext, R.drawable.form_choice_multiple_blank_icon);
            UnCheckedDrawable = ContextCompat.getDrawable(mContext, R.drawable.form_choice_multiple_icon);
        }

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

            // A recycled row is reused only when it carries a ViewHolder tag; otherwise a new row
            // is inflated and tagged, so later bindings skip the findViewById lookups.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = mLayoutInflater.inflate(R.layout.form_list_item_multichoice, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder.bindData(item);
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Passes each selection change on through notifyDataChanged, in addition to redrawing
            // the rows.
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
                Drawable checkedBg = mSelectedOptions.contains(data) ? TintUtils.tintDrawable(UnCheckedDrawable, mColorTheme) : mUnCheckedDrawable;
                mIvChecked.setBackgroundDrawable(checkedBg);
                // The click listener is replaced on every bind, so a recycled row always toggles
                // the option it currently shows.
                mConvertView.setOnClickListener(v -> {
                    if (mSelectedOptions.contains(data)) {
                        mSelectedOptions.remove(data);
                    } else {
                        // Adding stops at the limit. With mMaxSelectedNum 2 and two already
                        // ticked, tapping a third row changes nothing, though the list is still
                        // refreshed. Removing is always allowed.
                        if (mSelectedOptions.size() < mMaxSelectedNum) {
                            mSelectedOptions.add(data);
                        }
                    }
                    notifyDataSetChanged();
                });
            }
        }
    }
}
