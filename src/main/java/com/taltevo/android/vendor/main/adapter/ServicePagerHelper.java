/*
 * A horizontal strip of text tabs kept in step with a ViewPager. setViewPager listens for page
 * changes and builds one tab per adapter page. Taps change the pager's page, and page changes
 * restyle the tabs, so both directions go through the pager. notifyDataSetChanged rebuilds every
 * tab, so it has to be called after the adapter's pages or titles change.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;

/**
 * The tab strip over a ViewPager: one tab per page with the page's title, the current one
 * marked; a tap on a tab shows its page. With shouldExpand the tabs share the strip's width.
 */
public class ServicePagerHelper extends LinearLayout {
    /**
     * Until this is set, notifyDataSetChanged cannot run.
     */
    private ViewPager mViewPager;
    private boolean mShouldExpand;

    public ServicePagerHelper(Context context) {
        this(context, null);
    }

    public ServicePagerHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        // The strip is rebuilt only once a pager is attached, because the rebuild reads it.
        if (mViewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        // The tabs are built immediately for the pages the adapter already has.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Tabs are rebuilt from nothing, so the old tabs and their click handlers are dropped.
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager without an adapter gives an empty strip.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = getResources().getDimensionPixelSize(R.dimen.service_pager_tab_padding);
        for (int i = 0; i < count; i++) {
            // A final copy of the position is made for the click handler.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // With expand on, width 0 and weight 1 split the strip evenly; three tabs each take a
            // third. With expand off, each tab is as wide as its title.
            LayoutParams params = mShouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, params);
        }
        // This marks the pager's current page, which keeps the marking right after a rebuild.
        updateSelection(mViewPager.getCurrentItem());
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is a TextView, because notifyDataSetChanged adds nothing else.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.service_pager_tab_selected : R.color.service_pager_tab_normal));
        }
    }
}
