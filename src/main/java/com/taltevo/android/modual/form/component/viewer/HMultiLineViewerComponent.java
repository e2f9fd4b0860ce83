/*
 * Builds a read-only, horizontally aligned form row that shows a text field's label and its
 * possibly multi-line text. It reuses the single-line layout and turns off single-line mode on the
 * value view so long text wraps. As in the other viewers, the tag on the value view marks real
 * content, and isContentEmpty reads it before deferring to the base class.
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

/*
 * 纯文本多行类型查看模式（适应“水平字段对齐”配置）
 */
public class HMultiLineViewerComponent extends BaseComponent {

    private TextView mTvTitle;
    private TextView mTvValue;

    public HMultiLineViewerComponent(Context context, FormLayoutController controller, GeneralFormFieldDTO dto) {
        super(context, controller, dto);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_singleline_horizontal, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvValue = view.findViewById(R.id.tv_value);
        mTvValue.setSingleLine(false);
        mTvTitle.setText(mFormFieldDTO.getFieldName());
        try {
            // All parsing and display sit in one try. If parsing throws or returns null, the
            // exception is caught before any text is set here, so the view keeps its inflated text
            // and this code sets no tag, which isContentEmpty reports as empty.
            PostGeneralFormTextValue postGeneralFormTextValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormTextValue.class);
            if (Utils.isNullString(postGeneralFormTextValue.getText())) {
                mTvValue.setText(R.string.form_empty);
            } else {
                mTvValue.setText(postGeneralFormTextValue.getText());
                mTvValue.setTag(postGeneralFormTextValue.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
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
