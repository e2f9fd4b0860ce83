/*
 * Shows a read-only text field as a title and a value line, parsed from the field's value JSON. A
 * blank value shows a placeholder string instead. Only real text is stored as the value view's
 * tag, so isContentEmpty treats the placeholder as empty.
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

public class VMomentViewerComponent extends BaseComponent {
    private TextView mTvTitle;
    private TextView mTvValue;

    public VMomentViewerComponent(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_multiline_vertical, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvValue = view.findViewById(R.id.tv_value);
        mDivider.setVisibility(View.GONE);

        mTvTitle.setText(mFormFieldDTO.getFieldName());

        // A parse failure or null result becomes an empty value object, so getText below never
        // runs on null and yields the placeholder branch.
        PostGeneralFormTextValue postGeneralFormTextValue = null;
        try {
            postGeneralFormTextValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormTextValue.class);
            if (postGeneralFormTextValue == null) {
                postGeneralFormTextValue = new PostGeneralFormTextValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            postGeneralFormTextValue = new PostGeneralFormTextValue();
        }

        // The placeholder sets only the text; the tag stays unset, which isContentEmpty reads as
        // empty.
        if(Utils.isNullString(postGeneralFormTextValue.getText())) {
            mTvValue.setText(R.string.form_empty);
        } else {
            mTvValue.setText(postGeneralFormTextValue.getText());
            mTvValue.setTag(postGeneralFormTextValue.getText());
        }

        return view;
    }

    @Override
    protected boolean isContentEmpty() {
        // Empty when no real text was tagged; otherwise the base class decides.
        if(mTvValue.getTag() == null || Utils.isNullString(mTvValue.getTag().toString())) {
            return true;
        }
        return super.isContentEmpty();
    }
}
