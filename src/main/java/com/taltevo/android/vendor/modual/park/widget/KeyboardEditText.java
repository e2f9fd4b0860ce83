/*
 * Restricts an edit text to digits and X, at most 18 characters, upper-cased. Once it gains focus
 * while a show-under view is set, it asks its parents to scroll its whole bounds into sight.
 */
package com.taltevo.android.vendor.modual.park.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The ID card number field of a card application: 18 characters, digits and X. Once focused it
 * asks the view it shows under (the scrolling content) to bring it into sight above the keyboard.
 */
public class KeyboardEditText extends AppCompatEditText {

    private View mShowUnderView;

    public KeyboardEditText(Context context) {
        super(context);
        init();
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The listener accepts both cases of X; the AllCaps filter below turns a typed x into X.
        setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), new InputFilter.AllCaps()});
    }

    public void setShowUnderView(View view) {
        mShowUnderView = view;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // mShowUnderView only acts as a switch here: with none set, gaining focus does not scroll.
        if (focused && mShowUnderView != null) {
            // Posted so it runs after this focus change is handled; the rectangle is in the view's
            // own coordinates, from 0,0 to its current size.
            post(() -> requestRectangleOnScreen(new Rect(0, 0, getWidth(), getHeight())));
        }
    }
}
