/*
 * Watches every layout pass of the activity's content view and compares the visible height with
 * the tallest height seen so far. A gap of more than a quarter of that height counts as an open
 * keyboard. The listener hears only changes of state. destroy stops the layout callbacks and
 * should be called when the activity goes.
 */
package com.taltevo.android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes on an activity, from the change of its window's
 * visible height.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private View mContentView;
    private KeyBoardListener mKeyBoardListener;
    private boolean mShowing;
    /**
     * The tallest visible height met so far; it starts at 0, so the first layout sets it, and it
     * only grows.
     */
    private int mFullHeight;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        // Watching starts here, before any listener is set, so early layouts only update the state
        // and are not reported.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int height = visible.height();
        if (height > mFullHeight) {
            mFullHeight = height;
        }
        // e.g. full height 2000 and visible 1200 give 800, which is over 500, so the keyboard
        // counts as shown and the listener is told 800.
        int keyboardHeight = mFullHeight - height;
        // Anything taller than a quarter of the window is taken for the keyboard, smaller changes
        // for bars coming and going.
        boolean showing = keyboardHeight > mFullHeight / 4;
        // Repeated layouts in the same state are not reported again.
        if (showing != mShowing) {
            mShowing = showing;
            if (mKeyBoardListener != null) {
                mKeyBoardListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }

    public void destroy() {
        if (mContentView != null) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // With the view cleared, a second call to destroy does nothing.
            mContentView = null;
        }
        mKeyBoardListener = null;
    }
}
