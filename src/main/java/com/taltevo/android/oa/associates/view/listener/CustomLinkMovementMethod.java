/*
 * Extends LinkMovementMethod so that a finger lifted anywhere outside a ClickableSpan counts as a
 * tap on the whole text. hitsLink maps the touch point to a character offset and checks whether
 * any ClickableSpan covers it.
 */
package com.taltevo.android.oa.associates.view.listener;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Follows the links of a text; a tap on the text outside them goes to the TextClickedListener.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    public interface TextClickedListener {
        void onTextClicked();
    }

    private TextClickedListener mListener;

    public void setOnTextClickListener(TextClickedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only ACTION_UP is checked, so presses, moves and an UP on a link all go to
        // LinkMovementMethod.
        if (event.getAction() == MotionEvent.ACTION_UP && !hitsLink(widget, buffer, event)) {
            if (mListener != null) {
                mListener.onTextClicked();
            }
            // The UP is consumed even when no listener is set, so the superclass never sees it.
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static boolean hitsLink(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            // With no layout yet, no link can be hit, so every UP counts as a tap on the text.
            return false;
        }
        // Converts view-local touch coordinates into layout coordinates: a touch at x=50 with 10
        // px of left padding and no scroll gives x=40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        return buffer.getSpans(offset, offset, ClickableSpan.class).length > 0;
    }
}
