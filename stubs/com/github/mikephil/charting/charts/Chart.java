package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

/**
 * Stands in for MPAndroidChart's Chart: a view that holds its data and draws it (or, without data, its
 * no-data text), animated in when asked; a tap picks the nearest entry (highlight) and the marker is
 * drawn there.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private String noDataText = "No chart data available.";
    protected final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    private Highlight highlight;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(dp(12));
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        this.highlight = null;
        notifyDataSetChanged();
    }

    /** Works out the chart's ranges again from its data, after the data changed. */
    public void notifyDataSetChanged() {
        if (data != null) {
            calculateRanges();
        }
    }

    protected void calculateRanges() {
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataPaint.setColor(color);
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        noDataPaint.setTypeface(typeface);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    /** Picks the given entries (only the first is drawn); null picks none. */
    public void highlightValues(Highlight[] highlights) {
        // MPAndroidChart keeps and draws every highlight it is given, not just the first.
        this.highlight = highlights == null || highlights.length == 0 ? null : highlights[0];
        invalidate();
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    /** The stand-in does not fling, so the friction is only kept. */
    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /** Extra room in dp around the drawing. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    protected float offsetLeft() {
        return getPaddingLeft() + dp(extraOffsets[0]);
    }

    protected float offsetTop() {
        return getPaddingTop() + dp(extraOffsets[1]);
    }

    protected float offsetRight() {
        return getPaddingRight() + dp(extraOffsets[2]);
    }

    protected float offsetBottom() {
        return getPaddingBottom() + dp(extraOffsets[3]);
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, Easing.Linear, true);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, Easing.EasingFunction easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (x) {
                phaseX = (float) a.getAnimatedValue();
            } else {
                phaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty data object also shows the no-data text here; MPAndroidChart shows that text
        // only when the data is null.
        if (data == null || data.getEntryCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }
        drawData(canvas);
        Entry entry = highlight == null ? null : entryOf(highlight);
        if (entry != null) {
            drawHighlight(canvas, highlight);
            if (marker != null) {
                marker.refreshContent(entry, highlight);
                marker.draw(canvas, highlight.getDrawX(), highlight.getDrawY());
            }
        }
    }

    private Entry entryOf(Highlight h) {
        if (h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        java.util.List<? extends Entry> entries = data.getDataSetByIndex(h.getDataSetIndex()).getEntries();
        return h.getEntryIndex() < entries.size() ? entries.get(h.getEntryIndex()) : null;
    }

    protected abstract void drawData(Canvas canvas);

    protected void drawHighlight(Canvas canvas, Highlight highlight) {
    }

    /** The entry under a tap, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !highlightPerTapEnabled) {
            return super.onTouchEvent(event);
        }
        // Only the release of a tap is handled: there is no dragging, pinch zoom or fling here,
        // unlike MPAndroidChart, whose touch listener also handles those gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight picked = getHighlightByTouchPoint(event.getX(), event.getY());
            boolean same = picked != null && highlight != null && picked.getDataSetIndex() == highlight.getDataSetIndex()
                    && picked.getEntryIndex() == highlight.getEntryIndex();
            highlightValues(picked == null || same ? null : new Highlight[]{picked});
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
