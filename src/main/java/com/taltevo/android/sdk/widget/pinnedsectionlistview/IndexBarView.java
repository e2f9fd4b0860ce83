/*
 * Draws the letters in equal bands down its height and maps the y of a touch to a band. On touch
 * down and on every move until the touch ends, the band's letter and its stored list position go
 * to the filter. isIndexing tells the host whether a drag on the bar is in progress.
 */
package com.taltevo.android.sdk.widget.pinnedsectionlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter index down the right edge of a list: touching or sliding over a letter tells the filter
 * (the list) to jump to that letter's position and preview the letter.
 */
public class IndexBarView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mIndexItems = new ArrayList<>();
    /**
     * Matched to mIndexItems by index; a letter with no entry here is reported with position -1.
     */
    private List<Integer> mIndexPositions = new ArrayList<>();
    private IIndexBarFilter mIndexBarFilter;
    private boolean mIsIndexing;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.sdk_color_theme));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 12 sp size follow the user's font scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The letters to show, the list position each one jumps to, and the list told of jumps.
     */
    public void setData(IIndexBarFilter filter, List<String> indexItems, List<Integer> indexPositions) {
        mIndexBarFilter = filter;
        mIndexItems = indexItems;
        mIndexPositions = indexPositions;
        invalidate();
    }

    public boolean isIndexing() {
        return mIsIndexing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexItems.isEmpty()) {
            return;
        }
        // Each letter gets an equal band; e.g. a height of 520 px with 26 letters gives 20 px
        // bands.
        float itemHeight = getHeight() / (float) mIndexItems.size();
        // Centres the text in its band. Ascent is negative, so e.g. ascent -11 and descent 3 in a
        // 20 px band give a baseline of 10 + 4 = 14.
        float baseline = itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mIndexItems.size(); i++) {
            canvas.drawText(mIndexItems.get(i), getWidth() / 2f, itemHeight * i + baseline, mPaint);
        }
    }

    /**
     * Takes touches that start on the bar and follows them until they end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what makes the view receive the move and up events
                // that follow. A bar with no letters lets the touch pass on.
                if (event.getX() >= getLeft() && !mIndexItems.isEmpty()) {
                    mIsIndexing = true;
                    filterListItem(event.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only a touch that was taken on down is followed.
                if (mIsIndexing) {
                    filterListItem(event.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsIndexing) {
                    // Cleared on up or cancel, so isIndexing is false once the finger lifts.
                    mIsIndexing = false;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void filterListItem(float y) {
        // E.g. y = 95 on a 260 px bar of 26 letters gives 9.5, which truncates to 9.
        int index = (int) (y / getHeight() * mIndexItems.size());
        // Clamps drags above or below the bar to the first or last letter; without it, y at the
        // very bottom would map to one past the end.
        index = Math.max(0, Math.min(index, mIndexItems.size() - 1));
        if (mIndexBarFilter != null) {
            int position = index < mIndexPositions.size() ? mIndexPositions.get(index) : -1;
            mIndexBarFilter.filterList(y, index, position, mIndexItems.get(index));
        }
    }

    /**
     * The list that jumps to a letter's position: section is that list position, -1 for the top.
     */
    public interface IIndexBarFilter {
        void filterList(float yPosition, int index, int section, String previewText);
    }
}
