/*
 * Static toast helpers that all funnel into showToast, which keeps the toast currently on screen
 * in one shared field. Each new toast cancels the one in that field before it is shown. The
 * string-resource overloads resolve their text first, so a null context or an empty text shows
 * nothing.
 */
package com.taltevo.android.utils.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new text replaces the toast still on screen instead of queueing
 * behind it. Empty texts are not shown.
 */
public class ToastManager {

    /**
     * Shared by every call and only read or written in showToast, so the next toast can cancel
     * this one.
     */
    private static Toast sToast;

    public static void show(Context context, String text) {
        showToastShort(context, text);
    }

    public static void show(Context context, int resId) {
        showToastShort(context, resId);
    }

    public static void toast(Context context, String text) {
        showToastShort(context, text);
    }

    public static void toast(Context context, int resId) {
        showToastShort(context, resId);
    }

    public static void showToastShort(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, int resId) {
        // Checked before getString, because getString needs a context to resolve the resource.
        if (context != null) {
            showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showToastLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    private static void showToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Cancelling first is what stops toasts from queueing behind one another.
        if (sToast != null) {
            sToast.cancel();
        }
        // Built from the application context, so the toast kept in the static field does not hold
        // on to the calling activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }
}
