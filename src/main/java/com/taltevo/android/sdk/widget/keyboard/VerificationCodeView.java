/*
 * Builds a horizontal row of eight single-character boxes at construction and keeps them in
 * display order, so callers fill and read them by index. The load-end callback is queued rather
 * than called at once.
 */
package com.taltevo.android.sdk.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taltevo.android.R;

import java.util.ArrayList;

/**
 * A row of BOX_COUNT character boxes for a plate number (seven characters, the eighth for new
 * energy plates). The boxes are made with the view; the load-end listener is told once the view
 * is attached, and reads them with getListEditText().
 */
public class VerificationCodeView extends LinearLayout {
    private static final int BOX_COUNT = 8;

    private final ArrayList<KeyBoardEdtiText> mListEditText = new ArrayList<>();

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < BOX_COUNT; i++) {
            // The cast needs the inflated layout's root to be a KeyBoardEdtiText; attachToRoot is
            // false, so the root itself comes back rather than the parent.
            KeyBoardEdtiText editText = (KeyBoardEdtiText) inflater.inflate(R.layout.item_verification_code_box, this, false);
            addView(editText);
            mListEditText.add(editText);
        }
    }

    public ArrayList<KeyBoardEdtiText> getListEditText() {
        return mListEditText;
    }

    public void setOnEtLoadEndListener(final OnEtLoadEndListener listener) {
        // The callback runs later on the UI thread through the view's message queue. The listener
        // must not be null, since the method reference throws at once on null.
        post(listener::onLoadEnd);
    }

    public interface OnEtLoadEndListener {
        void onLoadEnd();
    }
}
