/*
 * Lets a host switch horizontal scrolling on and off at run time through one flag that is read on
 * every touch.
 */
package com.taltevo.android.oa.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that takes touches for scrolling only while intercepting is allowed;
 * otherwise touches go through to its children and parents (a tap on a list row, say).
 */
public class MyHorizontalScrollview extends HorizontalScrollView {

    /**
     * Starts true, so the view scrolls like a plain HorizontalScrollView until it is told
     * otherwise.
     */
    private boolean allowIntercept = true;

    public MyHorizontalScrollview(Context context) {
        super(context);
    }

    public MyHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAllowIntercept(boolean allowIntercept) {
        this.allowIntercept = allowIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag false, && skips the superclass, which then sees no events at all;
        // returning false from both methods leaves touches to the children and, when they don't
        // handle them, to the parents.
        return allowIntercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowIntercept && super.onTouchEvent(ev);
    }
}
