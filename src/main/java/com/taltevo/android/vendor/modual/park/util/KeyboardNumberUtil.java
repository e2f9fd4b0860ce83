/*
 * Drives the custom keyboard view for a row of character boxes. mIndex marks the box that receives
 * the next key, and select moves it, switching between the province layout (box 0) and the
 * letters-and-digits layout. Keyboard text fills the current box and advances; delete clears it,
 * stepping back over an empty box first. Every change then calls notifyChanged, which passes the
 * joined text from toString to the listener.
 */
package com.taltevo.android.vendor.modual.park.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.keyboard.KeyBoardEdtiText;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardView;

import java.util.ArrayList;

/**
 * Types a plate number into a row of character boxes with the app's own keyboard: the first box
 * takes a province, the others letters and digits. Touching a box opens the keyboard at the first
 * empty box (or that box, when it is filled); each change tells the listener the whole text.
 */
public class KeyboardNumberUtil {

    /**
     * Told the plate text after each change.
     */
    public interface OnCodeFinishListener {
        /**
         * The content is the joined, trimmed text of all boxes and may be incomplete.
         */
        void onCodeFinishComplete(String content);
    }

    private final NumberKeyboardView mKeyboardView;
    private final ArrayList<KeyBoardEdtiText> mEditTexts;
    private final Keyboard mProvinceKeyboard;
    private final Keyboard mNumberKeyboard;
    private OnCodeFinishListener mOnCodeFinishListener;
    /**
     * This is always at least 0, because select clamps it.
     */
    private int mIndex;

    public KeyboardNumberUtil(Activity activity, NumberKeyboardView keyboardView, ArrayList<KeyBoardEdtiText> editTexts) {
        mKeyboardView = keyboardView;
        mEditTexts = editTexts;
        // Both layouts are built once and swapped by select, not rebuilt on every box change.
        mProvinceKeyboard = new Keyboard(activity, R.xml.park_keyboard_province);
        mNumberKeyboard = new Keyboard(activity, R.xml.park_keyboard_number);
        mKeyboardView.setPreviewEnabled(false);
        // mListener is declared further down but is an instance field initializer. Those run
        // before the constructor body, so it is already set here.
        mKeyboardView.setOnKeyboardActionListener(mListener);
        for (int i = 0; i < mEditTexts.size(); i++) {
            final int index = i;
            mEditTexts.get(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch, so the box's own focus and cursor
                    // handling never runs. The system keyboard is hidden as well, leaving only the
                    // custom one.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        hideInputMethod(v.getContext(), v);
                        // The user cannot jump past an empty box. With boxes 0 to 2 filled,
                        // touching box 5 selects box 3, while touching box 1 selects box 1.
                        select(Math.min(index, firstEmpty()));
                        mKeyboardView.showKeyboard();
                    }
                    return true;
                }
            });
        }
        // On creation, the first empty box (box 0 when all are empty) is active.
        select(firstEmpty());
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mOnCodeFinishListener = listener;
    }

    /**
     * Fills the boxes with the text's characters (the rest emptied) and moves on to the first empty box.
     */
    public void setText(String text) {
        for (int i = 0; i < mEditTexts.size(); i++) {
            // With "AB" and seven boxes, box 0 gets "A", box 1 gets "B" and the rest are cleared.
            // Characters beyond the box count are dropped.
            mEditTexts.get(i).setText(text != null && i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
        select(firstEmpty());
        notifyChanged();
    }

    public boolean isShow() {
        return mKeyboardView.isShow();
    }

    public void hideKeyboard() {
        mKeyboardView.hideKeyboard();
    }

    /**
     * The plate number typed so far.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (KeyBoardEdtiText editText : mEditTexts) {
            // A null text counts as empty.
            sb.append(editText.getText() == null ? "" : editText.getText().toString().trim());
        }
        return sb.toString();
    }

    public static void hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Returns the last index when every box is filled, so the last box stays active. On an empty
     * list it returns -1, which select raises to 0.
     */
    private int firstEmpty() {
        for (int i = 0; i < mEditTexts.size(); i++) {
            if (mEditTexts.get(i).getText() == null || mEditTexts.get(i).getText().length() == 0) {
                return i;
            }
        }
        return mEditTexts.size() - 1;
    }

    private void select(int index) {
        mIndex = Math.max(0, index);
        // Only the first box uses the province layout.
        mKeyboardView.setKeyboard(mIndex == 0 ? mProvinceKeyboard : mNumberKeyboard);
        mKeyboardView.setNumberKeyType(mIndex);
        for (int i = 0; i < mEditTexts.size(); i++) {
            // Exactly one box, the active one, is marked selected.
            mEditTexts.get(i).setSelected(i == mIndex);
        }
    }

    private void notifyChanged() {
        if (mOnCodeFinishListener != null) {
            mOnCodeFinishListener.onCodeFinishComplete(toString());
        }
    }

    private final KeyboardView.OnKeyboardActionListener mListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onText(CharSequence text) {
            // After filling the last box the keyboard hides instead of advancing. With seven
            // boxes, typing into box 6 closes it.
            mEditTexts.get(mIndex).setText(text);
            if (mIndex < mEditTexts.size() - 1) {
                select(mIndex + 1);
            } else {
                hideKeyboard();
            }
            notifyChanged();
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Only the delete key is handled here; every other key code is ignored.
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // An empty box deletes the one before it.
                if (mEditTexts.get(mIndex).getText().length() == 0 && mIndex > 0) {
                    select(mIndex - 1);
                }
                // When mIndex is 0 the first box is cleared even if it was already empty.
                mEditTexts.get(mIndex).setText("");
                notifyChanged();
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
