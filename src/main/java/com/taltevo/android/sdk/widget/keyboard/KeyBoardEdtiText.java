/*
 * Sets up an edit box for one centred character that keeps the system keyboard and the cursor
 * hidden.
 */
package com.taltevo.android.sdk.widget.keyboard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * One character box of a plate number; it is filled by the app's own number keyboard, so the
 * system keyboard never opens for it.
 */
public class KeyBoardEdtiText extends AppCompatEditText {

    public KeyBoardEdtiText(Context context) {
        super(context);
        init();
    }

    public KeyBoardEdtiText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Gaining focus no longer opens the soft keyboard, so text must be put in from code.
        setShowSoftInputOnFocus(false);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setCursorVisible(false);
        // Replaces any filters from the XML attributes, so one character is the limit in every
        // case.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
    }
}
