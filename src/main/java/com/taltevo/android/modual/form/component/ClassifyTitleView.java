/*
 * Section heading row that shows the field name as its text. It hides its own divider in
 * createView and sets mHidePreviousComponentDivider in the constructor, so the flag is true even
 * while the row is visible.
 */
package com.taltevo.android.modual.form.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

public class ClassifyTitleView extends BaseComponent {

    private TextView mTvClassifyTitle;

    public ClassifyTitleView(Context context, FormLayoutController parent, GeneralFormFieldDTO formFieldDTO) {
        super(context, parent, formFieldDTO);
        mHidePreviousComponentDivider = true;
    }

    @Override
    public View createView() {
        View root = mLayoutInflator.inflate(R.layout.form_component_classify_title, null, false);

        mTvClassifyTitle = root.findViewById(R.id.tv_classify_title);
        mTvClassifyTitle.setText(mFormFieldDTO.getFieldName());

        // mDivider is already assigned by getView before createView runs, so it can be hidden
        // here.
        mDivider.setVisibility(View.GONE);

        return root;
    }
}
