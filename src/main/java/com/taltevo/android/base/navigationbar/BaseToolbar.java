/*
 * Inflates the base_toolbar layout once and keeps its Toolbar and divider, so every setter works
 * only after getView has run. Navigation clicks go to the OnToolbarClickListener when one is set,
 * and otherwise to the activity's back handling; title clicks reach only a set listener. Inside a
 * BaseFragmentActivity, a bar a screen adds to its own layout becomes the support action bar,
 * which makes the activity drop its BaseActionBar. setType, setCustomView and setTitleEllipsize
 * restyle the inflated Toolbar directly.
 */
package com.taltevo.android.base.navigationbar;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.TintUtils;

/**
 * The app's title bar: a toolbar with a back arrow, a title and subtitle (or a custom view in
 * their place) and a divider line below. A screen puts one into its own layout with
 * getView(parent); BaseFragmentActivity puts one above every screen (BaseActionBar).
 */
public class BaseToolbar {

    public interface OnToolbarClickListener {
        void onBackClick();

        void onTitleClick(String title);
    }

    /**
     * Dark title and arrow on the bar's color.
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * A see-through bar with a white title and arrow, over a picture.
     */
    public static final int TYPE_TRANSPARENT = 1;

    protected final Activity mActivity;
    private View mView;
    private Toolbar mToolbar;
    private View mDivider;
    /**
     * The view shown in place of the title; there is at most one at a time.
     */
    private View mCustomView;
    private OnToolbarClickListener mOnToolbarClickListener;

    public BaseToolbar(Activity activity) {
        mActivity = activity;
    }

    /**
     * Puts the bar into the parent (at the top of it when parent is given) and gives its view.
     */
    public View getView(ViewGroup parent) {
        // Inflates only on the first call. Later calls return the same view and ignore parent, so
        // the bar is never added twice.
        if (mView == null) {
            // attachToRoot is false: parent only supplies layout params, and the view is added
            // below at index 0.
            mView = LayoutInflater.from(mActivity).inflate(R.layout.base_toolbar, parent, false);
            mToolbar = mView.findViewById(R.id.base_toolbar);
            mDivider = mView.findViewById(R.id.base_toolbar_divider);
            // a bar the screen puts into its own layout is its action bar, in place of the app's title bar;
            // titled first, it keeps the titles the screen sets on it
            if (parent != null && mActivity instanceof BaseFragmentActivity && ((BaseFragmentActivity) mActivity).getBaseActionBar() != this) {
                // This branch is skipped for the app's own bar, because BaseFragmentActivity
                // stores that bar before calling getView and installs it itself. Installing
                // another toolbar makes the activity hide its bar.
                mToolbar.setTitle(mActivity.getTitle());
                ((BaseFragmentActivity) mActivity).setSupportActionBar(mToolbar);
            }
            mToolbar.setNavigationOnClickListener(v -> {
                if (mOnToolbarClickListener != null) {
                    mOnToolbarClickListener.onBackClick();
                } else {
                    // With no listener, the arrow behaves like the back key.
                    mActivity.onBackPressed();
                }
            });
            mToolbar.setOnClickListener(v -> {
                if (mOnToolbarClickListener != null) {
                    // A null title is passed on as the empty string.
                    mOnToolbarClickListener.onTitleClick(mToolbar.getTitle() == null ? "" : mToolbar.getTitle().toString());
                }
            });
            if (parent != null) {
                // Index 0 puts the bar above the parent's existing children.
                parent.addView(mView, 0);
            }
        }
        return mView;
    }

    /**
     * Null until getView has run.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    public void setSubtitle(String subtitle) {
        mToolbar.setSubtitle(subtitle);
    }

    public void setSubtitleTextColor(int color) {
        mToolbar.setSubtitleTextColor(color);
    }

    /**
     * How long titles are cut: at the start, middle or end.
     */
    public void setTitleEllipsize(TextUtils.TruncateAt where) {
        // The Toolbar's title view is found by its text. A subtitle whose text equals the title is
        // changed too.
        CharSequence title = mToolbar.getTitle();
        for (int i = 0; i < mToolbar.getChildCount(); i++) {
            View child = mToolbar.getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), title)) {
                ((TextView) child).setEllipsize(where);
            }
        }
    }

    /**
     * TYPE_DEFAULT or TYPE_TRANSPARENT.
     */
    public void setType(int type) {
        // TYPE_TRANSPARENT gives white text and arrow on a clear background; any other value gets
        // the default colours.
        int color = type == TYPE_TRANSPARENT ? Color.WHITE : ContextCompat.getColor(mActivity, R.color.base_toolbar_text);
        mToolbar.setBackgroundColor(type == TYPE_TRANSPARENT ? Color.TRANSPARENT : ContextCompat.getColor(mActivity, R.color.base_toolbar_background));
        mToolbar.setTitleTextColor(color);
        // Redraws the arrow tinted with the same colour, replacing any icon that setBackArrowType
        // set.
        mToolbar.setNavigationIcon(TintUtils.tintDrawable(ContextCompat.getDrawable(mActivity, R.drawable.base_toolbar_back), color));
    }

    public void setShowDivide(boolean show) {
        mDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setBackgroundColor(int color) {
        mToolbar.setBackgroundColor(color);
    }

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        mOnToolbarClickListener = listener;
    }

    /**
     * Shows the view (a search box, say) in place of the title.
     */
    public void setCustomView(View view) {
        // An earlier custom view is removed first, so only one is ever shown.
        removeCustomView();
        mCustomView = view;
        // The title is cleared so it does not show beside the view; BaseActionBar's
        // removeCustomView puts the activity's title back.
        mToolbar.setTitle(null);
        mToolbar.addView(view, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void removeCustomView() {
        if (mCustomView != null) {
            mToolbar.removeView(mCustomView);
            mCustomView = null;
        }
    }
}
