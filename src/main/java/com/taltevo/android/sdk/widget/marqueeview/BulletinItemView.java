/*
 * Builds one page of the marquee as a vertical stack of text rows, each made by createTextView, so
 * subclasses can restyle rows by overriding that one method. setConfig adds rowCount rows and sums
 * their measured heights into the page's own layout params, which means the page must already have
 * a parent when it is called. Rows past noticeCount are then hidden, and validCount reports how
 * many rows stay visible for the caller to fill.
 */
package com.taltevo.android.sdk.widget.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.sdk.widget.R;
import com.taltevo.android.utils.DensityUtils;

public class BulletinItemView extends LinearLayout {

    /**
     * Kept so that createTextView, including overrides in subclasses, can build rows with the same
     * context.
     */
    public Context context;

    private int rowCount = 1;
    private int noticeCount = 1;

    /**
     * Number of leading rows left visible; it starts at rowCount and is lowered by
     * hideFromPosition.
     */
    private int validCount;


    public BulletinItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     * Each call appends rowCount new rows and then fixes the page height, so a page is meant to be
     * configured once.
     */
    public void setConfig(int rowCount, int noticeCount) {
        this.rowCount = rowCount;
        this.noticeCount = noticeCount;
        int height = 0;
        for (int i = 0 ; i < rowCount ; i ++) {
            TextView textView = createTextView();
            textView.measure(0, 0);
            int topMarign = i == 0 ? 0 : DensityUtils.dp2px(context, 5);
            // Example: three rows each measuring 40px, with 5dp as 10px, give 40 + (40+10) +
            // (40+10) = 140px.
            height = height + textView.getMeasuredHeight() + topMarign;
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, topMarign, 0, 0);
            addView(textView, layoutParams);
        }

        validCount = rowCount;

        // getLayoutParams() is null until the view is added to a parent, so MarqueeView adds the
        // page before calling setConfig.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);

        // With rowCount 3 and noticeCount 2, the third row becomes GONE and validCount drops to 2.
        if (rowCount > noticeCount) {
            hideFromPosition(noticeCount);
        }
    }


    /**
     * Hides every row from position up to rowCount and makes position the new visible count,
     * whatever it was before.
     */
    public void hideFromPosition(int position) {
        for (int i = position ; i < rowCount ; i ++) {
            View child = getChildAt(i);
            if (child != null) {
                child.setVisibility(GONE);
            }
        }
        validCount = position;
    }

    /**
     * Applies to all rows, hidden ones included; missing children are skipped.
     */
    public void setMaxLines(int maxLines) {
        for (int i = 0 ; i < rowCount ; i ++) {
            TextView child = (TextView) getChildAt(i);
            if (child != null) {
                child.setMaxLines(maxLines);
            }
        }
    }

    public int getValidCount() {
        return validCount;
    }

    /**
     * Rows are multi-line, ellipsized at the end, 13sp with 1.2 line spacing, and padded for the
     * leading dot that MarqueeView sets as a compound drawable.
     */
    public TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_104));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(false);
        textView.setLineSpacing(0.0f, 1.2f);
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 5));
        textView.setGravity(Gravity.CENTER_VERTICAL);

        return textView;
    }
}
