/*
 * Builds a read-only, horizontally aligned form row that shows a date field's label and its stored
 * value. createView parses two JSON strings from the field DTO: the field extra, which decides
 * between single-date and range display, and the field value, which holds the display text or
 * texts. The value view's tag is set only when real text is shown, and isContentEmpty reads that
 * tag. createView must run before isContentEmpty and the title-width methods, since they use the
 * views it stores.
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

/*
 * 日期类型查看模式（适应“水平字段对齐”配置）
 */
public class HDateTimeViewerComponent extends BaseComponent {

    private TextView mTvTitle;
    private TextView mTvValue;

    public HDateTimeViewerComponent(Context context, FormLayoutController controller, GeneralFormFieldDTO dto) {
        super(context, controller, dto);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_singleline_horizontal, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvValue = view.findViewById(R.id.tv_value);
        mTvTitle.setText(mFormFieldDTO.getFieldName());

        // A parse failure and a null result both end in a default DTO, so the mode check below
        // never dereferences null.
        GeneralFormDateDTO generalFormDateDTO = null;
        try {
            generalFormDateDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormDateDTO.class);
        } catch (Exception e) {
            // malformed extra falls back to the defaults below
        }
        if (null == generalFormDateDTO) {
            generalFormDateDTO = new GeneralFormDateDTO();
        }
        // The finally block runs on success and on failure, so after it the value object is never
        // null, even when the stored value is empty or malformed JSON.
        PostGeneralFormDateValue postGeneralFormDateValue = null;
        try {
            postGeneralFormDateValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormDateValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null == postGeneralFormDateValue)
                postGeneralFormDateValue = new PostGeneralFormDateValue();
        }

        // A missing mode counts as single-date mode; only an exact match with the RANGE content
        // string selects range display.
        boolean isRangeMode = null!=generalFormDateDTO.getMode() &&
                generalFormDateDTO.getMode().equals(GeneralFormFieldModeType.RANGE.getContent());

        if (isRangeMode) {
            // Range mode needs at least two texts: for texts {"A", "B"} the view shows "A" and
            // then "~ B" on a second line, which is why single-line mode is switched off. With
            // fewer texts the empty placeholder is shown and no tag is set.
            if (null != postGeneralFormDateValue.getTexts() && postGeneralFormDateValue.getTexts().length >= 2) {
                StringBuilder sb = new StringBuilder(postGeneralFormDateValue.getTexts()[0]);
                sb.append("\n~ ");
                sb.append(postGeneralFormDateValue.getTexts()[1]);
                mTvValue.setText(sb.toString());
                mTvValue.setSingleLine(false);
                mTvValue.setTag(sb.toString());
            } else {
                mTvValue.setText(R.string.form_empty);
            }
        } else {
            if (!Utils.isNullString(postGeneralFormDateValue.getText())) {
                mTvValue.setText(postGeneralFormDateValue.getText());
                mTvValue.setTag(postGeneralFormDateValue.getText());
            } else {
                mTvValue.setText(R.string.form_empty);
            }
        }

        return view;
    }

    @Override
    public int getTitleViewWidth() {
        // Measuring with spec 0 (unspecified) yields the title's natural text width, independent
        // of the parent's bounds.
        mTvTitle.measure(0, 0);
        return mTvTitle.getMeasuredWidth();
    }

    @Override
    public void updateTitleViewWidth(int width) {
        super.updateTitleViewWidth(width);
        mTvTitle.setWidth(width);
    }

    @Override
    protected boolean isContentEmpty() {
        return null == mTvValue.getTag() || Utils.isNullString(mTvValue.getTag().toString());
    }
}
