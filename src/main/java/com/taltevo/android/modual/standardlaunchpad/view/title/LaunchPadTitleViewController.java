/*
 * The constructor reads the title once from the group's instance config. getTitleView then builds
 * a new row on each call and keeps its two text views so the colour setters can reach them. Colour
 * setters called before getTitleView, or when there is no title, do nothing. The click listener is
 * read at tap time, so it can be set after the row is built.
 */
package com.taltevo.android.modual.standardlaunchpad.view.title;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.Map;

/**
 * The title row of a launchpad widget: the "title" of the group's instance config on the left and
 * a "more" link on the right that tells the listener. No title, no row. There is no footer.
 */
public class LaunchPadTitleViewController {
    private final String mTitle;
    private OnClickListener mOnClickListener;
    private TextView mTvTitle;
    private TextView mTvMore;

    public interface OnClickListener {
        void onViewMoreClicked();
    }

    public LaunchPadTitleViewController(ItemGroupDTO itemGroup) {
        Object title = null;
        // The title is null when the group is null, the instance config is not a Map, or the
        // "title" key is missing. A value that is not a string goes through toString, so 5 gives
        // "5".
        if (itemGroup != null && itemGroup.getInstanceConfig() instanceof Map) {
            title = ((Map<?, ?>) itemGroup.getInstanceConfig()).get("title");
        }
        mTitle = title == null ? null : title.toString();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public View getTitleView() {
        // When isNullString holds for the title, no row is built and both text views stay null.
        if (Utils.isNullString(mTitle)) {
            return null;
        }
        // Views are built with the application context rather than an activity.
        LinearLayout row = new LinearLayout(TaltevoApp.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(TaltevoApp.getContext(), 12);
        row.setPadding(padding, padding, padding, padding);
        mTvTitle = new TextView(TaltevoApp.getContext());
        mTvTitle.setText(mTitle);
        // Width 0 with weight 1 lets the title take all the space left of the more link.
        row.addView(mTvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTvMore = new TextView(TaltevoApp.getContext());
        mTvMore.setText(R.string.launchpad_more);
        mTvMore.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onViewMoreClicked();
            }
        });
        row.addView(mTvMore);
        return row;
    }

    public View getFooterView() {
        return null;
    }

    /**
     * Colours only the title of the row built most recently.
     */
    public void setTitleTextColor(int color) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(color);
        }
    }

    /**
     * Colours the more link of the latest row, since getFooterView builds nothing.
     */
    public void setFooterTextColor(int color) {
        if (mTvMore != null) {
            mTvMore.setTextColor(color);
        }
    }
}
