/*
 * Round image button whose background is rebuilt from two colours each time either one changes:
 * the pressed colour while touched, the normal colour otherwise. Both colours start as the theme
 * colours and are replaced by resource id. The label is only stored here and is read when a
 * FloatingActionMenu adds the button, so it should be set before that.
 */
package com.taltevo.android.sdk.widget.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * Round icon button of a FloatingActionMenu, in its normal and pressed colours, with the label
 * that the menu shows beside it.
 */
public class FloatingActionButton extends AppCompatImageButton {

    private int mColorNormal;
    private int mColorPressed;
    private String mLabelText;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The theme colours are the defaults until a setter replaces them.
        mColorNormal = ContextCompat.getColor(context, R.color.sdk_color_theme);
        mColorPressed = ContextCompat.getColor(context, R.color.sdk_color_theme_pressed);
        updateBackground();
    }

    public void setColorNormalResId(int colorResId) {
        // Resolves the resource to a colour now and rebuilds the background, so the change shows
        // at once.
        mColorNormal = ContextCompat.getColor(getContext(), colorResId);
        updateBackground();
    }

    public void setColorPressedResId(int colorResId) {
        mColorPressed = ContextCompat.getColor(getContext(), colorResId);
        updateBackground();
    }

    public void setLabelText(String labelText) {
        // Only stored; FloatingActionMenu copies it into its label view when the button is added,
        // so later changes do not reach a label already shown.
        mLabelText = labelText;
    }

    public String getLabelText() {
        return mLabelText;
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // States are matched in the order they were added, and the empty state set matches every
        // state, so the pressed oval must come first or it would never show.
        background.addState(new int[]{android.R.attr.state_pressed}, oval(mColorPressed));
        background.addState(new int[]{}, oval(mColorNormal));
        setBackground(background);
    }

    /**
     * Each call makes a new oval filled with one colour, so the two states never share a drawable.
     */
    private static GradientDrawable oval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
