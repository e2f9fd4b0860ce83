/*
 * Lacks MPAndroidChart's getOffsetForDrawingAtPoint.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;

/** Stands in for MPAndroidChart's IMarker: what a chart draws at the entry a tap picked. */
public interface IMarker {
    void refreshContent(Entry entry, Highlight highlight);

    MPPointF getOffset();

    void draw(Canvas canvas, float posX, float posY);
}
