package com.taltevo.android.oa.meeting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of equal cells, one for each entry of the selected list: a cell whose entry is 1 is drawn
 * as taken, any other as free.
 */
public class TrackBar extends View {

    private final Paint freePaint = new Paint();
    private final Paint takenPaint = new Paint();
    private final Paint linePaint = new Paint();
    private List<Integer> selectedList = new ArrayList<>();

    public TrackBar(Context context) {
        this(context, null);
    }

    public TrackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        freePaint.setColor(0xFFE8F1FE);
        takenPaint.setColor(0xFFC7C7C7);
        linePaint.setColor(0xFFFFFFFF);
    }

    public void setSelectedList(List<Integer> selectedList) {
        this.selectedList = selectedList == null ? new ArrayList<Integer>() : selectedList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = selectedList.size();
        if (count == 0) {
            return;
        }
        float cellWidth = getWidth() / (float) count;
        for (int i = 0; i < count; i++) {
            Integer value = selectedList.get(i);
            float left = i * cellWidth;
            canvas.drawRect(left, 0, left + cellWidth, getHeight(),
                    value != null && value == 1 ? takenPaint : freePaint);
            // A thin gap marks each full hour (4 cells of 15 minutes).
            if (i > 0 && i % 4 == 0) {
                canvas.drawRect(left, 0, left + 1, getHeight(), linePaint);
            }
        }
    }
}
