/*
 * Renders a launchpad's cached layout as a vertical stack of widget views inside a scroll view,
 * one per group. init() creates the layout controller and the inner LinearLayout and must run
 * before update(). update() rebuilds the widgets only when the cached groups' JSON differs from
 * what is shown, then asks the controller for the server layout. Widgets report back through
 * onDataLoadFinished. When the last widget tracked in the current round reports, the data listener
 * is told once.
 */
package com.taltevo.android.modual.standardlaunchpad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.UnSupport;
import com.taltevo.android.modual.standardlaunchpad.view.banner.Banner;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.Navigator;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a launchpad layout in a scroll view: one widget view per group of the cached layout
 * (navigator, banners; any other widget as "unsupported"), stacked in order. update() reloads the
 * widgets and asks the server for a newer layout; the data listener hears when every widget has
 * loaded.
 */
public class StandardLaunchPadLayoutViewHelper implements LaunchPadBaseView.OnDataLoadListener {
    /**
     * Matched exactly against the group's widget name. Any other name, including null, becomes an
     * UnSupport view.
     */
    private static final String WIDGET_NAVIGATOR = "Navigator";
    private static final String WIDGET_BANNERS = "Banners";

    private FragmentActivity mActivity;
    private ObservableNestedScrollView mContentContainer;
    private LinearLayout mContentLayout;
    private int mLaunchPadType;
    private RequestHandler mRequestHandler;
    private StandardLaunchPadLayoutController mLayoutController;
    private OnDataListener mOnDataListener;
    /**
     * Main-thread handler shared with every widget. destroy() drops anything still posted to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Widgets in display order, matching their order in mContentLayout.
     */
    private final List<LaunchPadBaseView> mViews = new ArrayList<>();
    /**
     * Widgets of the current update round that have not yet reported loaded. It is refilled on
     * each update().
     */
    private final List<LaunchPadBaseView> mLoadingViews = new ArrayList<>();
    /**
     * When set, new widgets are inserted before it so it stays last.
     */
    private View mEndDivider;
    /**
     * JSON of the groups the current views were built from. It is null before the first build, so
     * the first update() always builds.
     */
    private String mBuiltGroups;

    public interface OnDataListener {
        void onDataLoadFinished(StandardLaunchPadLayoutViewHelper helper);
    }

    public void init(FragmentActivity activity, ObservableNestedScrollView contentContainer, int launchPadType, Long layoutId,
                     RequestHandler requestHandler, StandardLaunchPadLayoutController.OnLayoutListener onLayoutListener) {
        init(activity, contentContainer, launchPadType, layoutId, null, requestHandler, onLayoutListener);
    }

    public void init(FragmentActivity activity, ObservableNestedScrollView contentContainer, int launchPadType, String layoutName,
                     RequestHandler requestHandler, StandardLaunchPadLayoutController.OnLayoutListener onLayoutListener) {
        init(activity, contentContainer, launchPadType, null, layoutName, requestHandler, onLayoutListener);
    }

    private void init(FragmentActivity activity, ObservableNestedScrollView contentContainer, int launchPadType, Long layoutId,
                      String layoutName, RequestHandler requestHandler,
                      StandardLaunchPadLayoutController.OnLayoutListener onLayoutListener) {
        mActivity = activity;
        mContentContainer = contentContainer;
        mLaunchPadType = launchPadType;
        mRequestHandler = requestHandler;
        // A new controller per init, so the cache key follows the latest type, id or name.
        mLayoutController = new StandardLaunchPadLayoutController(activity, requestHandler, launchPadType, layoutId, layoutName, onLayoutListener);
        mContentLayout = new LinearLayout(activity);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        // The scroll view is emptied, so it holds only this helper's layout.
        mContentContainer.removeAllViews();
        mContentContainer.addView(mContentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        mOnDataListener = onDataListener;
    }

    public Long getLayoutId() {
        return mLayoutController == null ? null : mLayoutController.getLayoutId();
    }

    public ObservableNestedScrollView getContentContainer() {
        return mContentContainer;
    }

    /**
     * Builds the widgets from the cached layout whenever it differs from the one shown (none yet,
     * a newer layout, another community's; a widget loads its data when built), else reloads every
     * widget, and asks the server for a newer layout. False when the helper was not initialised, so nothing was
     * started.
     */
    public boolean update() {
        if (mLayoutController == null || mActivity == null) {
            return false;
        }
        List<ItemGroupDTO> groups = mLayoutController.getCachedGroups();
        String groupsJson = GsonHelper.toJson(groups);
        // Equal JSON keeps the existing views. Example: the same groups in a new order give
        // different JSON and force a full rebuild.
        boolean rebuild = !groupsJson.equals(mBuiltGroups);
        if (rebuild) {
            for (LaunchPadBaseView view : mViews) {
                mContentLayout.removeView(view.getView());
                // The listener is cleared before onDestroy, so a discarded widget that finishes
                // late is never counted.
                view.setOnDataLoadListener(null);
                view.onDestroy();
            }
            mViews.clear();
            build(groups);
            mBuiltGroups = groupsJson;
        }
        // An unsupported widget has nothing to load: it reports itself loaded when bound.
        mLoadingViews.clear();
        // Filled after build, from the views now shown.
        for (LaunchPadBaseView view : mViews) {
            if (!(view instanceof UnSupport)) {
                mLoadingViews.add(view);
            }
        }
        // Only kept widgets are asked to reload here.
        for (LaunchPadBaseView view : mViews) {
            if (!rebuild) {
                view.updateData();
            }
        }
        // With no widgets, or only unsupported ones, no report will arrive, so the round ends at
        // once.
        if (mLoadingViews.isEmpty()) {
            notifyDataLoadFinished();
        }
        // The helper does not rebuild on the response itself. Newer groups cached by the
        // controller are shown on the next update().
        mLayoutController.requestLayout();
        return true;
    }

    private void build(List<ItemGroupDTO> groups) {
        // Read once per build. It is the cached layout's id if there is one, else the id the
        // layout was asked by.
        Long layoutId = mLayoutController.getLayoutId();
        for (ItemGroupDTO group : groups) {
            if (group == null) {
                continue;
            }
            // Null groups are skipped, so they get no view.
            LaunchPadBaseView view = newWidgetView(group.getWidget());
            view.setOnDataLoadListener(this);
            view.bindData(mLaunchPadType, layoutId, group);
            // Worked example: children [A, B, divider] put the new view C at index 2, giving [A,
            // B, C, divider]. Without a divider the view is appended.
            mContentLayout.addView(view.getView(), mContentLayout.indexOfChild(mEndDivider) < 0
                    ? mContentLayout.getChildCount() : mContentLayout.indexOfChild(mEndDivider));
            mViews.add(view);
        }
    }

    private LaunchPadBaseView newWidgetView(String widget) {
        if (WIDGET_NAVIGATOR.equals(widget)) {
            return new Navigator(mActivity, mHandler, mRequestHandler);
        }
        if (WIDGET_BANNERS.equals(widget)) {
            return new Banner(mActivity, mHandler, mRequestHandler);
        }
        return new UnSupport(mActivity, mHandler, mRequestHandler);
    }

    @Override
    public void onDataLoadFinished(LaunchPadBaseView object) {
        // remove() is false for a view outside this round (unsupported, discarded, or reporting
        // twice). So the listener fires once, when the last tracked view leaves.
        if (mLoadingViews.remove(object) && mLoadingViews.isEmpty()) {
            notifyDataLoadFinished();
        }
    }

    private void notifyDataLoadFinished() {
        if (mOnDataListener != null) {
            mOnDataListener.onDataLoadFinished(this);
        }
    }

    /**
     * Adds a blank space after the last widget, once.
     */
    public void addEndDivider() {
        // Does nothing before init, or when the divider already exists.
        if (mContentLayout == null || mEndDivider != null) {
            return;
        }
        mEndDivider = new View(mActivity);
        // 16 dp tall, converted to pixels for this activity's display density.
        mContentLayout.addView(mEndDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(mActivity, 16)));
    }

    public void smoothScrollToTop() {
        if (mContentContainer != null) {
            mContentContainer.smoothScrollTo(0, 0);
        }
    }

    /**
     * Stops all widgets and drops the data listener. The views stay attached to the layout.
     */
    public void destroy() {
        for (LaunchPadBaseView view : mViews) {
            view.setOnDataLoadListener(null);
            view.onDestroy();
        }
        mViews.clear();
        mLoadingViews.clear();
        mOnDataListener = null;
        // Removes callbacks and messages the widgets posted to the shared handler.
        mHandler.removeCallbacksAndMessages(null);
    }
}
