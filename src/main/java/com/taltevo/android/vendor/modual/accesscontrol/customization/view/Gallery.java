/*
 * Wraps a ViewPager whose adapter makes one page per data item and keeps the pages that exist in a
 * map keyed by position. The data itself is never read: only its size sets the page count. Every
 * page is filled by the display listener, which gets the position and the page's four views. Any
 * change (new data, the floor toggle, refresh) re-runs that listener over the pages that currently
 * exist, and page selection is passed on to the page-change listener.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;

import java.util.List;

/**
 * Swipes through the QR keys one page each. A page holds the QR image, the door name, the title bar
 * (tapped to choose a lift floor) and the floor text; what they show is left to the display
 * listener, asked each time a page is made or refreshed.
 */
public class Gallery extends FrameLayout {

    public interface OnGalleryPageChangeListener {
        void onPageChange(int position);
    }

    /**
     * Fills a page; params are the QR ImageView, the name TextView, the title LinearLayout and
     * the floor TextView.
     */
    public interface DisplayContentListener {
        void displayContent(int position, View... params);
    }

    private final ViewPager mPager;
    /**
     * Pages alive in the pager, keyed by position. Entries are added on instantiate and removed on
     * destroy, so the map holds only the current page and the neighbours the pager keeps.
     */
    private final SparseArray<View> mPages = new SparseArray<>();
    private int mCount;
    private boolean mShowChoosenFloor;
    private OnGalleryPageChangeListener mOnGalleryPageChangeListener;
    private DisplayContentListener mDisplayContentListener;

    public Gallery(Context context) {
        this(context, null);
    }

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        // A view id lets the pager's state be saved and restored with the view hierarchy.
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.aclink_qr_gallery_height)));
        mPager.setAdapter(new GalleryAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOnGalleryPageChangeListener != null) {
                    mOnGalleryPageChangeListener.onPageChange(position);
                }
            }
        });
    }

    /**
     * One page per item of the data.
     */
    public void setData(List<?> data) {
        mCount = data == null ? 0 : data.size();
        // getItemPosition returns POSITION_NONE, so this call drops and rebuilds every page
        // instead of reusing old pages for new data.
        mPager.getAdapter().notifyDataSetChanged();
        refresh();
    }

    public void showChoosenFloor(boolean show) {
        mShowChoosenFloor = show;
        refresh();
    }

    public void setOnGalleryPageChangeListener(OnGalleryPageChangeListener listener) {
        mOnGalleryPageChangeListener = listener;
    }

    public void setDisplayContentListener(DisplayContentListener listener) {
        mDisplayContentListener = listener;
    }

    /**
     * Fills the pages made so far again.
     */
    public void refresh() {
        for (int i = 0; i < mPages.size(); i++) {
            display(mPages.keyAt(i), mPages.valueAt(i));
        }
    }

    public int getCurSelectIndex() {
        return mPager.getCurrentItem();
    }

    /**
     * The page of the position, or null when it isn't made.
     */
    public View getCurView(int position) {
        // Pages beyond the pager's offscreen limit are destroyed, so distant positions give null.
        return mPages.get(position);
    }

    private void display(int position, View page) {
        // Visibility is set before the listener runs, so a listener that changes it has the last
        // word.
        page.findViewById(R.id.tv_qr_floor).setVisibility(mShowChoosenFloor ? VISIBLE : GONE);
        if (mDisplayContentListener != null) {
            mDisplayContentListener.displayContent(position, page.findViewById(R.id.qr_iv),
                    page.findViewById(R.id.tv_qr_name), page.findViewById(R.id.layout_qr_title),
                    page.findViewById(R.id.tv_qr_floor));
        }
    }

    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_accesscontrol_qr_gallery, container, false);
            container.addView(page);
            // Put in the map before display, so getCurView returns the page even from inside the
            // listener.
            mPages.put(position, page);
            display(position, page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Keeps refresh from touching views that are no longer in the pager.
            mPages.remove(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
