/*
 * Accumulates text in one SpannableStringBuilder. append and appendSpace record where the newest
 * piece starts, and each set* call spans from that start to the current end. So a style covers
 * only the last piece, and it must be set after that piece's append and before the next one.
 * create returns the live builder itself, so later calls still change text already handed out.
 */
package com.taltevo.android.oa.salary.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each set* call styles the piece appended last.
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    /** Appends a blank of size pixels, filled with color. */
    public SpanUtils appendSpace(int size, int color) {
        start = builder.length();
        // A single space is the placeholder that SpaceSpan replaces, so the space glyph's own
        // width plays no part and the span's width is used instead.
        builder.append(' ');
        builder.setSpan(new SpaceSpan(size, color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private SpanUtils span(Object span) {
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Replacement for the placeholder character. getSize reports a fixed width in pixels, and draw
     * fills that width over the line's full height from top to bottom.
     */
    private static class SpaceSpan extends ReplacementSpan {
        private final int width;
        private final int color;

        SpaceSpan(int width, int color) {
            this.width = width;
            this.color = color;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // Color 0 is fully transparent, so nothing is drawn and the span leaves an empty gap
            // of width pixels.
            if (color == 0) {
                return;
            }
            // The paint is the one the surrounding text is drawn with, so its color and style are
            // saved before the fill and restored after it.
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, x + width, bottom, paint);
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
        }
    }
}
