/*
 * A multi-line text field inflated from a layout; its text is saved into and restored from a draft
 * array under mIndex. It shares its simple name with the Android widget, so the widget is written
 * with its full package here.
 */
package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;

/**
 * A text field of several lines, found by its tag; the hint tells what to write. Its draft is
 * kept under its index.
 */
public class EditText extends EditView {

    private final int mIndex;
    private final String mTagName;
    private final String mHint;
    private android.widget.EditText mEditText;

    public EditText(int index, String tagName, String hint) {
        super(tagName);
        mIndex = index;
        mTagName = tagName;
        mHint = hint;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mEditText == null) {
            mEditText = (android.widget.EditText) inflater.inflate(R.layout.editor_text, parent, false);
            mEditText.setHint(mHint);
        }
        return mEditText;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public boolean isEmpty() {
        // Trimmed only here, so a text of spaces counts as empty while getString still returns the
        // spaces.
        return getString().trim().isEmpty();
    }

    @Override
    public String getString() {
        return mEditText == null ? "" : mEditText.getText().toString();
    }

    @Override
    public void saveDraft(String formContent, SparseArray<String> savedInfos) {
        // Keys drafts by index, so two fields with the same index overwrite each other in
        // savedInfos.
        savedInfos.put(mIndex, getString());
    }

    @Override
    public void useDraft(String formContent, SparseArray<String> savedInfos) {
        String text = savedInfos.get(mIndex);
        // Restores only after getView has built the input; an earlier call leaves the draft
        // unused.
        if (text != null && mEditText != null) {
            mEditText.setText(text);
        }
    }
}
