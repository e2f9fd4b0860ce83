/*
 * Shows at most one tip popup at a time and records in LocalPreferences when the guide is
 * finished. getInstance hands out one shared manager that holds the application context. addView
 * defers its work to the view's message queue, and checkShow reads the stored flag. Dismissing any
 * tip saves that flag, so once the first tip closes, no later tip appears for any item.
 */
package com.taltevo.android.vendor.modual.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * The first-use guide of the launchpad: a tip shown at an item (above it for positions 1 and 2,
 * below for 3 and 4) until the user taps it; once done it does not show again.
 */
public class GuideIndicateManager {
    private static final String KEY_GUIDE_SHOWN = "pref_key_launchpad_guide_shown";

    @SuppressLint("StaticFieldLeak")
    private static GuideIndicateManager sInstance;

    /**
     * The application context rather than the caller's, so the static instance does not keep an
     * activity alive.
     */
    private final Context mContext;
    /**
     * The popup now on screen, or null; while it is set, every further addView returns without
     * showing anything.
     */
    private PopupWindow mShowing;

    private GuideIndicateManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first callers cannot create two instances; the context passed on
     * later calls is ignored.
     */
    public static synchronized GuideIndicateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GuideIndicateManager(context);
        }
        return sInstance;
    }

    /**
     * Whether the guide is still to be shown.
     */
    public boolean checkShow(Context context) {
        return !LocalPreferences.getBoolean(context, KEY_GUIDE_SHOWN, false);
    }

    /**
     * Shows the tip at the view once it is laid out; one tip shows at a time. Without an image
     * (hasImage false) the tip shows under the view.
     */
    public void addView(final View view, int guideType, int order, boolean hasImage, final int indicatePosition, final String tips) {
        // Posting runs after the view is laid out, so getHeight is real; a detached view has no
        // window token and gets no tip.
        view.post(() -> {
            if (mShowing != null || view.getWindowToken() == null || !checkShow(mContext)) {
                return;
            }
            TextView tip = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.view_guide_indicate_tip, null);
            tip.setText(tips);
            final PopupWindow popupWindow = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tip.setOnClickListener(v -> popupWindow.dismiss());
            popupWindow.setOnDismissListener(() -> {
                mShowing = null;
                LocalPreferences.saveBoolean(mContext, KEY_GUIDE_SHOWN, true);
            });
            tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            boolean above = hasImage && (indicatePosition == 1 || indicatePosition == 2);
            // showAsDropDown places the tip under the view's bottom edge; moving it up by the
            // view's height plus the tip's height puts its bottom at the view's top, so a 120 px
            // view and a 60 px tip give -180.
            int yOffset = above ? -(view.getHeight() + tip.getMeasuredHeight()) : 0;
            mShowing = popupWindow;
            popupWindow.showAsDropDown(view, 0, yOffset);
        });
    }
}
