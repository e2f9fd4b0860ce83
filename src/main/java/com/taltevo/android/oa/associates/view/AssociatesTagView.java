/*
 * Binds a moment's tag name into one TextView and shows the row only when that name is non-empty.
 */
package com.taltevo.android.oa.associates.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.enterprisemoment.MomentDTO;

/**
 * The tag of a moment; hidden when it has none.
 */
public class AssociatesTagView extends AssociatesBaseView {

    private TextView mTv;

    public AssociatesTagView(Activity activity) {
        super(activity);
    }

    @Override
    public void parseArgument() {
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_associates_tag, null);
        mTv = view.findViewById(R.id.tv_text);
        return view;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void binData(MomentDTO dto) {
        // A null moment counts as no tag, so the row hides instead of showing a previous tag.
        String text = dto == null ? null : dto.getTagName();
        if (TextUtils.isEmpty(text)) {
            hideView();
        } else {
            // getView must have run before this, because mTv is assigned only in initView.
            mTv.setText(text);
            showView();
        }
    }
}
