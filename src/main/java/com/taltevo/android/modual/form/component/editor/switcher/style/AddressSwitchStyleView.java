/*
 * Lets a form field hold a building and apartment choice, stored as a JSON radio value. Its value
 * is "building,apartment", its text is the shown label, and its custom data carries addressId and
 * buildingId. getView restores that state from the field's saved value and opens
 * SwitchBuildingFragment on tap. onActivityResult takes the picked building id and apartment JSON
 * back, refreshes the label and notifies the form. getFieldValue writes the same format back, and
 * checkInput and getFieldValue depend on mApartment and mBuildingId, which are set only by getView
 * or onActivityResult.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.modual.form.ui.SwitchBuildingFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.ApartmentBriefInfoDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormRadioValue;

import java.util.List;

public class AddressSwitchStyleView extends BaseStyleView {

    protected View mView;

    private TextView mTvResult;

    /**
     * Holds the chosen address id and the building and apartment names; it stays null until
     * getView parses the saved value or a picker result arrives.
     */
    private ApartmentBriefInfoDTO mApartment;

    /**
     * Building id from the saved custom data or the picker result; it stays null when neither
     * provides it, and a required field then fails checkInput.
     */
    private Long mBuildingId;

    public AddressSwitchStyleView(Context context, BaseComponent baseComponent, GeneralFormFieldDTO formFieldDTO, List<String> options, List<String> selectedOptions) {
        super(context, baseComponent, formFieldDTO, options, selectedOptions);
    }

    @Override
    public View getView() {

        mView = mLayoutInflater.inflate(R.layout.layout_form_switcher_address, null, false);
        mTitleView = mView.findViewById(R.id.tv_title);
        mTvResult = mView.findViewById(R.id.tv_result);

        try {
            // A custom data object lacking addressId or buildingId, or failing to parse, leaves
            // that id unset and still restores the names and text. Any other parse failure lands
            // in the catch below and leaves the view with whatever was set before the failure.
            PostGeneralFormRadioValue formRadioValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormRadioValue.class);
            // This is set once the saved value parses, even to null. From here on mApartment is
            // non-null, though its id and names may be unset.
            mApartment = new ApartmentBriefInfoDTO();
            if (formRadioValue != null) {
                if(formRadioValue.getCustomData() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(formRadioValue.getCustomData());
                        try {
                            mApartment.setId(jsonObject.getLong("addressId"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            mBuildingId = jsonObject.getLong("buildingId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(formRadioValue.getValue() != null) {
                    // The value is split on commas, so "B1,1203" gives building "B1" and apartment
                    // "1203". Parts after the second are ignored, and a value without a comma sets
                    // only the building name.
                    String[] names = formRadioValue.getValue().split(",");
                    if(names.length >= 1) {
                        mApartment.setBuildingName(names[0]);
                    }
                    if(names.length >= 2) {
                        mApartment.setApartmentName(names[1]);
                    }
                }
                // The label is restored from the saved text, not rebuilt from the names.
                mTvResult.setText(formRadioValue.getText());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // In read-only mode the compound drawables are removed, the row and the result are
        // disabled, and an empty label is replaced by the form_empty placeholder.
        if (mReadOnly) {
            mTvResult.setCompoundDrawables(null, null, null, null);
            mView.setEnabled(false);
            mTvResult.setEnabled(false);
            if (Utils.isNullString(mTvResult.getText())) {
                mTvResult.setText(R.string.form_empty);
            }
        }

        mView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Bundle bundle = new Bundle();
                // communityId is put in the bundle only when CommunityHelper has one; otherwise
                // the picker gets an empty bundle.
                if(CommunityHelper.getCommunityId() != null) {
                    bundle.putLong("communityId", CommunityHelper.getCommunityId());
                }
                Intent intent = FragmentLaunch.newIntent(mContext, SwitchBuildingFragment.class.getName(), bundle);
                // The picker is launched through the owning component with request code 0.
                mBaseComponent.startActivityForResult(intent, 0);
            }
        });

        return mView;
    }

    /**
     * Only RESULT_OK is handled here; any other result code falls through to the base class, which
     * returns false.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if(data != null && data.getExtras() != null) {
                // Bundle.getLong yields 0 when the key is absent, so in that case mBuildingId
                // becomes 0 rather than null.
                mBuildingId = data.getExtras().getLong("buildingId");
                String apartmentStr = data.getExtras().getString("apartment");
                if(!Utils.isNullString(apartmentStr)) {
                    try {
                        // The picked apartment replaces the one restored in getView; if parsing
                        // fails, the previous value is kept.
                        mApartment = GsonHelper.fromJson(apartmentStr, ApartmentBriefInfoDTO.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The label is redrawn and the form notified for every OK result, including one
            // without extras.
            if(mApartment != null)
                mTvResult.setText(getDisplayData());
            notifyDataChanged();
            return true;
        }
        return super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A required field passes only when an apartment with an id and a building id are both
     * present; the names are not checked.
     */
    @Override
    public CheckResult checkInput() {
        CheckResult checkResult = new CheckResult();

        if (mIsRequire) {
            if(mApartment == null || mApartment.getId() == null || mBuildingId == null) {
                checkResult.isEmpty = true;
                checkResult.isValid = false;
                checkResult.errorMsg = mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName());
            }
        }

        return checkResult;
    }

    /**
     * Mirrors the format read in getView: text is the display label, value joins building and
     * apartment names with a comma, and custom data carries whichever ids are set. With no
     * apartment, an empty radio value is serialized.
     */
    @Override
    public String getFieldValue() {
        PostGeneralFormRadioValue radioValue = new PostGeneralFormRadioValue();
        if(mApartment != null) {
            radioValue.setText(getDisplayData());
            radioValue.setValue(mApartment.getBuildingName() + "," + mApartment.getApartmentName());
            JSONObject customData = new JSONObject();
            if(mBuildingId != null) {
                customData.put("buildingId", mBuildingId);
            }
            if(mApartment.getId() != null) {
                customData.put("addressId", mApartment.getId());
            }
            radioValue.setCustomData(customData.toString());
        }
        return GsonHelper.toJson(radioValue);
    }

    /**
     * Both names must be non-empty: building "B1" and apartment "1203" give "B1/1203", and if
     * either is missing the result is "".
     */
    @Override
    public String getDisplayData() {
        if(mApartment != null && !Utils.isNullString(mApartment.getBuildingName()) && !Utils.isNullString(mApartment.getApartmentName())) {
            return mApartment.getBuildingName() + "/" + mApartment.getApartmentName();
        }
        return "";
    }
}
