/*
 * A digit-only, masked field capped at PASSWORD_LENGTH characters that hands the whole password to
 * a listener as soon as the text reaches that length. Input is meant to come from KeyboardUtil
 * rather than the system keyboard.
 */
package com.taltevo.android.pay.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.taltevo.android.pay.OnPasswordCompleteListener;

/**
 * The pay password field: digits only, hidden, at most PASSWORD_LENGTH of them; the listener is
 * told the password as soon as the last digit is typed.
 */
public class PasswordEditText extends AppCompatEditText {
    /**
     * Both the length filter and the completion check use this value, so changing it changes both.
     */
    public static final int PASSWORD_LENGTH = 6;

    private OnPasswordCompleteListener mOnPasswordCompleteListener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number class with the password variation gives digit input that is shown masked.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // typed through the pay keyboard (KeyboardUtil), not the system one
        setShowSoftInputOnFocus(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change that leaves exactly six characters, for example typing
                // the sixth digit. Deleting one digit and typing it again fires a second time.
                // With no listener set, the field still fills but nothing is reported.
                if (s.length() == PASSWORD_LENGTH && mOnPasswordCompleteListener != null) {
                    mOnPasswordCompleteListener.onPasswordComplete(s.toString());
                }
            }
        });
    }

    public void setOnPasswordCompleteListener(OnPasswordCompleteListener onPasswordCompleteListener) {
        mOnPasswordCompleteListener = onPasswordCompleteListener;
    }
}
