/*
 * Builds a read-only, horizontally aligned single-line form row that shows a text field's label
 * and the text parsed from its JSON value. createView sets the value view's tag only when
 * non-empty text is shown. isContentEmpty treats a missing or empty tag as empty before deferring
 * to the base class. The title-width methods use the title view that createView stores, so
 * createView must run before them.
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

/**
 * 转发朋友圈类型查看模式（适应“水平字段对齐”配置）
 * 转发朋友圈 [ 单行 +水平对齐]
 */
public class HMomentViewerComponent extends BaseComponent {

    private TextView mTvTitle;
    private TextView mTvValue;

    public HMomentViewerComponent(Context context, FormLayoutController controller, GeneralFormFieldDTO dto) {
        super(context, controller, dto);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_singleline_horizontal, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvValue = view.findViewById(R.id.tv_value);
        mTvTitle.setText(mFormFieldDTO.getFieldName());

        PostGeneralFormTextValue postGeneralFormTextValue = null;

        try {
            postGeneralFormTextValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormTextValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Guarantees a non-null value object whether parsing threw or returned null, so the
            // text check below cannot fail.
            if (null == postGeneralFormTextValue) {
                postGeneralFormTextValue = new PostGeneralFormTextValue();
            }
        }

        // Empty text shows the placeholder string but leaves the tag unset, which is what
        // isContentEmpty detects.
        if (!Utils.isNullString(postGeneralFormTextValue.getText())) {
            mTvValue.setText(postGeneralFormTextValue.getText());
            mTvValue.setTag(postGeneralFormTextValue.getText());
        } else {
            mTvValue.setText(R.string.form_empty);
        }
        return view;
    }

    @Override
    public int getTitleViewWidth() {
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
        if (null == mTvValue.getTag() || Utils.isNullString(mTvValue.getTag().toString())) {
            return true;
        }
        return super.isContentEmpty();
    }
}
