/*
 * Provides an image button that switches a linked EditText between hidden and plain password
 * display. The constructors chain to the three-argument form, which sets the click listener and
 * draws the hidden-state icon. Both setEditText and a click call apply. apply redraws the icon
 * and, once a field is linked, sets its transformation method and moves the cursor.
 */
package com.taltevo.android.user.account.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;

/**
 * An eye icon beside a password field: each tap shows or hides the password typed in it and
 * keeps the cursor at the end.
 */
public class SeePasswordToggleView extends AppCompatImageView implements View.OnClickListener {
    private EditText mEditText;
    /**
     * Starts as false, so the password begins hidden and the invisible icon is drawn at
     * construction.
     */
    private boolean mPasswordVisible;

    public SeePasswordToggleView(Context context) {
        this(context, null);
    }

    public SeePasswordToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeePasswordToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        updateImage();
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
        // Applies the current state to the newly linked field. A field linked after a toggle
        // therefore takes the same visibility at once.
        apply();
    }

    @Override
    public void onClick(View v) {
        mPasswordVisible = !mPasswordVisible;
        apply();
    }

    private void apply() {
        updateImage();
        // Before a field is linked, only the icon changes, while the state itself is still flipped
        // and kept.
        if (mEditText == null) {
            return;
        }
        mEditText.setTransformationMethod(mPasswordVisible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Moves the cursor to just after the last character, at offset length(), whichever method
        // was just set.
        mEditText.setSelection(mEditText.length());
    }

    private void updateImage() {
        setImageResource(mPasswordVisible ? R.drawable.ic_password_visible : R.drawable.ic_password_invisible);
    }
}
