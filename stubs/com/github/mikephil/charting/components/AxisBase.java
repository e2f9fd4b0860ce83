package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stands in for MPAndroidChart's AxisBase: whether an axis draws its labels (through its value
 * formatter, one every granularity), grid lines and axis line. Short names: b(boolean) = setDrawLabels,
 * a(boolean) = setDrawGridLines, e(boolean) = setDrawAxisLine, c(boolean) = setDrawLimitLinesBehindData,
 * a(ValueFormatter) = setValueFormatter, a(float) = setGranularity.
 */
public abstract class AxisBase extends ComponentBase {
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private float granularity = 1f;

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public void b(boolean enabled) {
        setDrawLabels(enabled);
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void a(boolean enabled) {
        setDrawGridLines(enabled);
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void e(boolean enabled) {
        setDrawAxisLine(enabled);
    }

    /** The stand-in draws no limit lines, so where they would go does not matter. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void c(boolean enabled) {
        setDrawLimitLinesBehindData(enabled);
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter == null ? new ValueFormatter() : formatter;
    }

    public void a(ValueFormatter formatter) {
        setValueFormatter(formatter);
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void a(float granularity) {
        setGranularity(granularity);
    }
}
