/*
 * Shows a read-only multi-line text field as a title and a value parsed from the field's value
 * JSON. A placeholder string appears when there is no text. Only the parsed text is stored as the
 * value view's tag, so isContentEmpty ignores the placeholder.
 */
package com.taltevo.android.modual.form.component.viewer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormTextValue;

public class VMultiLineViewerComponent extends BaseComponent {
    private TextView mTvTitle;
    private TextView mTvValue;

    public VMultiLineViewerComponent(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_multiline_vertical, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvValue = view.findViewById(R.id.tv_value);
        mDivider.setVisibility(View.GONE);

        mTvTitle.setText(mFormFieldDTO.getFieldName());

        // There is no null substitution here. A parse failure, or a null result that throws on
        // getText, is caught and leaves both text and tag unset.
        try {
            PostGeneralFormTextValue postGeneralFormTextValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormTextValue.class);
            mTvValue.setText(postGeneralFormTextValue.getText());
            mTvValue.setTag(postGeneralFormTextValue.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads back the shown text, so one check covers a failed parse, null text and empty text.
        if(Utils.isNullString(mTvValue.getText().toString())) {
            mTvValue.setText(R.string.form_empty);
        }

        return view;
    }

    @Override
    protected boolean isContentEmpty() {
        // Empty when the tag is unset or blank, as after the failure cases above; otherwise the
        // base class decides.
        if(mTvValue.getTag() == null || Utils.isNullString(mTvValue.getTag().toString())) {
            return true;
        }
        return super.isContentEmpty();
    }
}
