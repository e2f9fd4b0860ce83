/*
 * Static helpers around the soft keyboard: one shows it for a view, one hides it from a view's
 * window, and one judges from the visible window frame whether it is up. Each call works only on
 * the context or activity it is given and keeps no state.
 */
package com.taltevo.android.sdk.widget.expression;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for the input bars that switch between the keyboard and the smiley panel.
 */
public class SmileyUtils {

    public static void showKeyBoard(Context context, View view) {
        // Focus is requested first because the input method shows the keyboard only for a view
        // that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token, so the hide is skipped.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard counts as shown when it covers more than a quarter of the window's height.
     */
    public static boolean isKeyBoardShow(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int height = decorView.getRootView().getHeight();
        // Example: a root height of 2000 px with the visible frame ending at 1200 leaves 800 px
        // covered; that is more than 500, so the keyboard counts as shown.
        return height - visible.bottom > height / 4;
    }
}
