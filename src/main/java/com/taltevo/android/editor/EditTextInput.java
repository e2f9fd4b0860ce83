/*
 * A titled single-line input with a required marker. It starts with the default value, its trimmed
 * text is the value, and an empty required field fails validation with a toast naming it. Drafts
 * are saved and restored by mIndex, as in EditText. getTagName returns the field name for lookup,
 * while mTag is a separate string returned by getTag.
 */
package com.taltevo.android.editor;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * A titled one-line input of a form field: it starts with the default value, shows the hint when
 * empty, and must be filled when required. tag holds what the field was made from (its json).
 */
public class EditTextInput extends EditView {

    private final int mIndex;
    private final String mTag;
    private final String mFieldName;
    private final String mDefaultValue;
    private final String mHint;
    private final boolean mRequired;
    private View mView;
    private android.widget.EditText mEditText;

    public EditTextInput(int index, String tag, String fieldName, String displayName, String defaultValue, String hint, boolean required) {
        // The display name becomes mName, used as the title and in the toast.
        super(displayName);
        mIndex = index;
        mTag = tag;
        mFieldName = fieldName;
        mDefaultValue = defaultValue;
        mHint = hint;
        mRequired = required;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_text_input, parent, false);
            ((TextView) mView.findViewById(R.id.tv_title)).setText(mName);
            mView.findViewById(R.id.tv_required).setVisibility(mRequired ? View.VISIBLE : View.GONE);
            mEditText = (android.widget.EditText) mView.findViewById(R.id.et_content);
            mEditText.setHint(mHint);
            // Set only when the view is first built; a null or empty default leaves the hint
            // showing.
            if (!TextUtils.isEmpty(mDefaultValue)) {
                mEditText.setText(mDefaultValue);
            }
        }
        return mView;
    }

    /**
     * Null until getView has run.
     */
    public android.widget.EditText getEditText() {
        return mEditText;
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public String getTagName() {
        // Lookup through PostEditor.findEditViewByTagName uses the field name, not mTag.
        return mFieldName;
    }

    @Override
    public String getString() {
        // Trimmed, so a value of only spaces is empty and fails a required check.
        return mEditText == null ? "" : mEditText.getText().toString().trim();
    }

    @Override
    public boolean isEmpty() {
        return getString().isEmpty();
    }

    @Override
    public boolean checkValid() {
        if (mRequired && isEmpty()) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mName + "必填");
            return false;
        }
        return true;
    }

    @Override
    public void saveDraft(String formContent, SparseArray<String> savedInfos) {
        // Saves the trimmed text, so leading and trailing spaces are gone when the draft is
        // restored.
        savedInfos.put(mIndex, getString());
    }

    @Override
    public void useDraft(String formContent, SparseArray<String> savedInfos) {
        String text = savedInfos.get(mIndex);
        // Must run after getView; a restored draft replaces the default value set there.
        if (text != null && mEditText != null) {
            mEditText.setText(text);
        }
    }
}
