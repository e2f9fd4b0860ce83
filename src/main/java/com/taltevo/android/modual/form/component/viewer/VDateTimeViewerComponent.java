/*
 * Shows a read-only date field as a title and a value line. The mode comes from the field's extra
 * JSON, and the chosen date text comes from the field's value JSON. Range mode joins the first two
 * texts with " ~ ". Other modes show the single text. When nothing was written, a placeholder
 * string is shown instead. Only real values are also stored as the value view's tag, so
 * isContentEmpty can tell the placeholder apart from actual content.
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
import com.taltevo.rest.generalformv2.GeneralFormDateDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldModeType;
import com.taltevo.rest.generalformv2.PostGeneralFormDateValue;

public class VDateTimeViewerComponent extends BaseComponent {
    private TextView mTvTitle;
    private TextView mTvValue;

    public VDateTimeViewerComponent(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_multiline_vertical, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvValue = view.findViewById(R.id.tv_value);
        mDivider.setVisibility(View.GONE);

        mTvTitle.setText(mFormFieldDTO.getFieldName());

        // Malformed or null extra JSON falls back to an empty DTO. The finally block then reads
        // the mode from whichever DTO exists, so mode stays null when no mode is set, and that
        // selects the single-value branch.
        GeneralFormDateDTO dateInputDTO = null;
        String mode = null;
        try {
            dateInputDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormDateDTO.class);
            if (dateInputDTO == null) {
                dateInputDTO = new GeneralFormDateDTO();
            }
        } catch (Exception e) {
            dateInputDTO = new GeneralFormDateDTO();
        } finally {
            if(dateInputDTO != null) {
                mode = dateInputDTO.getMode();
            }
        }

        // A failed or null parse becomes an empty value object, so the getters below never run on
        // null.
        PostGeneralFormDateValue postGeneralFormDateValue = null;
        try {
            postGeneralFormDateValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormDateValue.class);
            if (postGeneralFormDateValue == null) {
                postGeneralFormDateValue = new PostGeneralFormDateValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            postGeneralFormDateValue = new PostGeneralFormDateValue();
        }

        // For example, with texts ["a", "b", "c"] in range mode the value shows "a ~ b", and
        // elements past the second are ignored. With fewer than two texts nothing is written, and
        // the placeholder check below takes over.
        boolean isRangeMode = mode != null && mode.equals(GeneralFormFieldModeType.RANGE.getContent());
        if(isRangeMode) {
            if(postGeneralFormDateValue.getTexts() != null && postGeneralFormDateValue.getTexts().length >= 2) {
                StringBuilder sb = new StringBuilder(postGeneralFormDateValue.getTexts()[0]);
                sb.append(" ~ ");
                sb.append(postGeneralFormDateValue.getTexts()[1]);
                mTvValue.setText(sb.toString());
                // The tag mirrors the shown value and is the source of truth for emptiness; the
                // placeholder is never written to it.
                mTvValue.setTag(sb.toString());
            }
        } else {
            if(!Utils.isNullString(postGeneralFormDateValue.getText())) {
                mTvValue.setText(postGeneralFormDateValue.getText());
                mTvValue.setTag(postGeneralFormDateValue.getText());
            }
        }
        // Runs after both branches, so it also covers range mode with a short or null texts array.
        if(Utils.isNullString(mTvValue.getText().toString())) {
            mTvValue.setText(R.string.form_empty);
        }
        return view;
    }

    @Override
    protected boolean isContentEmpty() {
        // Decides from the tag alone: it counts as empty when neither branch wrote a value, even
        // though the placeholder text is visible.
        if(mTvValue.getTag() == null || Utils.isNullString(mTvValue.getTag().toString())) {
            return true;
        }
        return false;
    }
}
