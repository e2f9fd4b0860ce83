/*
 * Keyboard view that, after the platform draws its keys, paints over keys whose labels match a
 * cover set, using a rounded block and a redraw of the label in another color. The key type given
 * to setNumberKeyType picks the cover set in onDraw, and onDrawNumberHide does the painting for
 * each key. The show and hide helpers switch visibility, and dip2px converts dp sizes for the
 * drawing.
 */
package com.taltevo.android.sdk.widget.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.taltevo.android.sdk.widget.R;

import java.util.List;

public class NumberKeyboardView extends KeyboardView {

    private static final String HIDE_GANGAO = "港澳";
    private static final String HIDE_XUEGANGAO = "学港澳";
    /**
     * Default cover set of the ten digits plus the HIDE_XUEGANGAO characters. It is used for key
     * type 1 and for any type the switch below does not list.
     */
    private String HIDE_NUMBER = "0123456789" + HIDE_XUEGANGAO;

    /**
     * Zero, the default, leaves the keyboard exactly as the platform draws it.
     */
    private int mNumberKeyType;
    /**
     * Read only for key type 6, where true makes the cover set empty.
     */
    private boolean isSevenShowGangGao = false;

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNumberKeyType(int keyType) {
        mNumberKeyType = keyType;
    }

    public void setNumberKeyType(int keyType, boolean isSevenShowGangGao) {
        mNumberKeyType = keyType;
        this.isSevenShowGangGao = isSevenShowGangGao;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mNumberKeyType == 0)
            return;

        String hideKey = HIDE_NUMBER;

        switch (mNumberKeyType) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                hideKey = HIDE_XUEGANGAO;//只隐藏学港澳
                break;
            case 6:
                // An empty cover set covers nothing, because a non-empty label is never contained
                // in an empty string.
                hideKey = isSevenShowGangGao ? "" : HIDE_GANGAO;
                break;
        }

        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }

        List<Keyboard.Key> keys = keyboard.getKeys();
        if (keys != null && keys.size() > 0) {

            for (Keyboard.Key key : keys) {
                onDrawNumberHide(key, hideKey, canvas);
            }

        }
    }

    public void onDrawNumberHide(Keyboard.Key key, String hidekey, Canvas canvas) {
        // The match is a substring test against the cover set. A one-character label such as "5"
        // matches HIDE_NUMBER, and a longer label matches only when it appears there as one whole
        // run.
        if (!TextUtils.isEmpty(key.label) && hidekey.contains(key.label)) {
            Paint paint;
            RectF rect;

            paint = new Paint();
            paint.setColor(getContext().getResources().getColor(R.color.sdk_color_003));
            int padding = dip2px(getContext(), 8);
            // The block spans the key's width and height but sits 8dp below the key's own bounds;
            // at density 2 that is a 16px shift.
            rect = new RectF(key.x, key.y + padding, key.x + key.width,
                    key.y + key.height + padding);
            canvas.drawRoundRect(rect, dip2px(getContext(), 4f), dip2px(getContext(), 4f), paint);

            if (key.label != null) {
                paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_medium));
                paint.setTypeface(Typeface.DEFAULT);
                paint.setAntiAlias(true);
                paint.setColor(getContext().getResources().getColor(R.color.sdk_color_106));
                paint.setTextAlign(Paint.Align.CENTER);
                String keyText = key.label.toString();
                // Text is centered horizontally, with the baseline 6dp below the center of the
                // shifted block rather than of the key.
                canvas.drawText(keyText, rect.centerX(), rect.centerY() + dip2px(getContext(), 6), paint);
            }
        }
    }

    /**
     * Only a VISIBLE keyboard becomes GONE; an INVISIBLE one is left as it is.
     */
    public void hideKeyboard() {
        int visibility = getVisibility();
        if (visibility == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    public void showKeyboard() {
        int visibility = getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    public boolean isShow(){
        int visibility = getVisibility();
        return visibility == View.VISIBLE;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 6dp at density 2.625 is 15.75,
     * plus 0.5 gives 16.25, returned as 16.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
