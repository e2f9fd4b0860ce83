package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.BadgeDotView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainIndexIconPreloadUtils;

public class StandardMainPagerHelper extends HorizontalScrollView {

    private TabInterpreter tabInterpreter;

    private Context mContext;

    private final PageListener mPageListener = new PageListener();

    private LinearLayout tabsContainer;
    private ViewPager pager;

    private BaseMainPageAdapter pagerAdapter;

    private int tabCount;

    private int currentPosition = 0;

    private int scrollOffset = 52;

    private float lastScrollX = 0;

    private final Paint dividerPaint = new Paint();

    public StandardMainPagerHelper(Context context) {
        super(context, null);
        mContext = context;
    }

    public StandardMainPagerHelper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        mContext = context;
    }

    public StandardMainPagerHelper(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
    }

    public void init(Context context) {
        mContext = context;
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);


        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(2);

        requestLayout();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (null == pager.getAdapter()) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(mPageListener);
        pagerAdapter = (BaseMainPageAdapter) pager.getAdapter();
        notifyDataSetChanged();

    }

    public void setTabInterpreter(TabInterpreter tabInterpreter) {
        this.tabInterpreter = tabInterpreter;
    }

    private void notifyDataSetChanged() {

        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();

        currentPosition = pager.getCurrentItem();
        for (int i = 0; i < tabCount; i++) {
            addItem(i, pagerAdapter.getTabItem(i));
        }

        updateTabStyles();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });

    }

    private void addItem(int position, TabItem tabItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.standard_tab_main_item, null, false);
        ImageView tabIcon = view.findViewById(R.id.img_tab);
        if (Utils.isNullString(tabItem.normalIconUrl)) {
            tabIcon.setImageResource(tabItem.resId);
        } else {
            MainIndexIconPreloadUtils.loadUrl(mContext, tabIcon, tabItem.normalIconUrl, tabItem.resId);
        }
        BadgeDotView badgeDotView = (BadgeDotView) tabIcon.getTag(R.id.badge_dot);
        if (badgeDotView == null) {
            badgeDotView = new BadgeDotView(tabIcon.getContext());
            badgeDotView.setOffset(8, 2, 8, 0);
            badgeDotView.setTargetView(tabIcon);
            tabIcon.setTag(R.id.badge_dot, badgeDotView);
        }
        TextView textView = view.findViewById(R.id.tv_tab_title);
        textView.setText(tabItem.desc);

        addTab(position, view);

    }

    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(v -> {
            int oldPos = pager.getCurrentItem();
            pager.setCurrentItem(position, false);
            if (tabInterpreter != null) {
                if (position == oldPos) {
                    tabInterpreter.onCurrentTabClick(position);
                } else {
                    tabInterpreter.onUpdate(position);
                }
            }
        });
        tabView.setPadding(10, 6, 10, 6);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f);
        tabsContainer.addView(tabView, position, layoutParams);
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public View getTabView(int position) {
        return tabsContainer.getChildAt(position);
    }

    public void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            update(tabsContainer.getChildAt(i), i);
            if (tabInterpreter != null && this.currentPosition == i) {
                tabInterpreter.onUpdate(i);
            }
        }
    }

    private void update(View tabView, int position) {
        ImageView tabIcon = tabView.findViewById(R.id.img_tab);
        TextView textView = tabView.findViewById(R.id.tv_tab_title);
        TabItem tabItem = pagerAdapter.getTabItem(position);
        if (position == currentPosition) {
            textView.setSelected(true);
            tabIcon.setSelected(true);
            if (Utils.isNullString(tabItem.selectedIconUrl)) {
                tabIcon.setImageResource(tabItem.resId);
            } else {
                MainIndexIconPreloadUtils.loadUrl(mContext, tabIcon, tabItem.selectedIconUrl, tabItem.resId);
            }
        } else {
            textView.setSelected(false);
            tabIcon.setSelected(false);
            if (Utils.isNullString(tabItem.normalIconUrl)) {
                tabIcon.setImageResource(tabItem.resId);
            } else {
                MainIndexIconPreloadUtils.loadUrl(mContext, tabIcon, tabItem.normalIconUrl, tabItem.resId);
            }
        }
    }

    public void clearUnReadFlag() {
        if (tabsContainer != null) {
            int count = tabsContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                updateUnReadFlag(i, 0, false);
            }
        }
    }

    public void updateUnReadFlag(int position, int count, boolean isDot) {
        View tabView = getTabView(position);
        if (tabView != null) {
            ImageView badgeIcon = tabView.findViewById(R.id.img_tab);
            BadgeDotView badgeDotView = (BadgeDotView) badgeIcon.getTag(R.id.badge_dot);
            if (badgeDotView == null) {
                badgeDotView = new BadgeDotView(badgeIcon.getContext());
                badgeDotView.setOffset(8, 2, 8, 0);
                badgeDotView.setTargetView(badgeIcon);
                badgeIcon.setTag(R.id.badge_dot, badgeDotView);
            }
            badgeDotView.setCount(count);
            if (count > 0) {
                if (isDot) {
                    badgeDotView.setOffset(8, 2, 8, 0);
                    badgeDotView.setDotMode(BadgeDotView.DotMode.DEFAULT);
                } else {
                    if (count > 9) {
                        badgeDotView.setOffset(15, 2, 15, 0);
                    } else {
                        badgeDotView.setOffset(10, 2, 10, 0);
                    }
                    badgeDotView.setDotMode(BadgeDotView.DotMode.ELLIPSIS);
                }
            } else {
                badgeDotView.hide();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount == 0) {
            return;
        }
        dividerPaint.setColor(0x1a000000);
        canvas.drawRect(0, 0, tabsContainer.getWidth(), 2, dividerPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

            currentPosition = position;

            for (int i = 0; i < tabCount; i++) {
                update(tabsContainer.getChildAt(i), i);
                if (tabInterpreter != null && currentPosition == i) {
                    tabInterpreter.onUpdate(i);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;

            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));

            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    static class SavedState extends BaseSavedState {
        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public static class TabItem {
        int resId;
        String desc;
        String normalIconUrl;
        String selectedIconUrl;

        public TabItem(int resId, String desc) {
            this.resId = resId;
            this.desc = desc;
        }

        public TabItem(String desc, int resId, String url, String selectedUrl) {
            this.desc = desc;
            this.resId = resId;
            this.normalIconUrl = url;
            this.selectedIconUrl = selectedUrl;
        }
    }

    public interface TabInterpreter {
        void onUpdate(int currentPos);

        void onCurrentTabClick(int currentPos);
    }
}
