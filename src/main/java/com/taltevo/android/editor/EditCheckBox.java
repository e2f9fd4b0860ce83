/*
 * Builds a plain CheckBox once, labelled with mName from EditView, and reports its state through
 * getString as "true" or "false".
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A titled switch of an editor (e.g. a poll's "multiple choice").
 */
public class EditCheckBox extends EditView {

    private final String mTagName;
    private final boolean mDefaultChecked;
    private CheckBox mCheckBox;
    /**
     * Kept so that a listener set before getView is attached when the box is built.
     */
    private CompoundButton.OnCheckedChangeListener mListener;

    public EditCheckBox(String tagName, String title, boolean defaultChecked) {
        super(title);
        mTagName = tagName;
        mDefaultChecked = defaultChecked;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mCheckBox == null) {
            mCheckBox = new CheckBox(inflater.getContext());
            mCheckBox.setText(mName);
            // The default is set before the listener is attached, so setting it does not fire the
            // listener.
            mCheckBox.setChecked(mDefaultChecked);
            mCheckBox.setOnCheckedChangeListener(mListener);
        }
        return mCheckBox;
    }

    public void setCheckBoxOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mListener = listener;
        if (mCheckBox != null) {
            // Once the box exists, a new listener replaces the old one at once.
            mCheckBox.setOnCheckedChangeListener(listener);
        }
    }

    public boolean isChecked() {
        // Until the view exists, the default stands for the state.
        return mCheckBox == null ? mDefaultChecked : mCheckBox.isChecked();
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public String getString() {
        // Gives "true" when checked and "false" otherwise.
        return String.valueOf(isChecked());
    }
}
