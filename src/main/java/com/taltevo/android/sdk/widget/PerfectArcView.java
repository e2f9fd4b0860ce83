/*
 * Draws one closed path on each frame: a straight top, straight sides down to 80% of the height,
 * and a quadratic curve between the bottom corners. The path is filled with a vertical gradient
 * from mStartColor at the top to mEndColor at the bottom. setColor triggers a redraw; the size
 * comes from layout.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Header background whose lower edge is an arc bulging downwards, filled with a top to bottom
 * gradient between two colours.
 */
public class PerfectArcView extends View {
    /** Share of the height taken by the arc below the straight sides. */
    private static final float ARC_RATIO = 0.2f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Start and end default to the same value, so the fill is flat until setColor is called.
     */
    private int mStartColor = 0xFF2B8CF0;
    private int mEndColor = 0xFF2B8CF0;

    public PerfectArcView(Context context) {
        super(context);
    }

    public PerfectArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float sideHeight = height * (1 - ARC_RATIO);
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(width, 0);
        mPath.lineTo(width, sideHeight);
        // The control point lies below the view so that the lowest point of the curve lands on the
        // bottom edge. For a height of 100, the sides end at 80 and the control sits at 120, and
        // the curve's midpoint is 0.25·80 + 0.5·120 + 0.25·80 = 100.
        mPath.quadTo(width / 2f, height + height * ARC_RATIO, 0, sideHeight);
        mPath.close();
        // A new gradient on each draw keeps it matched to the current height and colours.
        mPaint.setShader(new LinearGradient(0, 0, 0, height, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawPath(mPath, mPaint);
    }
}
