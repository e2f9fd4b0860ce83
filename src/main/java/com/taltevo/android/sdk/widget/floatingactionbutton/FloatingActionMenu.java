/*
 * Lays out a vertical strip, aligned to the bottom right, with a hidden column of labelled buttons
 * above a main button, both taken from an inflated layout. open and close flip mOpened at once,
 * then rotate the main button and fade the column; toggle chooses between them from that flag.
 * addMenuButton wraps each button in its own inflated row with a label, and removeAllMenuButtons
 * empties the column and closes the menu.
 */
package com.taltevo.android.sdk.widget.floatingactionbutton;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A floating main button with menu buttons (each with its label) stacked above it, shown while the
 * menu is open. The main button carries the tag set with setMenuButtonTag under R.id.fab_tag, and
 * its clicks go to the menu button click listener. With closedOnTouchOutside, a touch beside the
 * buttons of an open menu closes it.
 */
public class FloatingActionMenu extends LinearLayout {
    private static final int ANIMATION_DURATION = 150;

    private final LinearLayout mLayoutButtons;
    private final FloatingActionButton mMenuButton;
    private boolean mOpened;
    private boolean mClosedOnTouchOutside;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        // The layout is inflated into this view, so the ids looked up next must come from it.
        LayoutInflater.from(context).inflate(R.layout.layout_floating_action_menu, this);
        mLayoutButtons = findViewById(R.id.layout_menu_buttons);
        mMenuButton = findViewById(R.id.fab_menu);
        // The menu starts closed, matching mOpened being false.
        mLayoutButtons.setVisibility(GONE);
    }

    public void addMenuButton(FloatingActionButton button) {
        // Inflated without attaching, so the row is added only once, after the button is put in
        // it; the row's root must be a ViewGroup for the cast below.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_floating_action_menu, mLayoutButtons, false);
        TextView tvLabel = row.findViewById(R.id.tv_label);
        tvLabel.setText(button.getLabelText());
        // A null or empty label hides the label view, leaving only the button in the row.
        tvLabel.setVisibility(TextUtils.isEmpty(button.getLabelText()) ? GONE : VISIBLE);
        ((ViewGroup) row).addView(button);
        mLayoutButtons.addView(row);
    }

    public void removeAllMenuButtons() {
        mLayoutButtons.removeAllViews();
        // With no buttons left the menu closes at once; close does nothing if the menu was already
        // closed.
        close(false);
    }

    public void setMenuButtonTag(String tag) {
        mMenuButton.setTag(R.id.fab_tag, tag);
    }

    public void setOnMenuButtonClickListener(OnClickListener listener) {
        mMenuButton.setOnClickListener(listener);
    }

    public void setClosedOnTouchOutside(boolean closedOnTouchOutside) {
        mClosedOnTouchOutside = closedOnTouchOutside;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void toggle(boolean animate) {
        if (mOpened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    private void open(boolean animate) {
        // Opening an empty menu is refused, so toggle on a menu with no buttons leaves it closed.
        if (mOpened || mLayoutButtons.getChildCount() == 0) {
            return;
        }
        mOpened = true;
        mLayoutButtons.setVisibility(VISIBLE);
        // The main button turns 45 degrees while open; a duration of 0 jumps straight there.
        mMenuButton.animate().rotation(45).setDuration(animate ? ANIMATION_DURATION : 0);
        if (animate) {
            // Alpha is reset to 0 first, so the fade always starts from transparent.
            mLayoutButtons.setAlpha(0f);
            mLayoutButtons.animate().alpha(1f).setDuration(ANIMATION_DURATION);
        } else {
            // Any running fade is cancelled so it cannot leave the column partly transparent after
            // the jump to full alpha.
            mLayoutButtons.animate().cancel();
            mLayoutButtons.setAlpha(1f);
        }
    }

    public void close(boolean animate) {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        mMenuButton.animate().rotation(0).setDuration(animate ? ANIMATION_DURATION : 0);
        if (animate) {
            // The column is hidden only when the fade ends, and then only if the menu has not been
            // reopened in the meantime.
            mLayoutButtons.animate().alpha(0f).setDuration(ANIMATION_DURATION)
                    .withEndAction(() -> mLayoutButtons.setVisibility(mOpened ? VISIBLE : GONE));
        } else {
            mLayoutButtons.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach this method only when no child took them, so a down on the menu's empty
        // area closes an open menu and is consumed.
        if (mClosedOnTouchOutside && mOpened && event.getAction() == MotionEvent.ACTION_DOWN) {
            close(true);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
