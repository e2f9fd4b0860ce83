/*
 * Recomputes the plot bounds from the view size on every draw; this stub has no zoom, drag,
 * viewport or limit lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stands in for MPAndroidChart's LineChart: each data set as a line (straight or horizontal-bezier, dashed,
 * filled below, with point circles and value texts as its set asks) over the value range, with the
 * x-axis labels from its value formatter every granularity and the left/right axis labels, grid and
 * axis lines as the axes ask. Drawn from the left up to the animation's x phase.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean drawBorders;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    @Override
    protected void calculateRanges() {
        LineData data = getData();
        xMin = data.getXMin();
        xMax = data.getXMax();
        // The y range always reaches down to 0 and gets no extra room above or below, whereas
        // MPAndroidChart's YAxis pads it by default and does not force zero.
        yMin = Math.min(0f, data.getYMin());
        yMax = data.getYMax();
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    private float left() {
        return offsetLeft() + (labelsShown(axisLeft) ? dp(axisLeft.getTextSize()) * 3 : 0);
    }

    private float right() {
        return getWidth() - offsetRight() - (labelsShown(axisRight) ? dp(axisRight.getTextSize()) * 3 : 0);
    }

    private float top() {
        return offsetTop() + (labelsShown(xAxis) && xAxis.getPosition() != XAxis.XAxisPosition.BOTTOM ? dp(xAxis.getTextSize()) * 2 : 0);
    }

    private float bottom() {
        return getHeight() - offsetBottom() - (labelsShown(xAxis) && xAxis.getPosition() != XAxis.XAxisPosition.TOP ? dp(xAxis.getTextSize()) * 2 : 0);
    }

    private static boolean labelsShown(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float px(float x) {
        return left() + (x - xMin) / (xMax - xMin) * (right() - left());
    }

    private float py(float y) {
        return bottom() - (y - yMin) / (yMax - yMin) * phaseY * (bottom() - top());
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left(), top(), right(), bottom(), paint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, left(), Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, right(), Paint.Align.LEFT);
        for (ILineDataSet set : getData().getDataSets()) {
            drawLine(canvas, (LineDataSet) set);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(0xFF000000);
            canvas.drawRect(left(), top(), right(), bottom(), paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setPathEffect(null);
        paint.setStrokeWidth(dp(1));
        paint.setColor(0xFFCCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        // Only TOP puts the axis and its labels above the plot; BOTH_SIDED, TOP_INSIDE and
        // BOTTOM_INSIDE all draw once below it, outside, unlike MPAndroidChart.
        float axisY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top() : bottom();
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left(), axisY, right(), axisY, paint);
        }
        // The label step is at least a twelfth of the x range, rather than following
        // MPAndroidChart's label count; e.g. 0..36 with granularity 1 steps by 3.
        float step = Math.max(xAxis.getGranularity(), (xMax - xMin) / 12f);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(xAxis.getTextSize()));
        for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFCCCCCC);
                canvas.drawLine(px(x), top(), px(x), bottom(), paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                boolean first = x - step < xMin;
                boolean last = x + step > xMax;
                paint.setTextAlign(xAxis.isAvoidFirstLastClippingEnabled() && first ? Paint.Align.LEFT
                        : xAxis.isAvoidFirstLastClippingEnabled() && last ? Paint.Align.RIGHT : Paint.Align.CENTER);
                paint.setColor(xAxis.getTextColor());
                float textY = axisY == bottom() ? bottom() + paint.getTextSize() * 1.5f : top() - paint.getTextSize() * 0.5f;
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis), px(x), textY, paint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float axisX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setPathEffect(null);
        paint.setStrokeWidth(dp(1));
        paint.setColor(0xFFCCCCCC);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(axisX, top(), axisX, bottom(), paint);
        }
        float step = Math.max(axis.getGranularity(), (yMax - yMin) / 6f);
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
        for (float y = (float) Math.ceil(yMin / step) * step; y <= yMax; y += step) {
            float yPx = bottom() - (y - yMin) / (yMax - yMin) * (bottom() - top());
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFCCCCCC);
                canvas.drawLine(left(), yPx, right(), yPx, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(axis.getTextColor());
                float textX = align == Paint.Align.RIGHT ? axisX - dp(4) : axisX + dp(4);
                canvas.drawText(axis.getValueFormatter().getAxisLabel(y, axis), textX, yPx, paint);
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        int count = (int) Math.ceil(entries.size() * phaseX);
        if (count == 0) {
            return;
        }
        Path path = new Path();
        path.moveTo(px(entries.get(0).getX()), py(entries.get(0).getY()));
        for (int i = 1; i < count; i++) {
            float x0 = px(entries.get(i - 1).getX());
            float y0 = py(entries.get(i - 1).getY());
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY());
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // CUBIC_BEZIER keeps both handles flat, each intensity times the gap long;
                // MPAndroidChart slopes them from the neighbouring points, so the curves differ.
                float control = (x - x0) * (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER ? 0.5f : set.getCubicIntensity());
                path.cubicTo(x0 + control, y0, x - control, y, x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, y0);
                path.lineTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(px(entries.get(count - 1).getX()), bottom());
            fill.lineTo(px(entries.get(0).getX()), bottom());
            fill.close();
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        float[] dash = set.getDash();
        paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(9));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY());
            // Circles are always a fixed 4 dp with no hole.
            if (set.isDrawCirclesEnabled()) {
                canvas.drawCircle(x, y, dp(4), paint);
            }
            if (set.isDrawValuesEnabled()) {
                // Values print through String.valueOf, e.g. 3.0, not through a value formatter.
                canvas.drawText(String.valueOf(entries.get(i).getY()), x, y - dp(6), paint);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        LineDataSet set = (LineDataSet) getData().getDataSetByIndex(highlight.getDataSetIndex());
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(0xFFBB7373);
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(highlight.getDrawX(), top(), highlight.getDrawX(), bottom(), paint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(left(), highlight.getDrawY(), right(), highlight.getDrawY(), paint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Takes the on-screen nearest entry over all sets, however far the touch is;
        // MPAndroidChart first narrows by x and drops touches beyond its highlight distance.
        Highlight nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = getData().getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            List<Entry> entries = sets.get(s).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                float ex = px(entries.get(i).getX());
                float ey = py(entries.get(i).getY());
                float distance = (float) Math.hypot(ex - x, ey - y);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = new Highlight(s, i, ex, ey);
                }
            }
        }
        return nearest;
    }
}
