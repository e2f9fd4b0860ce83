/*
 * Builds a read-only, horizontally aligned form row for an attachment field: the label, a count of
 * attached files, and a tap target that opens the attachment list. createView parses the field
 * value JSON into a file value and keeps it in mValue. The click listener and isContentEmpty both
 * read that stored object, so createView must run before either is used.
 */
package com.taltevo.android.modual.form.component.viewer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.ui.FormAttachmentsFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValue;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

/*
 * 附件类型查看模式（适应“水平字段对齐”配置）
 */
public class HFileViewerCompenent extends BaseComponent {

    private TextView mTvTitle;
    private TextView mTvFileCount;
    private PostGeneralFormFileValue mValue;

    public HFileViewerCompenent(Context context, FormLayoutController controller, GeneralFormFieldDTO dto) {
        super(context, controller, dto);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_file_horizontal, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText(mFormFieldDTO.getFieldName());
        mTvFileCount = view.findViewById(R.id.tv_file_count);
        // A parse failure or a null result falls back to an empty value object in the finally
        // block.
        PostGeneralFormFileValue value = null;
        try {
            value = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormFileValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null==value)
                value = new PostGeneralFormFileValue();
        }
        // Replacing a null file list with an empty one lets the count show 0 and lets the click
        // handler pass a list instead of null.
        if (null == value.getFiles()) {
            value.setFiles(new ArrayList<>());
        }
        mTvFileCount.setText(mContext.getString(R.string.form_attachment_count, value.getFiles().size()));
        mValue = value;
        // The listener reads mValue at click time and opens the attachment screen with the field
        // name and the current file list, which may be empty.
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                FormAttachmentsFragment.actionActivity(mContext, mFormFieldDTO.getFieldName(), mValue.getFiles());
            }
        });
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
        // No files means empty regardless of the base check; otherwise the base class decides.
        if (CollectionUtils.isEmpty(mValue.getFiles())) {
            return true;
        }
        return super.isContentEmpty();
    }
}
