/*
 * Builds a three-column grid of digit buttons inside a caller's FrameLayout and sends each tap to
 * whichever EditText was last attached. The constructor adds the grid hidden. attachTo sets the
 * target and shows both the container and the grid, while hideKeyboard hides only the grid. Taps
 * made before any attachTo do nothing.
 */
package com.taltevo.android.pay.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;

/**
 * A digit keypad for the pay password, shown in the given container: 1-9, 0 and delete type into
 * the field it is attached to.
 */
public class KeyboardUtil {
    /**
     * Laid out row by row in three columns: 1-9 fill three rows, then a blank cell, 0 and delete
     * form the last row.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "←"};

    private final FrameLayout mContainer;
    private final GridLayout mKeyboard;
    private EditText mEditText;

    public KeyboardUtil(Activity activity, FrameLayout container) {
        mContainer = container;
        mKeyboard = new GridLayout(activity);
        mKeyboard.setColumnCount(3);
        for (final String key : KEYS) {
            Button button = new Button(activity);
            button.setText(key);
            // The blank key still gets a button, disabled, so that 0 sits in the middle column.
            button.setEnabled(key.length() > 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            // A weight of 1 in both specs, with a width of 0, makes the three buttons of a row
            // share the width equally.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            mKeyboard.addView(button, params);
        }
        container.addView(mKeyboard, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The grid starts hidden, and the container's own visibility is left as the caller set it
        // until attachTo.
        hideKeyboard();
    }

    private void onKey(String key) {
        if (mEditText == null) {
            return;
        }
        // Delete removes only the last character; on an empty field it does nothing.
        if ("←".equals(key)) {
            int length = mEditText.length();
            if (length > 0) {
                mEditText.getText().delete(length - 1, length);
            }
        } else {
            // Appended text goes through the field's input filters, so a PasswordEditText stops
            // taking digits at its length limit.
            mEditText.append(key);
        }
    }

    /**
     * Types into editText from now on, and shows the keypad.
     */
    public void attachTo(EditText editText) {
        mEditText = editText;
        mContainer.setVisibility(View.VISIBLE);
        mKeyboard.setVisibility(View.VISIBLE);
    }

    /**
     * Reflects the grid only, not the container.
     */
    public boolean isShowKeyboard() {
        return mKeyboard.getVisibility() == View.VISIBLE;
    }

    public void hideKeyboard() {
        mKeyboard.setVisibility(View.GONE);
    }
}
