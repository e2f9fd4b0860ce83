/*
 * Caps the height this layout is offered at between a third and seven eighths of the display
 * height, which is read once at construction. onMeasure rewrites the incoming height spec before
 * passing it on to the normal LinearLayout measuring.
 */
package com.taltevo.android.oa.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taltevo.android.utils.DensityUtils;

public class MeetingRoomNoticeLinearLayout extends LinearLayout{
    private int displayHeight;

    public MeetingRoomNoticeLinearLayout(Context context) {
        super(context);
        initData();
    }

    public MeetingRoomNoticeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public MeetingRoomNoticeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        displayHeight = DensityUtils.displayHeight(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = getMyHeightMeasureSpec(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getMyHeightMeasureSpec(int heightMeasureSpec) {
        try {
            double specSize = MeasureSpec.getSize(heightMeasureSpec);
            // With a display height of 2000, a parent size of 500 becomes AT_MOST 660 and 1900
            // becomes AT_MOST 1750, while 1000 passes through with its mode unchanged. The lower
            // branch uses AT_MOST, so children can still come out shorter than 660.
            double minSize = displayHeight * 0.33;
            if (specSize < minSize) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (displayHeight * 0.33), MeasureSpec.AT_MOST);
            } else if (specSize > displayHeight * 0.875) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (displayHeight * 0.875), MeasureSpec.AT_MOST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heightMeasureSpec;
    }
}
