/*
 * A text view, centred vertically, whose setTitle is a plain setText. The two-argument constructor
 * lets it be inflated from layout XML with its attributes.
 */
package com.taltevo.android.oa.punch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The label above a day's punch rows naming its shift (class).
 */
public class OAPunchClassView extends AppCompatTextView {

    public OAPunchClassView(Context context) {
        this(context, null);
    }

    public OAPunchClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
