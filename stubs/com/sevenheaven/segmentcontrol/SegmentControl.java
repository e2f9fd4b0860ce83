package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for SegmentControl (com.sevenheaven.segmentcontrol): a row of segments, one selected; a tap
 * selects its segment and tells the listener (SegmentControl.a) its index. The segment texts come from
 * the layout attribute texts, "|"-separated (e.g. app:texts="Day|Month"), a string or a string resource.
 */
public class SegmentControl extends LinearLayout {
    public interface a {
        void onSegmentControlClick(int index);
    }

    private static final int SELECTED_COLOR = 0xFF0099CC;

    private a listener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String texts = null;
        // Reads only the texts attribute and ignores any other layout attribute, so the selected
        // colour is the fixed SELECTED_COLOR.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("texts".equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                texts = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
            }
        }
        if (texts != null) {
            for (String text : texts.split("\\|")) {
                TextView segment = new TextView(context);
                segment.setText(text);
                segment.setGravity(Gravity.CENTER);
                segment.setPadding(0, 12, 0, 12);
                segment.setOnClickListener(v -> {
                    int index = indexOfChild(v);
                    setSelectedIndex(index);
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                });
                addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            GradientDrawable background = new GradientDrawable();
            background.setStroke(2, SELECTED_COLOR);
            background.setColor(i == index ? SELECTED_COLOR : Color.TRANSPARENT);
            segment.setBackground(background);
            segment.setTextColor(i == index ? Color.WHITE : SELECTED_COLOR);
        }
    }

    public void setOnSegmentControlClickListener(a listener) {
        this.listener = listener;
    }
}
