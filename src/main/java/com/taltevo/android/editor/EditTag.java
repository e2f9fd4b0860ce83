/*
 * A single-line input whose hint is the name passed in; getTag and getString both give its trimmed
 * text.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The tag a post is filed under: a one-line input.
 */
public class EditTag extends EditView {

    private final String mTagName;
    private android.widget.EditText mEditText;

    public EditTag(String tagName, String hint) {
        // The hint is stored as mName and shown in the input.
        super(hint);
        mTagName = tagName;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mEditText == null) {
            mEditText = new android.widget.EditText(inflater.getContext());
            mEditText.setSingleLine(true);
            mEditText.setHint(mName);
        }
        return mEditText;
    }

    public String getTag() {
        // Null before the view is built, otherwise the trimmed text, which may be empty.
        return mEditText == null ? null : mEditText.getText().toString().trim();
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public String getString() {
        return getTag();
    }
}
