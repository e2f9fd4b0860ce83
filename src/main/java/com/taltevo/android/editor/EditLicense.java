/*
 * Shows mCount one-line inputs for licence plates and returns their trimmed texts in order. The
 * field is valid only when every input exists and none is blank.
 */
package com.taltevo.android.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The licence plate numbers of a reservation, one input for each reserved item; all must be given.
 */
public class EditLicense extends EditView {

    private final Context mContext;
    private final String mTagName;
    private final int mCount;
    private final ArrayList<android.widget.EditText> mInputs = new ArrayList<>();
    private LinearLayout mView;

    public EditLicense(Context context, String tagName, int count) {
        super(tagName);
        mContext = context;
        mTagName = tagName;
        mCount = count;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = new LinearLayout(mContext);
            mView.setOrientation(LinearLayout.VERTICAL);
            // Hints carry a number only when there is more than one input: a count of 3 gives
            // suffixes 1, 2 and 3, a count of 1 gives none.
            for (int i = 0; i < mCount; i++) {
                android.widget.EditText input = new android.widget.EditText(mContext);
                input.setSingleLine(true);
                input.setHint("请输入车牌号" + (mCount > 1 ? String.valueOf(i + 1) : ""));
                mInputs.add(input);
                mView.addView(input);
            }
        }
        return mView;
    }

    public ArrayList<String> getLicenses() {
        ArrayList<String> licenses = new ArrayList<>();
        for (android.widget.EditText input : mInputs) {
            // Trimmed, so an input of only spaces counts as blank in checkValid.
            licenses.add(input.getText().toString().trim());
        }
        return licenses;
    }

    @Override
    public boolean checkValid() {
        // Fails while the view has not been built, since the inputs are created in getView; with a
        // count of zero it passes.
        if (mInputs.size() < mCount) {
            return false;
        }
        for (String license : getLicenses()) {
            if (license.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }
}
