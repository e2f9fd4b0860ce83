/*
 * Base class for launchpad widgets. It builds a root RelativeLayout that holds a vertical content
 * layout, a bottom divider and a loading indicator, and it drives their visibility through a small
 * status machine. A caller runs bindData: it styles the root from the item group's separator and
 * instance config, lets getView create the subclass view once and register on the event bus, and
 * then hands off to the subclass's bindView. Subclasses report progress through updateStatus,
 * which switches between content and indicator and notifies the data-load listener. Retries and
 * matching update events both route to updateData, and onDestroy cancels loading and unregisters
 * from the bus.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.events.launchpad.StandardLaunchpadUpdateEvent;
import com.taltevo.android.modual.launchpad.view.Divider;
import com.taltevo.android.modual.launchpad.view.LoadingIndicatorView;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadMoreAction;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadWidgetConfig;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the retry callback so that a retry from the failed indicator restarts loading through
 * onRetry.
 */
public abstract class LaunchPadBaseView implements LoadingIndicatorView.OnRetryListener {

    protected LaunchPadMoreAction mLaunchPadMoreAction;
    protected LaunchPadTitleViewController mLaunchPadTitleViewController;
    /**
     * These tags mark the title and footer views inside mContentLayout, so configAndShowTitleView
     * can find an earlier one and replace it instead of stacking duplicates.
     */
    private String mTitleViewTag = "title_view";
    private String mFooterViewTag = "footer_view";
    protected ItemGroupDTO mItemGroup;
    protected Long mLayoutId;
    protected int mLaunchPadType;

    /**
     * Holds the subclass view plus the optional title and footer. The constructor adds it to mRoot
     * with RelativeLayout params, and initView relies on that when it casts its layout params.
     */
    protected LinearLayout mContentLayout;
    protected LoadingIndicatorView mLoadingIndicatorView;
    // Status
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        /**
         * Initial state
         */
        int IDLE = 0;
        /**
         * Loading ...
         */
        int LOADING = 1;
        /**
         * Loading finished, show content
         */
        int LOAD_FINISHED = 2;
        /**
         * Loading failed
         */
        int LOAD_FAILED = 3;
        /**
         * Loading ok, but no any data.
         */
        int EMPTY = 4;
    }

    /**
     * Holds the last value passed to updateStatus; it starts at 0, which equals Status.IDLE.
     */
    protected int mCurrentStatus;

    /**
     * Read only when getView first creates the subclass view; true starts the whole widget hidden.
     */
    protected boolean mHiddenInitial = false;
    /**
     * For EMPTY in updateStatus: true hides the root entirely, false keeps it shown with the
     * content visible and the indicator hidden.
     */
    protected boolean mHiddenInEmpty = true;// 数据为空时隐藏

    private OnVisibilityChangedListener mOnVisibilityChangedListener;

    /**
     * 回调
     */
    protected OnDataLoadListener mOnDataLoadListener;

    /**
     * Subclass view made by newView; while it is null, getView creates it again and registers on
     * the event bus again.
     */
    protected View mView;
    /**
     * This is the view getView returns. show and hide toggle it, while setVisibility only toggles
     * mContentLayout inside it.
     */
    protected RelativeLayout mRoot;
    protected RequestHandler mRequestHandler;
    protected LayoutInflater mLayoutInflater;
    protected FragmentActivity mContext;
    protected Handler mHandler;
    /**
     * A color resource id, not a color. initView resolves it and uses it whenever the instance
     * config gives no usable color.
     */
    private int mDefaultRootBackgroundColor = R.color.activity_bg;

    /**
     * Builds only the root and the content layout; the subclass view, divider and loading
     * indicator come later through bindData. The content background is transparent for one
     * namespace value and white for every other, and initView skips the root color for that same
     * value.
     */
    public LaunchPadBaseView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mRequestHandler = requestHandler;
        mRoot = new RelativeLayout(context);
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        // 特定命名空间使用透明背景
        if (TaltevoApp.getBaseConfig().getNamespace() == 999922) {
            mContentLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_transparent));
        } else {
            mContentLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sdk_color_white));
        }

        mRoot.addView(mContentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mHandler = handler;
    }

    /**
     * Delivered on the main thread. An event without a group id refreshes every registered widget.
     * An event with a group id refreshes only the widget whose item group has an equal id,
     * compared as long values so that different Long instances still match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchpadUpdateEvent(StandardLaunchpadUpdateEvent event) {
        if (event == null || event.groupId == null) {
            updateData();
        } else {
            // A widget without an item group is skipped on this path.
            if (mItemGroup != null && mItemGroup.getGroupId() != null && event.groupId != null && mItemGroup.getGroupId().longValue() == event.groupId.longValue()) {
                updateData();
            }
        }
    }

    /**
     * Loading is cancelled before unregistering, and clearing mView lets a later getView build the
     * view and register again.
     */
    public void onDestroy() {
        cancelUpdateData();
        EventBus.getDefault().unregister(this);
        mView  = null;
    }

    public abstract View newView();


    /**
     * A separator flag equal to FALSE forces the height to 0, so no gap is left. Otherwise the
     * divider is pinned to the bottom of mRoot, and the content and loading indicator get a bottom
     * margin of that height so they sit above it.
     */
    private void initView(){
        int separatorFlag = 0;
        int separatorHeight = 0;
        String instanceConfig = "";
        if (mItemGroup != null) {
            separatorFlag = mItemGroup.getSeparatorFlag() == null ? 0 : mItemGroup.getSeparatorFlag().intValue();
            separatorHeight = mItemGroup.getSeparatorHeight() == null ? 0 : mItemGroup.getSeparatorHeight().intValue();
            instanceConfig = mItemGroup.getInstanceConfig() == null ? "" : GsonHelper.toJson(mItemGroup.getInstanceConfig());
            //分割线
            if (separatorFlag == TrueOrFalseFlag.FALSE.getCode()) {
                separatorHeight = 0;
            }
        }
        Divider mDivider = new Divider(mContext, separatorHeight);
        RelativeLayout.LayoutParams mDividerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mDividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mRoot.addView(mDivider.getView(), mDividerLp);
        // The cast holds because the constructor added mContentLayout to mRoot with RelativeLayout
        // params.
        RelativeLayout.LayoutParams contentLayoutLp = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
        contentLayoutLp.bottomMargin = separatorHeight;
        contentLayoutLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mContentLayout.setLayoutParams(contentLayoutLp);

        // getView creates the indicator after initView runs, so on the first bindData it does not
        // exist yet; this block only adjusts it from a later bind onward.
        if(mLoadingIndicatorView != null && mLoadingIndicatorView.getView() != null) {
            RelativeLayout.LayoutParams loadingLayoutLp = (RelativeLayout.LayoutParams) mLoadingIndicatorView.getView().getLayoutParams();
            loadingLayoutLp.bottomMargin = separatorHeight;
            loadingLayoutLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mLoadingIndicatorView.getView().setLayoutParams(loadingLayoutLp);
        }


        // The instance config serialized above is read back here as LaunchPadWidgetConfig to get
        // its background color and alpha.
        LaunchPadWidgetConfig launchPadWidgetConfig = null;
        if(instanceConfig != null){
            launchPadWidgetConfig = GsonHelper.fromJson(instanceConfig, LaunchPadWidgetConfig.class);
        }

        String backgroundColor = null;
        float backgroundAlpha = 1;
        int defaultColor = ContextCompat.getColor(mContext, mDefaultRootBackgroundColor);
        int backgroundColorColor = defaultColor;
        try {
            if (launchPadWidgetConfig != null) {
                backgroundColor = launchPadWidgetConfig.getBackgroundColor();
                backgroundAlpha = launchPadWidgetConfig.getBackgroundAlpha();

                // A missing color, or the literal text null, falls back to the resource default. A
                // bare hex value gets a leading hash, so ff0000 becomes #ff0000 before
                // Color.parseColor.
                if (backgroundColor == null || backgroundColor.equalsIgnoreCase("null") ){
                    backgroundColorColor = defaultColor;
                }else{
                    if (!backgroundColor.startsWith("#")) {
                        backgroundColor = "#" + backgroundColor;
                    }
                    backgroundColorColor = Color.parseColor(backgroundColor);
                }
            }
        } catch (Exception e) {
            // keep the color parsed so far if any error is thrown
        }


        //该命名空间的背景已单独设置,此处不再覆盖
        if (TaltevoApp.getBaseConfig().getNamespace() != 999922) {
            mRoot.setBackgroundColor(backgroundColorColor);
            // The config's alpha is a 0 to 1 fraction, scaled to 0 to 255 and truncated, so 0.5
            // gives 127; the default of 1 gives 255, fully opaque.
            mRoot.getBackground().setAlpha((int) (backgroundAlpha * 255f));//0~255
        }
    }

    /**
     * Creates the subclass view and registers on the bus only while mView is null, and adds the
     * loading indicator once. It returns mRoot rather than the subclass view, so callers place the
     * whole widget.
     */
    public View getView(){
        if(mView == null){
            mView = newView();
            // Clears EventBus's cached subscriber lookups before this instance registers.
            EventBus.clearCaches();
            EventBus.getDefault().register(this);
            mContentLayout.addView(mView);
            // The initial visibility applies only when the view is created; after that,
            // updateStatus decides.
            if (mHiddenInitial) {
                hide();
            } else {
                show();
            }
        }
        if (mLoadingIndicatorView == null) {
            mLoadingIndicatorView = new LoadingIndicatorView(mContext);
            mLoadingIndicatorView.setOnRetryListener(this);
            mRoot.addView(mLoadingIndicatorView.getView());
        }
        return mRoot;
    }

    /**
     * The order is required: the fields are set before initView reads mItemGroup, getView makes
     * sure the views exist, and only then does bindView let the subclass fill them or start
     * loading.
     */
    public void bindData(int launchPadType, Long layoutId, ItemGroupDTO itemGroup) {
        mLaunchPadType = launchPadType;
        mLayoutId = layoutId;
        mItemGroup = itemGroup;
        initView();
        getView();
        bindView();
    }

    /**
     * Builds the title and footer from the item group. Any earlier view with the same tag is
     * removed first, then the title goes in at index 0 and the footer last, so a repeat call
     * replaces them instead of duplicating them.
     */
    protected void configAndShowTitleView(LaunchPadTitleViewController.OnClickListener onClickListener) {
        mLaunchPadTitleViewController = new LaunchPadTitleViewController(mItemGroup);
        mLaunchPadTitleViewController.setOnClickListener(onClickListener);

        //show title
        View titleView = mLaunchPadTitleViewController.getTitleView();
        if (titleView != null) {
            titleView.setTag(mTitleViewTag);
            mContentLayout.removeView(mContentLayout.findViewWithTag(mTitleViewTag));
            mContentLayout.addView(titleView, 0);
        }

        //show footer
        View footerView = mLaunchPadTitleViewController.getFooterView();
        if (footerView != null) {
            footerView.setTag(mFooterViewTag);
            mContentLayout.removeView(mContentLayout.findViewWithTag(mFooterViewTag));
            mContentLayout.addView(footerView, mContentLayout.getChildCount());
        }
    }

    public abstract void bindView();

    /**
     * The listener is notified on every call, even when the root was already visible; hide does
     * the same.
     */
    public void show(){
        if(mRoot != null){
            if(mRoot.getVisibility() != View.VISIBLE){
                mRoot.setVisibility(View.VISIBLE);
            }
            if (mOnVisibilityChangedListener != null) {
                mOnVisibilityChangedListener.onVisibilityChanged(true);
            }
        }
    }

    public void hide(){
        if(mRoot != null){
            if(mRoot.getVisibility() != View.GONE){
                mRoot.setVisibility(View.GONE);
            }
            if (mOnVisibilityChangedListener != null) {
                mOnVisibilityChangedListener.onVisibilityChanged(false);
            }
        }
    }

    /**
     * mRoot's visibility decides whether the widget takes space, and mContentLayout's visibility
     * decides whether content or the indicator shows. IDLE only records the status. LOAD_FINISHED,
     * LOAD_FAILED and EMPTY each notify the data-load listener; LOADING does not.
     */
    public void updateStatus(int status) {
        mCurrentStatus = status;
        switch (status) {
            case Status.IDLE:

                break;
            case Status.LOADING:
                show();
                setVisibility(View.GONE);
                if(mLoadingIndicatorView != null)
                    mLoadingIndicatorView.showIndicator();
                break;
            case Status.LOAD_FINISHED:
                show();
                setVisibility(View.VISIBLE);
                if(mLoadingIndicatorView != null)
                    mLoadingIndicatorView.hide();
                notifyDataLoadFinished();
                break;
            case Status.LOAD_FAILED:
                show();
                setVisibility(View.GONE);
                if(mLoadingIndicatorView != null)
                    mLoadingIndicatorView.showMsg();
                notifyDataLoadFinished();
                break;
            case Status.EMPTY:
                if (mHiddenInEmpty) {
                    hide();
                } else {
                    show();
                    setVisibility(View.VISIBLE);
                    if(mLoadingIndicatorView != null)
                        mLoadingIndicatorView.hide();
                }
                notifyDataLoadFinished();
                break;
        }
    }

    /**
     * The status switches to LOADING first, so the indicator shows while updateData runs.
     */
    @Override
    public void onRetry() {
        updateStatus(Status.LOADING);
        updateData();
    }

    /**
     * Empty hooks; subclasses override them to fetch or cancel data.
     */
    public void updateData(){

    }

    public void cancelUpdateData(){

    }

    /**
     * Changes only the content layout; the root and the loading indicator are left as they are.
     */
    private void setVisibility(int visibility) {
        if(mContentLayout != null){
            mContentLayout.setVisibility(visibility);
        }
    }

    public OnVisibilityChangedListener getOnVisibilityChangedListener() {
        return mOnVisibilityChangedListener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        mOnVisibilityChangedListener = onVisibilityChangedListener;
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visibility);
    }

    public OnDataLoadListener getOnDataLoadListener() {
        return mOnDataLoadListener;
    }

    public void setOnDataLoadListener(OnDataLoadListener onDataLoadListener) {
        mOnDataLoadListener = onDataLoadListener;
    }

    public interface OnDataLoadListener {
        void onDataLoadFinished(LaunchPadBaseView object);
    }

    private void notifyDataLoadFinished() {
        if (mOnDataLoadListener != null) {
            mOnDataLoadListener.onDataLoadFinished(this);
        }
    }


    public boolean isHiddenInitial() {
        return mHiddenInitial;
    }


    /**
     * Replaces the transparent or white content background that the constructor set.
     */
    public void setContentBackgroundColor(@ColorInt int color){
        if(mContentLayout != null){
            mContentLayout.setBackgroundColor(color);
        }
    }
    public void setContentBackgroundDrawable(Drawable drawable){
        if(mContentLayout != null){
            mContentLayout.setBackgroundDrawable(drawable);
        }
    }
}
