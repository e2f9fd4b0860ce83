/*
 * List view that draws pinned section headers over its rows, plus an optional index bar and
 * preview overlay. Headers come only from a BaseSectionsAdapter. On each scroll callback, onScroll
 * works out which sections are on screen, gets a header view for each from the adapter while
 * reusing the previous pass's views, and stores in each header's tag the vertical offset to draw
 * it at. dispatchDraw then paints the headers at those offsets, fading any pushed above the top,
 * and draws the index bar and preview over them. Touches reach the index bar first, and the bar
 * reports picks back through filterList, which moves the selection.
 */
package com.taltevo.android.sdk.widget.lettersectionslistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;
import com.taltevo.android.utils.DensityUtils;

import java.util.ArrayList;

public class LetterSectionsListView extends ListView implements AbsListView.OnScrollListener, IndexBarView.IIndexBarFilter {

    /**
     * Inputs of the last section count. currentVisible starts at -1, which no visible count
     * equals, so the first onScroll always counts.
     */
    private int currentFirst = -1;
    private int currentVisible = -1;
    /**
     * First section on screen and how many sections the visible rows span. Both are written only
     * when onScroll redoes the count.
     */
    private int startSection;
    private int sectionsCount;

    /**
     * Until this is set true, the index bar and preview are not laid out, drawn or given touches.
     */
    private boolean mIndexBarVisibility = false;
    private boolean mPreviewVisibility = false;

    /**
     * Overlay views that this list measures, lays out and draws through its own overrides.
     */
    private View mPreviewTextView;
    private View mIndexBarView;

    /**
     * Sizes measured in onMeasure and used by onLayout to place the index bar at the right edge
     * and to center the preview.
     */
    private int mPreviewTextViewHeight, mPreviewTextViewWidth,
            mIndexBarViewHeight, mIndexBarViewWidth;
    /**
     * The caller's listener. The list itself stays the real scroll listener and forwards every
     * callback here.
     */
    private OnScrollListener mOnScrollListener;
    private Context mContext;

    /**
     * Null whenever the set adapter is not a BaseSectionsAdapter, which turns off all header work.
     */
    private BaseSectionsAdapter mAdapter;
    /**
     * headers holds the views drawn in the current frame, in section order. headersCache holds the
     * previous pass's views until onScroll reuses them.
     */
    private ArrayList<View> headers = new ArrayList<>();
    private ArrayList<View> headersCache = new ArrayList<>();



    public LetterSectionsListView(Context context) {
        super(context);
        mContext = context;
        // Registered on super because the overridden setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    public LetterSectionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        super.setOnScrollListener(this);
    }

    public LetterSectionsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Setting the same adapter again keeps the current headers. Any other adapter drops every
        // header view, since those views came from the old adapter.
        if (mAdapter == adapter) {
            return;
        }
        headers.clear();
        headersCache.clear();
        if (adapter instanceof BaseSectionsAdapter) {
            mAdapter = (BaseSectionsAdapter) adapter;
        } else {
            mAdapter = null;
        }
        super.setAdapter(adapter);
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // New or changed data can put other sections under the same rows, so the next onScroll
        // counts them again.
        currentVisible = -1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (mAdapter == null) {
            return;
        }
        // The previous pass's headers become the reuse pool, and headers is left empty, so with no
        // rows nothing is drawn.
        headersCache.addAll(headers);
        headers.clear();
        if (mAdapter.getCount() == 0) {
            return;
        }
        // From here firstVisibleItem is an adapter position: the list's header rows come before
        // the adapter's first row, so it is negative while one of them shows.
        firstVisibleItem -= getHeaderViewsCount();
        // The section range is recomputed only when the first visible item, the visible count or
        // the data changes. Otherwise startSection and sectionsCount from the last call are reused.
        if (currentFirst != firstVisibleItem || currentVisible != visibleItemCount) {
            currentFirst = firstVisibleItem;
            currentVisible = visibleItemCount;

            // Example: with sections of 3, 4 and 5 rows, first visible 2 at in-section position 2
            // and 6 rows visible, position starts at 2+3-2=3. It becomes 7 after section 1 and 12
            // after section 2, which is not below 8, so sectionsCount ends at 3.
            sectionsCount = 1;
            startSection = mAdapter.getSectionForPosition(firstVisibleItem);
            int position = firstVisibleItem + mAdapter.getCountForSection(startSection) - mAdapter.getPositionInSectionForPosition(firstVisibleItem);
            while (position < firstVisibleItem + visibleItemCount) {
                // Stops at the end of the data, so no section past the last row is counted.
                if (position >= mAdapter.getCount()) {
                    break;
                }
                int countForSection = mAdapter.getCountForSection(startSection + sectionsCount);
                position += countForSection;
                sectionsCount++;
            }
        }

        // position walks the first row of each section on screen. While list header rows show, it
        // starts at adapter row 0.
        int position = Math.max(firstVisibleItem, 0);

        for (int i = startSection; i < startSection + sectionsCount; i++) {
            View cacheView = null;
            // Cached views are handed out front first. Once the pool is empty, the adapter gets
            // null and must make a new view.
            if (!headersCache.isEmpty()) {
                cacheView = headersCache.get(0);
                headersCache.remove(0);
            }
            View header = getSectionHeaderView(i, cacheView);
            // Each header's tag is its vertical offset in pixels from the list top, read as an
            // Integer by dispatchDraw. Every header added here is given one below.
            headers.add(header);
            int headerCount = mAdapter.getCountForSection(i);
            // While a header row shows, the first section has not reached the top either.
            if (i == startSection && firstVisibleItem >= 0) {
                int pos = mAdapter.getPositionInSectionForPosition(position);
                // The top section's header is pinned at 0 unless its rows are running out. At
                // in-section position headerCount it is moved up by its full height. At the last
                // position it follows that row's top once the top goes negative, so a row top of
                // -20 draws the header 20px up.
                if (pos == headerCount) {
                    header.setTag(-header.getHeight());
                } else if (pos == headerCount - 1) {
                    View child = getChildAt(position - firstVisibleItem);
                    int headerTop;
                    if (child != null) {
                        headerTop = child.getTop();
                    } else {
                        // With no child at that index, -100dp is used, which places the header
                        // that far above the top.
                        headerTop = -DensityUtils.dp2px(mContext, 100);
                    }
                    if (headerTop < 0) {
                        header.setTag(headerTop);
                    } else {
                        header.setTag(0);
                    }
                } else {
                    header.setTag(0);
                }
                // Moves position to the first row of the next section.
                position += headerCount - mAdapter.getPositionInSectionForPosition(firstVisibleItem);
            } else {
                // Later sections draw their header at the top of the row where the section starts,
                // so the header scrolls with the list until its section becomes the top one.
                View child = getChildAt(position - firstVisibleItem);
                if (child != null) {
                    header.setTag(child.getTop());
                } else {
                    header.setTag(-DensityUtils.dp2px(mContext,100));
                }
                position += headerCount;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private View getSectionHeaderView(int section, View oldView) {
        // Only a header that got no cached view is measured and laid out here. Reused views keep
        // their last layout until onSizeChanged forces a new one.
        boolean shouldLayout = oldView == null;
        View view = mAdapter.getSectionHeaderView(section, oldView, this);
        if (shouldLayout) {
            ensurePinnedHeaderLayout(view, false);
        }
        return view;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After a size change, each current header is measured again against the new width.
        if (mAdapter == null || headers.isEmpty()) {
            return;
        }
        for (View header : headers) {
            ensurePinnedHeaderLayout(header, true);
        }
    }

    /**
     * Without forceLayout, a header is measured only when it has a pending layout request.
     */
    private void ensurePinnedHeaderLayout(View header, boolean forceLayout) {
        if (header.isLayoutRequested() || forceLayout) {
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            try {
                // The layout params resolve as a child's would: a pixel size is exact, match-parent
                // takes the list's width and wrap-content the header's own size. Any exception is
                // swallowed, and layout then uses whatever was measured last.
                int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, layoutParams.height);
                int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0, layoutParams.width);
                header.measure(widthSpec, heightSpec);
            } catch (Exception e) {
            }
            // Headers are laid out at the origin; their place on screen comes from the canvas
            // translation in dispatchDraw.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAdapter == null || headers.isEmpty()) {
            return;
        }
        for (View section : headers) {
            int saveCount = canvas.save();
            // The tag is the offset set in onScroll, and the clip keeps the drawing to the
            // header's own height.
            int translate = (Integer) section.getTag();
            canvas.translate(0, translate);
            canvas.clipRect(0, 0, getWidth(), section.getMeasuredHeight());
            // A header pushed up is faded by how far it has moved, with alpha = 255 × (translate /
            // height + 1). With a height of 60, a translate of -30 gives 127 and -60 gives 0.
            if(translate < 0){
                canvas.saveLayerAlpha(0, translate, section.getWidth(), canvas.getHeight() + translate, (int) (255 * ((float)translate / section.getMeasuredHeight() + 1.0f)), Canvas.ALL_SAVE_FLAG);
            }
            section.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
        // The index bar and then the preview are drawn after the headers, so they sit on top of
        // them.
        if (mIndexBarView != null && mIndexBarVisibility) {
            drawChild(canvas, mIndexBarView, getDrawingTime());
        }
        if (mIndexBarVisibility && mPreviewTextView != null && mPreviewVisibility) {
            drawChild(canvas, mPreviewTextView, getDrawingTime());
        }
    }


    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A visible index bar sees every event first, and an event it consumes never reaches the
        // list. The preview shows on down and move and hides on up.
        if (mIndexBarVisibility && mIndexBarView != null && mIndexBarView.onTouchEvent(ev)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPreviewTextVisibility(true);
                    break;
                case MotionEvent.ACTION_UP:
                    setPreviewTextVisibility(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    setPreviewTextVisibility(true);
                    break;
            }
            return true;
        }
        // Any event the bar does not take hides the preview before the normal dispatch.
        setPreviewTextVisibility(false);
        return super.dispatchTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent e) {
        if (mIndexBarVisibility) {
            if (mIndexBarView != null) {
                // Same routing as in dispatchTouchEvent for the events that reach this method,
                // except that up always hides the preview.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mIndexBarView.onTouchEvent(e)) {
                            setPreviewTextVisibility(true);
                            return true;
                        } else {
                            setPreviewTextVisibility(false);
                            return super.onTouchEvent(e);
                        }
                    case MotionEvent.ACTION_UP:
                        setPreviewTextVisibility(false);
                        if (((IndexBarView) mIndexBarView).isIndexing()) {
                            // If this event is a result of fast scroller we
                            // dont pass it on to super
                            mIndexBarView.onTouchEvent(e);
                            return true;
                        } else {
                            return super.onTouchEvent(e);
                        }
                    case MotionEvent.ACTION_MOVE:
                        if (mIndexBarView.onTouchEvent(e)) {
                            setPreviewTextVisibility(true);
                            return true;
                        } else {
                            setPreviewTextVisibility(false);
                            return super.onTouchEvent(e);
                        }
                }
            }
        }
        return super.onTouchEvent(e);
    }


    public void setPreviewView(View previewTextView) {
        mPreviewTextView = previewTextView;
    }

    public void setIndexBarView(IndexBarView indexBarView) {
        mIndexBarView = indexBarView;
    }

    public void setPreviewTextVisibility(Boolean previewVisibility) {
        mPreviewVisibility = previewVisibility;
        invalidate();
    }

    public void setIndexBarVisibility(Boolean indexVisibility) {
        mIndexBarVisibility = indexVisibility;
        invalidateViews();
        // setIndexBarView must be called first, since mIndexBarView is dereferenced here.
        mIndexBarView.requestLayout();
    }

    /**
     * Callback from the index bar. The preview text changes only for a non-empty string on a
     * TextView preview, and the section value is passed to setSelection as a list position.
     */
    public void filterList(float yPosition, int index, int section, String previewText) {
        if (mPreviewTextView instanceof TextView) {
            if (previewText != null && !previewText.equals("")) {
                ((TextView) mPreviewTextView).setText(previewText);
            }
        }
        //位置为-1时直接跳到最上面去
        if(section != -1){
            setSelection(section);
        }else{
            setSelectionFromTop(0,0);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mIndexBarView != null) {
            // The index bar is measured with the list's own specs whether or not it is visible,
            // but the preview only while it shows.
            measureChild(mIndexBarView, widthMeasureSpec, heightMeasureSpec);
            mIndexBarViewWidth = mIndexBarView.getMeasuredWidth();
            mIndexBarViewHeight = mIndexBarView.getMeasuredHeight();
        }
        if (mPreviewTextView != null && mPreviewVisibility) {
            measureChild(mPreviewTextView, widthMeasureSpec, heightMeasureSpec);
            mPreviewTextViewWidth = mPreviewTextView.getMeasuredWidth();
            mPreviewTextViewHeight = mPreviewTextView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mIndexBarVisibility && mIndexBarView != null) {
            // The index bar fills the full height at the right edge, using its measured width.
            mIndexBarView.layout(getMeasuredWidth() - mIndexBarViewWidth, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (mIndexBarVisibility && mPreviewTextView != null && mPreviewVisibility) {
            // The preview is centered in the list: with a width of 1080 and a preview width of
            // 200, left is 440 and right is 640.
            final int previewleft = ((r - l) / 2) - (mPreviewTextViewWidth / 2);
            final int previewright = ((r - l) / 2) + (mPreviewTextViewWidth / 2);
            final int previewbottom = ((b - t) / 2) + (mPreviewTextViewHeight / 2);
            final int previewtop = ((b - t) / 2) - (mPreviewTextViewHeight / 2);
            mPreviewTextView.layout(previewleft, previewtop, previewright, previewbottom);
        }
    }
}
