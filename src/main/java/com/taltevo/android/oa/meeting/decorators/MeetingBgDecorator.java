/*
 * Gives every calendar day a selection background that shows a filled circle while the day is
 * checked or pressed, and stays transparent otherwise. Each call to decorate paints the circle
 * into a new bitmap, using the width from setWidth and the fixed height and radius.
 */
package com.taltevo.android.oa.meeting.decorators;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * The background of every day: a filled circle centred at the top of the cell when the day is
 * selected, nothing otherwise.
 */
public class MeetingBgDecorator implements DayViewDecorator {

    private final Context context;
    /**
     * Set through setWidth and read only when decorate builds the bitmap, so a new width affects
     * only days decorated after the change.
     */
    private int mWidth = StaticUtils.dpToPixel(40);
    private final int mHeight = StaticUtils.dpToPixel(39);
    private final float radius = StaticUtils.dpToPixel(37) / 2f;

    public MeetingBgDecorator(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Every day gets the same state list, so the checked or pressed state alone decides
        // whether the circle shows.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        StateListDrawable drawable = new StateListDrawable();
        // There is no fade when a day leaves the checked state, so the old circle disappears at
        // once.
        drawable.setExitFadeDuration(0);
        Drawable selected = generateSelectedDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        // StateListDrawable uses the first state set that matches, and the empty set matches
        // anything, so it must stay after the checked and pressed entries.
        drawable.addState(new int[]{}, new ColorDrawable(0));
        view.setSelectionDrawable(drawable);
    }

    private Drawable generateSelectedDrawable() {
        // createBitmap rejects a width of 0 or less, so the width is raised to at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mWidth), mHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.sdk_color_114));
        // The centre sits one radius below the top edge, so the circle touches the top of the
        // bitmap; a width smaller than the diameter cuts off its sides.
        canvas.drawCircle(mWidth / 2f, radius, radius, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
