/*
 * Draws a scrollable booking grid from whatever an IScheduleLoader returns, and asks the loader
 * again on every draw and tap, so no data is cached here. The shared offsetX and offsetY hold the
 * scroll position in pixels: gestures change them through scrollBy, onDraw subtracts them from
 * each cell's position, and onTap adds them back to find the tapped cell. Drags that push past the
 * left or right end add up in overScrollX, and when the finger lifts they fire at most one edge
 * listener. A host sets the loader and listeners, then calls notifyDataChanged whenever the
 * loader's data changes, so that the offsets are clamped and the grid is redrawn.
 */
package com.taltevo.android.oa.meeting.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.collection.ArrayMap;

import com.taltevo.android.oa.meeting.schedule.model.IndexHeader;
import com.taltevo.android.oa.meeting.schedule.model.ScheduleEvent;

/**
 * A grid of cells: the slots of the loader's index labels run down the left side, its column
 * labels (days) along the top, each cell is the loader's event under "slot,day". The grid scrolls
 * both ways; dragging past the left or right edge asks for the previous or next columns, a tap on
 * the corner opens the switcher, a tap on a cell reports the cell.
 */
public class ScheduleView extends View {

    /**
     * Chooses how cellWidth divides the width beside the index column. In AUTO all columns fit, so
     * maxOffsetX is 0 and every horizontal drag counts as over-scroll.
     */
    public enum Type {
        /** All columns share the width. */
        AUTO,
        /** Three columns fill the width, the rest scroll in. */
        THREE
    }

    public interface EventClickListener {
        void onEventClick(String key, ScheduleEvent event);
    }

    public interface HorizontalRightScrollListener {
        void onHorizontalRightScrollListener();
    }

    public interface HorizontalLeftScrollListener {
        void onHorizontalLeftScrollListener();
    }

    public interface SwitcherClickListener {
        void onSwitcherClick();
    }

    /**
     * Sizes are given in dp and turned into pixels once. At density 3 the index column is 168 px
     * wide, the header is 120 px high and each row is 132 px.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final float indexWidth = 56 * density;
    private final float headerHeight = 40 * density;
    private final float cellHeight = 44 * density;
    /** How far past an edge a drag must go to load further columns. */
    private final float overScrollLoad = 60 * density;

    /**
     * fillPaint and textPaint are reused for every cell, so onDraw sets their colour before each
     * use.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;

    private IScheduleLoader scheduleLoader;
    private EventClickListener eventClickListener;
    private HorizontalRightScrollListener rightScrollListener;
    private HorizontalLeftScrollListener leftScrollListener;
    private SwitcherClickListener switcherClickListener;
    private Type type = Type.AUTO;
    private String emptyDisplay = "";
    /**
     * Only stored and returned; the view draws, scrolls and fires its listeners the same way
     * whatever its value.
     */
    private boolean loading;
    /**
     * Scroll position of the content in pixels. Every method that changes it keeps it between 0
     * and maxOffsetX or maxOffsetY.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Signed total of how far the current gesture has pushed past the horizontal ends: negative
     * past the left end, positive past the right. It is reset on each touch down and each lift.
     */
    private float overScrollX;

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFE5E5E5);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector gets the rest of a gesture only if onDown returns true, and each
                // new touch starts its over-scroll count from zero.
                overScrollX = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so moving the
                // finger left gives a positive distanceX and reveals columns further right.
                scrollBy(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Setting a loader doesn't redraw anything; call notifyDataChanged afterwards.
     */
    public void setScheduleLoader(IScheduleLoader scheduleLoader) {
        this.scheduleLoader = scheduleLoader;
    }

    public void setEventClickListener(EventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    public void setOnHorizontalRightScrollListener(HorizontalRightScrollListener listener) {
        this.rightScrollListener = listener;
    }

    public void setOnHorizontalLeftScrollListener(HorizontalLeftScrollListener listener) {
        this.leftScrollListener = listener;
    }

    public void setSwitcherClickListener(SwitcherClickListener listener) {
        this.switcherClickListener = listener;
    }

    public void setScheduleType(Type type) {
        this.type = type;
    }

    public void setEmptyDisplay(String emptyDisplay) {
        this.emptyDisplay = emptyDisplay;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void notifyDataChanged() {
        // After the data shrinks, the old offsets may lie past the new end. For example, with
        // THREE and offsetX at 7 column widths, reloading with 5 columns drops offsetX to 2 column
        // widths.
        offsetX = Math.min(offsetX, maxOffsetX());
        offsetY = Math.min(offsetY, maxOffsetY());
        invalidate();
    }

    /**
     * Scrolls so that the given slot row (counted from 1; 0 keeps the top) and day column come
     * into view.
     */
    @Override
    public void scrollTo(int row, int column) {
        // The slot row counts from 1 but the column counts from 0. Row 3 with 44 dp rows gives
        // offsetY 88 dp, which puts the third slot at the top, and row 0 gives -44 dp, clamped to
        // 0; column 2 puts the third column at the left edge. Both are clamped to the scrollable
        // range, so rows near the end stop short of the top. The View's own scroll position is
        // never touched here.
        offsetY = Math.max(0, Math.min((row - 1) * cellHeight, maxOffsetY()));
        offsetX = Math.max(0, Math.min(column * cellWidth(), maxOffsetX()));
        invalidate();
    }

    /**
     * Row and column counts are the sizes of the loader's arrays, or 0 when the loader or its
     * array is null.
     */
    private int rowCount() {
        SparseArray<String> index = scheduleLoader == null ? null : scheduleLoader.onIndexLoader();
        return index == null ? 0 : index.size();
    }

    private int columnCount() {
        SparseArray<String> columns = scheduleLoader == null ? null : scheduleLoader.onColumnLoader();
        return columns == null ? 0 : columns.size();
    }

    /**
     * For example, a 1080 px wide view at density 3 leaves 912 px beside the index column: THREE
     * gives 304 px columns, and AUTO with 7 columns gives about 130 px. With no columns it falls
     * back to a third of the width, which avoids a division by zero.
     */
    private float cellWidth() {
        float width = getWidth() - indexWidth;
        int columns = columnCount();
        if (type == Type.THREE || columns == 0) {
            return width / 3;
        }
        return width / columns;
    }

    private float maxOffsetX() {
        return Math.max(0, columnCount() * cellWidth() - (getWidth() - indexWidth));
    }

    /**
     * How far the content is taller than the body below the header, never below 0. For example, 24
     * rows of 44 dp in a body 600 dp high give 456 dp.
     */
    private float maxOffsetY() {
        return Math.max(0, rowCount() * cellHeight - (getHeight() - headerHeight));
    }

    private void scrollBy(float dx, float dy) {
        float x = offsetX + dx;
        // Only the part beyond the end counts. At offsetX 10 a drag of -30 gives x = -20 and adds
        // -20, while offsetX is clamped to 0; every further onScroll event past the end adds its
        // own excess.
        if (x < 0 || x > maxOffsetX()) {
            overScrollX += x < 0 ? x : x - maxOffsetX();
        }
        offsetX = Math.max(0, Math.min(x, maxOffsetX()));
        offsetY = Math.max(0, Math.min(offsetY + dy, maxOffsetY()));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // Edge listeners fire on lift or cancel, only when the gesture's total over-scroll went
        // past 60 dp, and at most one of them. A drag ending past the right end, with the finger
        // moving left, asks for the next columns; the total is then cleared.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (overScrollX > overScrollLoad && rightScrollListener != null) {
                rightScrollListener.onHorizontalRightScrollListener();
            } else if (overScrollX < -overScrollLoad && leftScrollListener != null) {
                leftScrollListener.onHorizontalLeftScrollListener();
            }
            overScrollX = 0;
        }
        // Keeps a parent from taking the gesture for its own scrolling once the finger is down, so
        // drags in both directions reach this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        // The corner above the index column acts as the switcher button.
        if (x < indexWidth && y < headerHeight) {
            if (switcherClickListener != null) {
                switcherClickListener.onSwitcherClick();
            }
            return;
        }
        // Taps on the labels, or with no loader set, are ignored.
        if (x < indexWidth || y < headerHeight || scheduleLoader == null) {
            return;
        }
        // Adding the scroll offset to the screen position and dividing by the cell size gives the
        // 0-based column and row, the same key form onDraw uses. With a 168 px index, a 120 px
        // header, 304 px columns, 132 px rows and no scroll, a tap at (500, 400) gives column 1
        // and row 2, key "2,1". A tap past the last column or row builds a key with no event, so
        // nothing fires.
        int column = (int) ((x - indexWidth + offsetX) / cellWidth());
        int row = (int) ((y - headerHeight + offsetY) / cellHeight);
        String key = row + "," + column;
        ArrayMap<String, ScheduleEvent> events = scheduleLoader.onOriginLoader();
        ScheduleEvent event = events == null ? null : events.get(key);
        if (event != null && eventClickListener != null) {
            eventClickListener.onEventClick(key, event);
        }
    }

    /**
     * A null status, meaning an empty cell, and any status not listed are painted white; each
     * listed status has its own fixed colour.
     */
    private int colorOf(ScheduleEvent.Status status) {
        if (status == null) {
            return Color.WHITE;
        }
        switch (status) {
            case DISABLE:
                return 0xFFF2F2F2;
            case ACTIVE:
                return 0xFF3D8AF7;
            case ACTIVTE_LOWER_LIGHT:
                return 0xFF8AB8FA;
            case CONFLICT:
                return 0xFFFFE3C7;
            case CONFLICT_HIGHLIGHT:
                return 0xFFFFA34D;
            default:
                return Color.WHITE;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a loader nothing is drawn, not even grid lines.
        if (scheduleLoader == null) {
            return;
        }
        int rows = rowCount();
        int columns = columnCount();
        float cellWidth = cellWidth();
        ArrayMap<String, ScheduleEvent> events = scheduleLoader.onOriginLoader();
        SparseArray<String> index = scheduleLoader.onIndexLoader();
        SparseArray<String> columnTitles = scheduleLoader.onColumnLoader();
        SparseArray<IndexHeader> indexHeaders = scheduleLoader.onIndexHeadLoader();
        // drawText places text on its baseline, so lowering it by a third of the text size roughly
        // centres it vertically: 4 dp for 12 dp text.
        float textOffset = textPaint.getTextSize() / 3;

        canvas.save();
        // Cells are clipped to the area right of the index column and below the header, so
        // scrolled cells never paint over the labels drawn after them.
        canvas.clipRect(indexWidth, headerHeight, getWidth(), getHeight());
        for (int row = 0; row < rows; row++) {
            float top = headerHeight + row * cellHeight - offsetY;
            // Rows lying wholly outside the view are skipped; columns are always drawn, and the
            // clip hides those out of view.
            if (top + cellHeight < headerHeight || top > getHeight()) {
                continue;
            }
            for (int column = 0; column < columns; column++) {
                float left = indexWidth + column * cellWidth - offsetX;
                // Cells are looked up by position in the index and column arrays, not by the
                // arrays' keys.
                ScheduleEvent event = events == null ? null : events.get(row + "," + column);
                fillPaint.setColor(colorOf(event == null ? null : event.status));
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, fillPaint);
                canvas.drawLine(left, top + cellHeight, left + cellWidth, top + cellHeight, linePaint);
                canvas.drawLine(left + cellWidth, top, left + cellWidth, top + cellHeight, linePaint);
                // A cell without an event shows emptyDisplay, which is empty by default and then
                // draws nothing.
                String display = event == null ? emptyDisplay : event.display;
                if (!TextUtils.isEmpty(display)) {
                    // Text is white on ACTIVE and ACTIVTE_LOWER_LIGHT fills and dark gray on all
                    // others.
                    textPaint.setColor(event != null && (event.status == ScheduleEvent.Status.ACTIVE
                            || event.status == ScheduleEvent.Status.ACTIVTE_LOWER_LIGHT) ? Color.WHITE : Color.DKGRAY);
                    canvas.drawText(display, left + cellWidth / 2, top + cellHeight / 2 + textOffset, textPaint);
                }
            }
        }
        canvas.restore();

        // Gray stays set for both the index labels and the column titles; only the corner switches
        // to dark gray afterwards.
        textPaint.setColor(Color.GRAY);
        canvas.save();
        canvas.clipRect(0, headerHeight, indexWidth, getHeight());
        // index is non-null here whenever rows is above 0. Off-screen rows aren't skipped; the
        // clip keeps the labels inside the index column, below the header.
        for (int row = 0; row < rows; row++) {
            float top = headerHeight + row * cellHeight - offsetY;
            String label = index.valueAt(row);
            if (label != null) {
                // A slot label sits on the top line of its row, not in its middle.
                canvas.drawText(label, indexWidth / 2, top + textOffset, textPaint);
            }
            // A header is found by the index array's key for this row, not by its position, and is
            // drawn half a row above the row's top line.
            IndexHeader header = indexHeaders == null ? null : indexHeaders.get(index.keyAt(row));
            if (header != null && header.title != null) {
                canvas.drawText(header.title, indexWidth / 2, top - cellHeight / 2 + textOffset, textPaint);
            }
        }
        canvas.restore();

        canvas.save();
        canvas.clipRect(indexWidth, 0, getWidth(), headerHeight);
        for (int column = 0; column < columns; column++) {
            float left = indexWidth + column * cellWidth - offsetX;
            // columnTitles is non-null whenever columns is above 0.
            String title = columnTitles.valueAt(column);
            if (title != null) {
                canvas.drawText(title, left + cellWidth / 2, headerHeight / 2 + textOffset, textPaint);
            }
        }
        canvas.restore();

        // Both label bands are clipped away from the corner, so nothing else is drawn under this
        // text.
        String corner = scheduleLoader.onContextDisplayLoader();
        if (corner != null) {
            textPaint.setColor(Color.DKGRAY);
            canvas.drawText(corner, indexWidth / 2, headerHeight / 2 + textOffset, textPaint);
        }
        // The separator lines under the header and right of the index column are drawn last, on
        // top of cells and labels.
        canvas.drawLine(0, headerHeight, getWidth(), headerHeight, linePaint);
        canvas.drawLine(indexWidth, 0, indexWidth, getHeight(), linePaint);
    }
}
