/*
 * Narrows the collapsed row to one choice: the selection is restored from the text of the saved
 * radio JSON, and each pick replaces it with a single entry. A tap shows a bottom picker for up to
 * eight options and the single-select list activity for more. Both paths end in the parent's
 * onSelectedOptionUpdated, which redraws the label and notifies the form. The choice is written
 * back as a radio value whose text and value are both the chosen option.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.editor.switcher.widget.SingleSwitchPickerView;
import com.taltevo.android.modual.form.ui.FormSingleSelectListActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormRadioValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CollapseSingleSwitchStyleView extends CollapseMultiSwitchStyleView {

    private SingleSwitchPickerView mSingleSwitchPickerView;

    public CollapseSingleSwitchStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO formFieldDTO, List<String> options, List<String> selectedOptions) {
        super(context, baseComponent, formFieldDTO, options, selectedOptions);
        mMultiSwitch = false;
        this.mDynamicTitleWidth = true;

        // The parent constructor already read the same saved value as checkbox JSON. Here it is
        // read as radio JSON, and a non-null text replaces whatever selection the parent left.
        PostGeneralFormRadioValue formRadioValue = null;
        try {
            formRadioValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormRadioValue.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (formRadioValue != null) {
            if (formRadioValue.getText() != null) {
                mSelectedOptions = new ArrayList<>();
                mSelectedOptions.add(formRadioValue.getText());
            }
        }
    }

    @Override
    public View getView() {

        super.getView();

        // super.getView attached the parent's multi-select listener; this replaces it with the
        // single-choice listener declared below.
        mView.setOnClickListener(mMildClickListener);
        return mView;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        if (Activity.RESULT_OK == resultCode && requestCode == 0 && data != null) {
            if (mSelectedOptions == null) {
                mSelectedOptions = new ArrayList<>();
            } else {
                // The list is cleared in place, so when it is the list handed in by the caller,
                // that list changes too.
                mSelectedOptions.clear();
            }
            mSelectedOptions.add(data.getStringExtra("selectedOption"));
            onSelectedOptionUpdated();
        }

        // Returns true for every result, whether it was handled or not.
        return true;
    }

    @Override
    public String getFieldValue() {

        // Only the first entry is written, as both text and value; an empty list or a null first
        // entry gives "".
        if (CollectionUtils.isNotEmpty(mSelectedOptions) && mSelectedOptions.get(0) != null) {
            PostGeneralFormRadioValue radioValue = new PostGeneralFormRadioValue();
            radioValue.setText(mSelectedOptions.get(0));
            radioValue.setValue(mSelectedOptions.get(0));
            return GsonHelper.toJson(radioValue);
        }

        return "";
    }

    @Override
    public String getDisplayData() {
        if (CollectionUtils.isNotEmpty(mSelectedOptions) && mSelectedOptions.get(0) != null) {
            return mSelectedOptions.get(0);
        }
        return "";
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            // A tap does nothing when there are no options.
            if(CollectionUtils.isEmpty(mOptions))
                return ;
            // Up to eight options use the bottom picker. Nine or more open the list activity with
            // the current choice, or "" when there is none.
            if (mOptions.size() <= 8) {
                showBottomPickerView();
            } else {
                String selected = "";
                if(mSelectedOptions != null && mSelectedOptions.size() > 0) {
                    selected = mSelectedOptions.get(0);
                }
                Intent intent = FormSingleSelectListActivity.newIntent(mContext, mFormFieldDTO.getFieldName(), mOptions, selected);
                mBaseComponent.startActivityForResult(intent, 0);
            }
        }
    };

    /**
     * The picker view is created and added to the activity's content view once, then reused. Its
     * data and listener are reset on each call, so the latest options and selection handling
     * apply.
     */
    private void showBottomPickerView() {

        if (mSingleSwitchPickerView == null) {
            ViewGroup decorView = mView.getRootView().findViewById(android.R.id.content);
            mSingleSwitchPickerView = new SingleSwitchPickerView(mContext);
            View view = mSingleSwitchPickerView.getView();
            decorView.addView(view);
        }

        mSingleSwitchPickerView.setData(mOptions);
        mSingleSwitchPickerView.setOnSingleSwitchPickListener(value -> {
            if (mSelectedOptions == null) {
                mSelectedOptions = new ArrayList<>();
            } else {
                mSelectedOptions.clear();
            }
            mSelectedOptions.add(value);
            onSelectedOptionUpdated();
        });
        // If the input method is active, the soft keyboard is hidden before the picker is shown.
        InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive())
            imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mSingleSwitchPickerView.show();
    }
}
