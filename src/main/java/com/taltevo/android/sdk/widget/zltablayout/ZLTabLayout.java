/*
 * Builds a row of custom tab views on top of a Material TabLayout, in one of four visual styles
 * chosen by an int constant. Callers set the style and the TabItem list in either order, and each
 * setter calls update(). update() picks the matching TabLayout from the inflated layout through
 * getTabLayout(), sizes it, and rebuilds the tabs with views made by getTabView(). It then runs
 * fixTabItem(), which either stretches the tabs to the screen width in fixed mode or leaves them
 * scrollable. Selection events come back through onTabSelected, which marks the custom view
 * selected and forwards the event to the optional OnTabListener.
 */
package com.taltevo.android.sdk.widget.zltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.zltablayout.tabview.BaseTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.IconTextTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.ImageTextTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.TextLabelTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.TextTabView;
import com.taltevo.android.utils.DensityUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ZLTabLayout extends LinearLayout implements TabLayout.OnTabSelectedListener {

    private static final String TAG = ZLTabLayout.class.getName();

    /**
     * Style constants read by initHeight, getTabView, setBackGroundColor, getTabLayout and the
     * indicator color in update; any other value keeps the last height and falls back to plain
     * text tabs.
     */
    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_LABEL = 2;
    public static final int STYLE_TEXT_ICON = 3;
    public static final int STYLE_TEXT_IMAGE = 4;

    /**
     * Whichever of the two inflated TabLayouts the current style uses; every getTabLayout() call
     * reassigns it.
     */
    private TabLayout mTabLayout;
    private View mTabDivider;
    /**
     * Held by reference from setTabItems, one item per tab in list order.
     */
    private List<TabItem> mTabItems = new ArrayList<>();
    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here; fixTabItem uses this value as the tab strip width.
     */
    private int mScreenWidth = DensityUtils.displayWidth(getContext());

    private OnTabListener mOnTabListener;
    private int mStyle = STYLE_DEFAULT;
    /**
     * Tab strip height in dp, converted to pixels in update; initHeight resets it for each known
     * style.
     */
    private int mHeight = 48;

    public ZLTabLayout(Context context) {
        super(context);
        init();
    }

    public ZLTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZLTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflates into this view, so the two TabLayouts and the divider become children that the
        // lookups below can find.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_zl_tablayout, this);
        mTabLayout = findViewById(R.id.tabs);
        mTabDivider = findViewById(R.id.tab_divider);
    }

    /**
     * The list must not be null because update() reads its size; with zero or one item the whole
     * widget is hidden and no tabs are built.
     */
    public void setTabItems(List<TabItem> tabItems){
        mTabItems = tabItems;
        update();
    }

    /**
     * Rebuilds at once, so tabs created with the old style are replaced; with fewer than two items
     * the call only hides the view.
     */
    public void setStyle(int style){
        mStyle = style;

        update();
    }

    private void initHeight(){
        switch (mStyle){
            case STYLE_LABEL:
                mHeight = 85;
                break;
            case STYLE_TEXT_IMAGE:
                mHeight = 85;
                break;
            case STYLE_TEXT_ICON:
                mHeight = 60;
                break;
            case STYLE_DEFAULT:
                mHeight = 48;
                break;
            default:
                break;
        }
    }

    private void update(){
        // Called first so that mTabLayout points at the TabLayout for the current style before
        // anything below uses it.
        TabLayout tabLayout = getTabLayout();
        initHeight();
        int size = mTabItems.size();
        // Scrollable is the starting mode; fixTabItem may switch to fixed once the tab widths are
        // known.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (size <= 1) {
            this.setVisibility(GONE);
            return;
        }else {
            this.setVisibility(VISIBLE);
        }
        setBackGroundColor();
        // Example: STYLE_TEXT_ICON gives mHeight 60, which DensityUtils.dp2px converts before it
        // becomes the strip height; fixTabItem later replaces the width set here.
        mTabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), mHeight)));
        // Clears the tabs from any earlier update, so repeated calls do not append duplicates.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < size; i++) {
            try {
                TabLayout.Tab tab =  mTabLayout.newTab();
                mTabLayout.addTab(tab.setCustomView(getTabView(i)));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Only the default style shows the indicator line; the other styles set it transparent and
        // show selection through their custom views.
        if(mStyle == STYLE_DEFAULT){
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
        }else {
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.bg_transparent));
        }
        // Set after the tabs are added, so any selection made while adding them is not passed to
        // onTabSelected.
        tabLayout.setOnTabSelectedListener(this);
        fixTabItem();
    }

    /**
     * Builds the view for the item at index in the current style; unknown styles fall back to
     * TextTabView, and the cast to View holds because each of the four tab view classes extends
     * LinearLayout.
     */
    private View getTabView(int index){
        TabItem tabItem = mTabItems.get(index);
        BaseTabView baseTabView;
        switch (mStyle){
            case STYLE_LABEL:
                TextLabelTabView textLabelTabView = new TextLabelTabView(getContext());
                textLabelTabView.setTitle(tabItem.getName());
                baseTabView = textLabelTabView;
                break;
            case STYLE_TEXT_IMAGE:
                ImageTextTabView imageTextTabView = new ImageTextTabView(getContext());
                imageTextTabView.setTitle(tabItem.getName());
                imageTextTabView.setNormalIconUrl(tabItem.getNormalIconUrl());
                imageTextTabView.setSelectedIconUrl(tabItem.getSelectedIconUrl());
                baseTabView = imageTextTabView;
                break;
            case STYLE_TEXT_ICON:
                IconTextTabView iconTextTabView = new IconTextTabView(getContext());
                iconTextTabView.setTitle(tabItem.getName());
                iconTextTabView.setNormalIconUrl(tabItem.getNormalIconUrl());
                iconTextTabView.setSelectedIconUrl(tabItem.getSelectedIconUrl());
                baseTabView = iconTextTabView;
                break;
            case STYLE_DEFAULT:
            default:
                TextTabView textTabView = new TextTabView(getContext());
                textTabView.setTitle(tabItem.getName());
                baseTabView = textTabView;
                break;
        }
        return (View)baseTabView;
    }

    private void setBackGroundColor(){
        // The label style uses the main background color; every other value, unknown ones
        // included, gets white.
        if(mStyle != STYLE_LABEL) {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_white));
        }else{
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_bg_main));
        }
    }

    public void setOnTabListener(OnTabListener listener){
        mOnTabListener = listener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only a custom view that implements BaseTabView is told it is selected; the listener is
        // called either way.
        if (tab.getCustomView() instanceof BaseTabView) {
            ((BaseTabView)tab.getCustomView()).onSelected();
        }
        if(null != mOnTabListener){
            mOnTabListener.onTabSelected(tab);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if(null != mOnTabListener){
            mOnTabListener.onTabUnselected(tab);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Attaches the pager to the TabLayout of the current style, so set the style first; switching
     * to or from STYLE_LABEL afterward moves the widget onto the other TabLayout, which this pager
     * is not attached to.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager){
        getTabLayout().setupWithViewPager(viewPager);
    }

    /**
     * The layout holds two TabLayouts: STYLE_LABEL uses tabs_for_label and every other style uses
     * tabs; the unused one is hidden.
     */
    public TabLayout getTabLayout(){
        mTabLayout = findViewById(R.id.tabs);
        findViewById(R.id.tabs_for_label).setVisibility(View.GONE);
        if(mStyle == STYLE_LABEL) {
            mTabLayout = findViewById(R.id.tabs_for_label);
            findViewById(R.id.tabs).setVisibility(View.GONE);
        }
        mTabLayout.setVisibility(View.VISIBLE);
        return mTabLayout;
    }

    /**
     * Measures each tab's custom view with an unbounded spec to get its natural width; a tab with
     * no custom view counts as 0.
     */
    private int[] getTabChildWidths() {
        int childCount = mTabLayout.getTabCount();
        int[] widths = new int[childCount];
        for (int index = 0; index < childCount; index ++) {
            View view = mTabLayout.getTabAt(index).getCustomView();
            if (null != view) {
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                widths[index] = view.getMeasuredWidth();
            }
        }
        return widths;
    }

    /**
     * Starts from 0, so an empty array gives 0.
     */
    private int getMax(int[] params) {
        int max = 0;
        for (int param : params) {
            max = Math.max(max, param);
        }
        return max;
    }

    // Stretches narrow tabs to fill the screen width when all tabs fit; otherwise lets the tabs scroll.
    private void fixTabItem() {
        LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
        tabLayoutParams.width = mScreenWidth;
        int horizontalPadding = 0;
        // The label style narrows the strip by P, 10 dp in pixels, and also subtracts P per tab
        // from the share below.
        if(mStyle == STYLE_LABEL){
            int horizontalPaddingTotal = DensityUtils.dp2px(getContext(), 10.0f);
            horizontalPadding = horizontalPaddingTotal;
            tabLayoutParams.width = mScreenWidth - horizontalPaddingTotal;
        }
        mTabLayout.setLayoutParams(tabLayoutParams);

        int countOfChildren = mTabLayout.getTabCount();
        // Even share per tab, for example 1080 px with 4 tabs and no padding gives 270; update
        // returns before this point when there are fewer than two items.
        int averageWidth = (tabLayoutParams.width - countOfChildren * horizontalPadding) / countOfChildren;
        int[] widths = getTabChildWidths();

        int totalWidth = 0;
        for (int width : widths) {
            totalWidth += width;
        }
        // Tabs are stretched only when their natural widths together fit inside the strip;
        // otherwise scrolling mode is kept.
        if (totalWidth < tabLayoutParams.width) {
            int max = getMax(widths);
            // If even the widest tab fits within the even share, every tab gets exactly that
            // width.
            if(max <= averageWidth){
                for (int index = 0; index < countOfChildren; index ++) {
                    if (null != mTabLayout.getTabAt(index)) {
                        View tabView = mTabLayout.getTabAt(index).getCustomView();
                        if (null != tabView) {
                            tabView.getLayoutParams().width = averageWidth;
                        }
                    }
                }
            } else {
                // Wide tabs keep their width; the remaining space is shared by the narrow ones.
                int count = 0;
                int totalSpaceWidth = 0;
                for (int width : widths) {
                    if (width <= averageWidth) {
                        count += 1;
                    } else {
                        totalSpaceWidth += width;
                    }
                }
                if (count != 0) {
                    // Example: strip width 1080, widths [200,150,400,180], share 270; the 400 tab
                    // is wide and three are narrow, so width = (1080 - 400) / 3 = 226. Only tabs
                    // narrower than 226 are widened, so 200, 150 and 180 become 226 while 400
                    // keeps its width.
                    int i = 0, width = (tabLayoutParams.width - countOfChildren * horizontalPadding - totalSpaceWidth) / count;
                    for (int w : widths) {
                        if (w < width && null != mTabLayout.getTabAt(i)) {
                            View tabView = mTabLayout.getTabAt(i).getCustomView();
                            if (null != tabView) {
                                tabView.getLayoutParams().width = width;
                            }
                        }
                        i += 1;
                    }
                } else {
                    // No tab fits within the share, so nothing is stretched and the strip stays
                    // scrollable.
                    mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    return;
                }
            }
            // Reached only after widths are assigned in one of the two stretching branches.
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Hook through which callers receive tab events from ZLTabLayout; onTabSelected reaches it
     * after the custom view has been marked selected.
     */
    public interface OnTabListener {
        void onTabSelected(TabLayout.Tab tab);
        void onTabUnselected(TabLayout.Tab tab);
        void onTabReselected(TabLayout.Tab tab);
    }
}
