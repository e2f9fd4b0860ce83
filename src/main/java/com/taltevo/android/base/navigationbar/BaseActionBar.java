/*
 * Adds to the app's title bar access to the host's support action bar, a title restored from the
 * activity when a custom view goes, and a back or close icon tinted with the bar's text colour.
 */
package com.taltevo.android.base.navigationbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.utils.TintUtils;

/**
 * The title bar BaseFragmentActivity puts above a screen: the screen's support action bar.
 */
public class BaseActionBar extends BaseToolbar {
    public static final int BACK_ARROW_TYPE_BACK = 0;
    public static final int BACK_ARROW_TYPE_CLOSE = 1;

    public BaseActionBar(AppCompatActivity activity) {
        super(activity);
    }

    public ActionBar getActionBar() {
        // The cast holds because the constructor accepts only an AppCompatActivity.
        return ((AppCompatActivity) mActivity).getSupportActionBar();
    }

    /**
     * The title shown again in place of the custom view.
     */
    @Override
    public void removeCustomView() {
        super.removeCustomView();
        getToolbar().setTitle(mActivity.getTitle());
    }

    /**
     * BACK_ARROW_TYPE_BACK (an arrow) or BACK_ARROW_TYPE_CLOSE (a cross).
     */
    public void setBackArrowType(int type) {
        // Any value other than BACK_ARROW_TYPE_CLOSE, for example 2, gets the back arrow.
        int icon = type == BACK_ARROW_TYPE_CLOSE ? R.drawable.base_toolbar_close : R.drawable.base_toolbar_back;
        getToolbar().setNavigationIcon(TintUtils.tintDrawable(ContextCompat.getDrawable(mActivity, icon),
                ContextCompat.getColor(mActivity, R.color.base_toolbar_text)));
    }
}
