/*
 * Shows a multi-choice field as one collapsed row whose label lists the selected options, and
 * opens a full list to edit them. The constructor restores the selection from the saved checkbox
 * JSON, and getView builds the row and draws the label. Each new selection from the list activity
 * goes through onSelectedOptionUpdated, which rewrites the label and notifies the form.
 * getFieldValue and getDisplayData serialize the same selection list, and
 * CollapseSingleSwitchStyleView reuses the view and label logic.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.oa.multicheck.activity.FormMultiSelectListActivity;
import com.taltevo.android.oa.multicheck.activity.FormMultiSelectViewerActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormCheckboxValue;
import com.taltevo.rest.generalformv2.PostGeneralFormCheckboxValueItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CollapseMultiSwitchStyleView extends BaseStyleView {

    protected View mView;
    /**
     * The single-choice subclass sets this to false.
     */
    protected boolean mMultiSwitch = true;

    private TextView mTvResult;

    /**
     * In read-only mode a tap opens a viewer of the current selection. Otherwise it opens the
     * select list with each option wrapped as an Item, passes the current selection, and uses
     * request code 0.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (mReadOnly) {
                FormMultiSelectViewerActivity.actionActivity(mContext, mFormFieldDTO.getFieldName(), mSelectedOptions);
            } else {
                List<FormMultiSelectListActivity.Item> items = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(mOptions)) {
                    for (String option : mOptions) {
                        FormMultiSelectListActivity.Item item = new FormMultiSelectListActivity.Item();
                        item.setValue(option);
                        items.add(item);
                    }
                }
                mBaseComponent.startActivityForResult(FormMultiSelectListActivity.newIntent(mContext, mFormFieldDTO.getFieldName(), items, mSelectedOptions), 0);
            }
        }
    };

    public CollapseMultiSwitchStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO formFieldDTO, List<String> options, List<String> selectedOptions) {
        super(context, baseComponent, formFieldDTO, options, selectedOptions);
        mDynamicTitleWidth = true;

        // The saved value is read as checkbox JSON. The passed-in selection is kept unless the
        // saved value holds at least one selected item; in that case the item texts replace it.
        PostGeneralFormCheckboxValue formRadioValue = null;
        try {
            formRadioValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormCheckboxValue.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (formRadioValue != null) {
            List<PostGeneralFormCheckboxValueItem> selectedItems = formRadioValue.getSelected();
            if (CollectionUtils.isNotEmpty(selectedItems)) {
                mSelectedOptions = new ArrayList<>();
                for (PostGeneralFormCheckboxValueItem item : selectedItems) {
                    mSelectedOptions.add(item.getText());
                }
            }
        }
    }

    @Override
    public View getView() {
        mView = mLayoutInflater.inflate(R.layout.layout_form_switcher_collapse_style, null, false);
        mTitleView = mView.findViewById(R.id.tv_title);
        mTvResult = mView.findViewById(R.id.tv_result);

        mView.setOnClickListener(mMildClickListener);
        // This must run after mTvResult is looked up, because the hook writes to it; it also sends
        // a change notification while the row is being built.
        onSelectedOptionUpdated();

        // A read-only row is disabled only with zero or one selection. With two or more it stays
        // tappable, so the viewer can show the full list.
        if (mReadOnly && (CollectionUtils.isEmpty(mSelectedOptions) || mSelectedOptions.size() == 1)) {
            if (CollectionUtils.isEmpty(mSelectedOptions)) {
                mTvResult.setText(R.string.form_empty);
            }
            mView.setEnabled(false);
            mTvResult.setEnabled(false);
            mTvResult.setCompoundDrawables(null, null, null, null);
        }
        return mView;
    }

    @Override
    protected void onSelectedOptionUpdated() {
        // An empty selection returns early after clearing the text and sending a notification.
        // The empty branch further down is therefore never reached.
        if (CollectionUtils.isEmpty(mSelectedOptions)) {
            mTvResult.setText(mReadOnly ? mContext.getString(R.string.form_empty) : "");
            notifyDataChanged();
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (CollectionUtils.isNotEmpty(mSelectedOptions)) {
            for (String option : mSelectedOptions) {
                if (builder.length() > 0) {
                    builder.append(mItemSeperator);
                }
                builder.append(option);
            }
        }
        if (CollectionUtils.isEmpty(mSelectedOptions) && mReadOnly) {
            mTvResult.setText(R.string.form_empty);
        } else {
            // With more than one option the label uses a format string with the joined text and
            // the count: ["A","B"] passes "A", the separator, "B" and the count 2. A single option
            // is shown as it is.
            if (mSelectedOptions.size() > 1) {
                mTvResult.setText(mContext.getString(R.string.form_edit_multi_switch_result, builder.toString(), mSelectedOptions.size()));
            } else {
                mTvResult.setText(builder.toString());
            }
        }

        notifyDataChanged();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result with request code 0 and data is handled. The "list" extra is JSON for
        // a string list, and that list replaces the selection.
        if (Activity.RESULT_OK == resultCode && requestCode == 0 && data != null) {
            mSelectedOptions = GsonHelper.fromJson(data.getStringExtra("list"), new TypeToken<List<String>>() {
            }.getType());
            onSelectedOptionUpdated();
        }

        // The base result, false, is returned even after a selection has been applied.
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFieldValue() {

        // Each option becomes an item with the same text and value; an empty selection returns ""
        // rather than an empty JSON object.
        if (CollectionUtils.isNotEmpty(mSelectedOptions)) {
            PostGeneralFormCheckboxValue checkboxValue = new PostGeneralFormCheckboxValue();
            List<PostGeneralFormCheckboxValueItem> items = new ArrayList<>();
            for (String option : mSelectedOptions) {
                PostGeneralFormCheckboxValueItem item = new PostGeneralFormCheckboxValueItem();
                item.setText(option);
                item.setValue(option);
                items.add(item);
            }

            checkboxValue.setSelected(items);

            return GsonHelper.toJson(checkboxValue);
        }

        return "";
    }

    @Override
    public String getDisplayData() {
        // Joins the options with the separator and no count, unlike the label shown when two or
        // more are selected.
        if (CollectionUtils.isNotEmpty(mSelectedOptions)) {
            StringBuilder builder = new StringBuilder();
            for (String option : mSelectedOptions) {
                if (builder.length() > 0) {
                    builder.append(mItemSeperator);
                }
                builder.append(option);
            }

            return builder.toString();
        }
        return "";
    }
}
