/*
 * On each scroll, finds the nearest pinned-type row at or above the first visible row, builds and
 * lays out a copy of it, and draws that copy over the children once they are drawn. The next
 * pinned row in view pushes the copy up by a negative offset. The list keeps itself as its own
 * scroll listener and forwards events to the listener the caller set.
 */
package com.taltevo.android.sdk.widget.pinnedsectionlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view whose section rows (the view types the adapter calls pinned) stay at the top while
 * their section scrolls by, pushed up by the next section's row; a shadow under the pinned row
 * can be turned off.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Drawn just under the pinned copy, going from the top colour to the bottom colour.
     */
    private final GradientDrawable mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x33000000, 0x00000000});
    private final int mShadowHeight;
    private boolean mShadowVisible = true;
    private OnScrollListener mDelegateOnScrollListener;
    /**
     * A copy from the adapter that is only drawn and never added as a child, so it gets no touch
     * events and taps reach the rows beneath it.
     */
    private View mPinnedView;
    /**
     * Adapter position of the row mPinnedView was built from, or -1; a new copy is built only when
     * this changes.
     */
    private int mPinnedPosition = -1;
    /**
     * Zero or negative: how far the next section row pushes the copy up.
     */
    private int mTranslateY;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadowHeight = (int) (4 * getResources().getDisplayMetrics().density);
        // Calls super because this class's own setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Keeps this list as the real listener so pinning always runs, and forwards every event to
        // the given listener.
        mDelegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Positions from the old adapter mean nothing for the new one, so the cached copy is
        // dropped.
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mDelegateOnScrollListener != null) {
            mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mDelegateOnScrollListener != null) {
            mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        updatePinnedView(firstVisibleItem, visibleItemCount);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        // Scroll info that is empty or past the end clears the pin.
        if (adapter == null || visibleItemCount == 0 || firstVisibleItem >= adapter.getCount()) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        int sectionPosition = -1;
        // Walks back from the first visible row and stops at position 0, so rows before the first
        // section row get no pin. The cost grows with the distance to the section row.
        for (int position = firstVisibleItem; position >= 0; position--) {
            if (isPinned(adapter, position)) {
                sectionPosition = position;
                break;
            }
        }
        // The section row in view at the top needs no copy.
        View first = getChildAt(0);
        // Also clears the pin when no section row exists at or above the first visible one.
        if (sectionPosition < 0 || (sectionPosition == firstVisibleItem && first != null && first.getTop() >= 0)) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        if (sectionPosition != mPinnedPosition) {
            // A null convertView asks the adapter for a new view instead of reusing one of the
            // list's rows.
            mPinnedView = adapter.getView(sectionPosition, null, this);
            // The width fits the list's content area exactly, and the height is left to the row's
            // own measure. Layout must follow measure, because drawing uses the laid-out size.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            mPinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
            mPinnedPosition = sectionPosition;
        }
        mTranslateY = 0;
        // Only the first pinned row below the top counts; the loop ends there.
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (position < adapter.getCount() && isPinned(adapter, position)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < mPinnedView.getHeight()) {
                    // E.g. a 40 px copy with the next section row's top at 25 gives -15, so the
                    // copy slides up as that row arrives.
                    mTranslateY = next.getTop() - mPinnedView.getHeight();
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the copy and its shadow cover them.
        super.dispatchDraw(canvas);
        if (mPinnedView == null) {
            return;
        }
        int saveCount = canvas.save();
        // Offsets by the padding because the copy was laid out at 0,0.
        canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
        mPinnedView.draw(canvas);
        if (mShadowVisible) {
            mShadowDrawable.setBounds(0, mPinnedView.getHeight(), mPinnedView.getWidth(), mPinnedView.getHeight() + mShadowHeight);
            mShadowDrawable.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }
}
