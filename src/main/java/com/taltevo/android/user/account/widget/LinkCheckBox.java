/*
 * Makes a check box's links clickable without ticking the box. onTouchEvent first offers each
 * touch to a CustomLinkMovementMethod, when one is set as the movement method and the text is
 * Spannable. If that method claims the touch, the check box never sees it. Every other touch falls
 * through to the normal toggle.
 */
package com.taltevo.android.user.account.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box whose text carries links: a tap on a link opens it without ticking the box, a tap
 * anywhere else ticks it.
 */
public class LinkCheckBox extends AppCompatCheckBox {

    public LinkCheckBox(Context context) {
        super(context);
    }

    public LinkCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A plain LinkMovementMethod, or text without spans, skips the link check and behaves like
        // an ordinary check box.
        if (getMovementMethod() instanceof CustomLinkMovementMethod && getText() instanceof Spannable
                && ((CustomLinkMovementMethod) getMovementMethod()).onTouchEvent(this, (Spannable) getText(), event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Handles only touches that land on a link; any other touch is left to the check box.
     */
    public static class CustomLinkMovementMethod extends LinkMovementMethod {
        private static CustomLinkMovementMethod sInstance;

        /**
         * The instance is created lazily, unsynchronized, and shared by every widget that uses it.
         */
        public static CustomLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new CustomLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Move, cancel and other actions return false, so the check box's own handling
            // receives them.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            // The touch point is turned into layout coordinates by removing padding and adding
            // scroll. For example, a touch at x 50 with a left padding of 40 lands at layout x 10.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            // The tap is not on a link, so it is left to the check box, which ticks.
            if (links.length == 0) {
                return false;
            }
            // DOWN on a link is claimed too, so the check box never starts its press. Only UP
            // fires the link's onClick, and only the first span at that offset is used.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
    }
}
