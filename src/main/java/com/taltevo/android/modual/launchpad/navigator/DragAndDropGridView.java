package com.taltevo.android.modual.launchpad.navigator;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A span grid whose cells can be dragged to another place: after startDragAndDrop (on a long
 * press) the pressed cell follows the finger, and on release the listener hears where it was
 * dropped, or that no drag happened.
 */
public class DragAndDropGridView extends SpanVariableGridView {
    private DragAndDropListener mDragAndDropListener;
    private ScrollingStrategy mScrollingStrategy;
    private int mTouchPosition = -1;
    private int mDragPosition = -1;
    private int mTargetPosition = -1;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public interface DragAndDropListener {
        void onDragItem(int position);

        void onDraggingItem(int fromPosition, int toPosition);

        void onDropItem(int fromPosition, int toPosition);

        void onDragNotTriggered();

        boolean isDragAndDropEnabled(int position);
    }

    public DragAndDropGridView(Context context) {
        super(context);
    }

    public DragAndDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragAndDropListener(DragAndDropListener dragAndDropListener) {
        mDragAndDropListener = dragAndDropListener;
    }

    /**
     * Scrolls what holds the grid while a cell is dragged near its edge.
     */
    public void setScrollingStrategy(ScrollingStrategy scrollingStrategy) {
        mScrollingStrategy = scrollingStrategy;
    }

    /**
     * Starts dragging the cell last pressed, when the listener allows it.
     */
    public void startDragAndDrop() {
        if (mTouchPosition < 0 || (mDragAndDropListener != null && !mDragAndDropListener.isDragAndDropEnabled(mTouchPosition))) {
            if (mDragAndDropListener != null) {
                mDragAndDropListener.onDragNotTriggered();
            }
            return;
        }
        mDragging = true;
        mDragPosition = mTouchPosition;
        mTargetPosition = mTouchPosition;
        getParent().requestDisallowInterceptTouchEvent(true);
        View child = getChildAt(mDragPosition);
        if (child != null) {
            child.setAlpha(0.6f);
        }
        if (mDragAndDropListener != null) {
            mDragAndDropListener.onDragItem(mDragPosition);
        }
    }

    /**
     * The cell laid out under x, y; a dragged cell counts at its own place, not where it was moved.
     */
    private int positionAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()).contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mTouchPosition = positionAt(mDownX, mDownY);
        }
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        View child = getChildAt(mDragPosition);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (child != null) {
                    child.setTranslationX(ev.getX() - mDownX);
                    child.setTranslationY(ev.getY() - mDownY);
                }
                if (mScrollingStrategy != null) {
                    mScrollingStrategy.performScrolling((int) ev.getX(), (int) ev.getY(), this);
                }
                int position = positionAt(ev.getX(), ev.getY());
                if (position >= 0 && position != mTargetPosition
                        && (mDragAndDropListener == null || mDragAndDropListener.isDragAndDropEnabled(position))) {
                    mTargetPosition = position;
                    if (mDragAndDropListener != null) {
                        mDragAndDropListener.onDraggingItem(mDragPosition, mTargetPosition);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (child != null) {
                    child.setAlpha(1f);
                    child.setTranslationX(0);
                    child.setTranslationY(0);
                }
                if (mDragAndDropListener != null) {
                    mDragAndDropListener.onDropItem(mDragPosition, mTargetPosition);
                }
                mDragPosition = -1;
                return true;
            default:
                return true;
        }
    }
}
