/*
 * Keeps the end compound drawable in step with the text and focus. afterTextChanged and
 * onFocusChanged both call updateClearButton, which sets the clear drawable as the relative end
 * drawable only when the field is focused and not empty. onTouchEvent treats an ACTION_UP inside
 * the drawable's area as a tap on it and clears the text. The watcher then hides the button again.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * Text field with a clear button at its end: the button shows while the field has text and focus,
 * and a tap on it empties the field.
 */
public class CleanableEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sdk_ic_clear);
        // Bounds must be set because setCompoundDrawablesRelative uses them as given; their width
        // is also the tap area's width.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        // init has not run yet while the super constructor sets the XML text.
        if (mClearDrawable == null) {
            return;
        }
        // The start, top and bottom drawables from XML are kept; only index 2, the end, is
        // swapped.
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = show ? mClearDrawable : null;
        // Skips the call when nothing changes, since setting drawables requests a new layout.
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    private boolean isClearButtonShown() {
        // An identity check: the button counts as shown only when the end drawable is this exact
        // instance.
        return getCompoundDrawablesRelative()[2] == mClearDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearButtonShown()) {
            // In left-to-right layouts the button runs from here to the right padding: with width
            // 500, right padding 20 and a 40px icon, it starts at 440.
            int buttonStart = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            // In right-to-left layouts the end is on the left, so the tap must fall within the
            // left padding plus the icon width.
            boolean onButton = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                    ? event.getX() <= getPaddingLeft() + mClearDrawable.getBounds().width()
                    : event.getX() >= buttonStart;
            if (onButton) {
                setText("");
                // Returning true keeps super.onTouchEvent from handling this up event.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
