/*
 * Gives one-shot vibration feedback: both vibrator overloads ask vibratorOf for the device's
 * vibrator and do nothing when it returns null, so callers never need to check for a context or
 * vibration hardware first.
 */
package com.taltevo.android.oa.base.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibrations as feedback.
 */
public class OAVibratorUtils {

    /** Vibrates once for the given milliseconds. */
    public static void vibrator(Context context, long milliseconds) {
        Vibrator vibrator = vibratorOf(context);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /** Vibrates once after the pattern of off/on milliseconds. */
    public static void vibrator(Context context, long[] pattern) {
        Vibrator vibrator = vibratorOf(context);
        if (vibrator != null) {
            // A repeat index of -1 plays the pattern once instead of looping back to an index.
            vibrator.vibrate(pattern, -1);
        }
    }

    private static Vibrator vibratorOf(Context context) {
        if (context == null) {
            return null;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator() ? vibrator : null;
    }
}
