/*
 * Draws the steps across the width in equal cells: a numbered circle per step, the step's title
 * under it, and a connector line to the next circle. Steps with an index below mCurrent, and
 * connectors whose next step is among them, use the done colour; the rest are grey. setup copies
 * the titles and the current count, then redraws.
 */
package com.taltevo.android.vendor.modual.park.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of numbered steps with their titles; the steps up to the current one (1-based) are
 * marked done.
 */
public class StepsLineView extends View {

    private final List<String> mSteps = new ArrayList<>();
    /**
     * Number of steps done: 0 marks none, and the step count marks all.
     */
    private int mCurrent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepsLineView(Context context) {
        super(context);
    }

    public StepsLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(List<String> steps, int current) {
        mSteps.clear();
        mSteps.addAll(steps);
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Height defaults to 64dp unless the parent's spec limits or fixes it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mSteps.size();
        if (count == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 10 * density;
        // For example, 300 px wide with 3 steps gives 100 px cells centred at 50, 150 and 250.
        float cellWidth = getWidth() / (float) count;
        float cy = radius + 8 * density;
        mPaint.setStrokeWidth(2 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float cx = cellWidth * i + cellWidth / 2;
            int color = i < mCurrent ? Color.parseColor("#3385FF") : Color.parseColor("#CCCCCC");
            mPaint.setColor(color);
            if (i < count - 1) {
                // A connector counts as done only when the step after it is done. With mCurrent 2
                // and three steps, the first line is coloured and the second is grey.
                mPaint.setColor(i + 1 < mCurrent ? Color.parseColor("#3385FF") : Color.parseColor("#CCCCCC"));
                // The line runs between the circles' edges, not through them.
                canvas.drawLine(cx + radius, cy, cx + cellWidth - radius, cy, mPaint);
                mPaint.setColor(color);
            }
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(12 * density);
            // The number is drawn white over the filled circle, 4dp below the centre line.
            canvas.drawText(String.valueOf(i + 1), cx, cy + 4 * density, mPaint);
            mPaint.setColor(i < mCurrent ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            canvas.drawText(mSteps.get(i), cx, cy + radius + 18 * density, mPaint);
        }
    }
}
