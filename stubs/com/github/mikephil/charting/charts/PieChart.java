/*
 * Draws only the first data set, with no slice spacing, selection shift or touch rotation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Stands in for MPAndroidChart's PieChart: one slice an entry, its share of the total, in the set's
 * colours, clockwise from the rotation angle, swept in by the animation's y phase; the centre hole and
 * the see-through ring around it, entry labels and values (as percent where asked) as set.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = 0xFFFFFFFF;
    private int transparentCircleColor = 0xFFFFFFFF;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        // A negative angle stays negative here, e.g. -90 gives -90, where MPAndroidChart
        // normalizes it to 270.
        this.rotationAngle = angle % 360;
    }

    /** The stand-in does not turn by touch either way. */
    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    private float total() {
        float total = 0f;
        for (PieEntry entry : getData().getDataSetByIndex(0).getEntries()) {
            total += Math.abs(entry.getValue());
        }
        return total;
    }

    private RectF circle() {
        float width = getWidth() - offsetLeft() - offsetRight();
        float height = getHeight() - offsetTop() - offsetBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = offsetLeft() + width / 2f;
        float cy = offsetTop() + height / 2f;
        return new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = getData().getDataSetByIndex(0);
        List<PieEntry> entries = set.getEntries();
        float total = total();
        RectF circle = circle();
        float radius = circle.width() / 2f;
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(entries.get(i).getValue()) / total * 360f * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole && transparentCircleRadius > holeRadius) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * transparentCircleRadius / 100f, paint);
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * holeRadius / 100f, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(12));
        paint.setColor(0xFFFFFFFF);
        float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(entries.get(i).getValue()) / total * 360f * phaseY;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = circle.centerX() + (float) Math.cos(middle) * labelRadius;
            float y = circle.centerY() + (float) Math.sin(middle) * labelRadius;
            if (drawEntryLabels && entries.get(i).getLabel() != null) {
                canvas.drawText(entries.get(i).getLabel(), x, y, paint);
            }
            if (set.isDrawValuesEnabled()) {
                // Percent values are rounded to whole numbers with " %" added, e.g. 12.5 of a
                // total of 40 gives "31 %"; MPAndroidChart passes them through the data's value
                // formatter instead.
                String value = usePercentValues && total != 0
                        ? Math.round(Math.abs(entries.get(i).getValue()) / total * 100f) + " %"
                        : String.valueOf(entries.get(i).getValue());
                canvas.drawText(value, x, y + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF circle = circle();
        float dx = x - circle.centerX();
        float dy = y - circle.centerY();
        double distance = Math.hypot(dx, dy);
        float radius = circle.width() / 2f;
        if (distance > radius || (drawHole && distance < radius * holeRadius / 100f)) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((touchAngle - rotationAngle) % 360 + 360) % 360;
        List<PieEntry> entries = getData().getDataSetByIndex(0).getEntries();
        float total = total();
        float start = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(entries.get(i).getValue()) / total * 360f;
            if (relative < start + sweep) {
                double middle = Math.toRadians(rotationAngle + start + sweep / 2f);
                return new Highlight(0, i, circle.centerX() + (float) Math.cos(middle) * radius * 0.75f,
                        circle.centerY() + (float) Math.sin(middle) * radius * 0.75f);
            }
            start += sweep;
        }
        return null;
    }
}
