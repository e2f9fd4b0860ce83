/*
 * Colors drawables and view backgrounds through DrawableCompat and ViewCompat, so the same calls
 * work across Android versions.
 */
package com.taltevo.android.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public class TintUtils {

    /**
     * A tinted copy: the drawable is mutated, so other users of the same resource keep their color.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate() must come first: without it the tint would reach every drawable that shares the
        // same constant state. The drawable passed in is changed, and the one returned may be a
        // wrapper around it.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Works like tintDrawable, but with a color for each state, such as pressed and normal.
     */
    public static Drawable tintDrawableStateList(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static void tintViewBackground(View view, int color) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // The tinted drawable is set as the background again, so the view shows the tint.
            ViewCompat.setBackground(view, tintDrawable(view.getBackground(), color));
        } else {
            // With no background, the tint list is kept on the view and applies to a background
            // set later.
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        }
    }
}
