/*
 * Shows a form field as one collapsed line holding a chosen region path, and opens a
 * RegionPickerView over the screen when tapped. getView restores the stored text and up to three
 * region ids. The picker's confirm callback replaces the province, city and area nodes and the
 * shown text, and the text watcher then reports the change through notifyDataChanged.
 * getFieldValue needs all three nodes, while checkInput and getDisplayData read only the shown
 * text.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.editor.switcher.widget.RegionPickerView;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormRadioValue;
import com.taltevo.rest.region.RegionTreeDTO;

import java.util.List;

public class RegionSwitchStyleView extends BaseStyleView {
    View mView;
    TextView mTvResult;
    RegionPickerView mRegionPickerView;

    /**
     * The chosen nodes. When restored from a stored value, only their ids are set, and any of them
     * stays null if the stored regions array is shorter.
     */
    RegionTreeDTO mCurrentProvince;
    RegionTreeDTO mCurrentCity;
    RegionTreeDTO mCurrentArea;

    public RegionSwitchStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO dto, List<String> options, List<String> checkedOptions) {
        super(context, baseComponent, dto, options, checkedOptions);
        mDynamicTitleWidth = true;
    }

    @Override
    public View getView() {
        mView = mLayoutInflater.inflate(R.layout.layout_form_switcher_collapse_style, null, false);

        mTitleView = mView.findViewById(R.id.tv_title);
        mTvResult = mView.findViewById(R.id.tv_result);

        PostGeneralFormRadioValue checkboxValue;
        try {
            // A parse error is printed and leaves the text empty and the nodes null.
            checkboxValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormRadioValue.class);
            if (checkboxValue != null) {
                mTvResult.setText(checkboxValue.getText());
                int[] regions = checkboxValue.getRegions();
                if (regions != null) {
                    // Ids fill in order: regions [11, 1101, 110105] set province 11, city 1101 and
                    // area 110105. Regions [11] set only the province, so getFieldValue then
                    // returns null.
                    if (regions.length >= 1) {
                        mCurrentProvince = new RegionTreeDTO();
                        mCurrentProvince.setId((long) regions[0]);
                    }
                    if (regions.length >= 2) {
                        mCurrentCity = new RegionTreeDTO();
                        mCurrentCity.setId((long) regions[1]);
                    }
                    if (regions.length >= 3) {
                        mCurrentArea = new RegionTreeDTO();
                        mCurrentArea.setId((long) regions[2]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In read-only mode the compound drawables are removed and an empty result shows the
        // form_empty text. This text and the restored text are both set before the watcher is
        // attached, so neither reports a change.
        if (mReadOnly) {
            mView.setEnabled(false);
            mTvResult.setEnabled(false);
            mTvResult.setCompoundDrawables(null, null, null, null);

            if (Utils.isNullString(mTvResult.getText())) {
                mTvResult.setText(R.string.form_empty);
            }
        }

        mView.setOnClickListener(mMildClickListener);
        mTvResult.addTextChangedListener(mTextWatcher);

        return mView;
    }

    @Override
    public CheckResult checkInput() {
        CheckResult checkResult = new CheckResult();
        // Only a required field with empty shown text fails; a field that is not required always
        // returns the default result.
        if (mIsRequire && Utils.isNullString(mTvResult.getText().toString())) {
            checkResult.isEmpty = true;
            checkResult.isValid = false;
            checkResult.errorMsg = mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName());
        }
        return checkResult;
    }

    @Override
    public String getFieldValue() {
        // Returns null rather than the empty string unless all three nodes are set.
        if (mCurrentProvince != null && mCurrentCity != null && mCurrentArea != null) {
            PostGeneralFormRadioValue postGeneralFormRadioValue = new PostGeneralFormRadioValue();
            postGeneralFormRadioValue.setText(mTvResult.getText().toString());
            // A null id is sent as 0, and each long id is narrowed to int.
            int[] regions = new int[]{
                    mCurrentProvince.getId() == null ? 0 : mCurrentProvince.getId().intValue(),
                    mCurrentCity.getId() == null ? 0 : mCurrentCity.getId().intValue(),
                    mCurrentArea.getId() == null ? 0 : mCurrentArea.getId().intValue()
            };

            String value = "";
            for (int region : regions) {
                // Region ids always print as non-empty text, so the separator lands between
                // entries: [11, 1101, 110105] gives 11, separator, 1101, separator, 110105.
                if (!Utils.isNullString(value)) {
                    value += mItemSeperator;
                }
                value += region;
            }
            postGeneralFormRadioValue.setValue(value);
            postGeneralFormRadioValue.setRegions(regions);
            return GsonHelper.toJson(postGeneralFormRadioValue);
        }
        return null;
    }

    @Override
    public String getDisplayData() {
        return mTvResult.getText().toString();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            ViewGroup viewGroup = mView.getRootView().findViewById(android.R.id.content);
            // The picker is built and added to the activity's content view on the first click
            // only; later clicks reuse it and its listener.
            if (mRegionPickerView == null) {
                mRegionPickerView = new RegionPickerView(mContext);
                mRegionPickerView.setOnRegionConfirmListener((province, city, area) -> {
                    mCurrentProvince = province;
                    mCurrentCity = city;
                    mCurrentArea = area;
                    // The area path begins with "/"; the leading slash is removed, e.g. "/A/B/C"
                    // shows as "A/B/C". Set last, so the change it reports finds the regions
                    // stored.
                    mTvResult.setText(area.getPath().replaceFirst("^/", ""));
                });
                viewGroup.addView(mRegionPickerView.getView());
            }
            // Any open soft keyboard is hidden before the picker is shown.
            InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            mRegionPickerView.show();
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every change of the shown text, including each confirm in the picker.
            notifyDataChanged();
        }
    };
}
