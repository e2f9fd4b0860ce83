/*
 * Calendar day decorator that applies only to the day in selectDay. shouldDecorate matches year,
 * month and day of month, then decorate replaces that day's text with drawn bitmaps. It hides the
 * calendar's own digit with a transparent span and installs a state list: checked and pressed show
 * a filled circle with white text, and the default shows the digit alone, coloured by isToday and
 * isUnEnable. decorate computes those flags and mDay before generateSelector runs, because
 * building the drawables reads them.
 */
package com.taltevo.android.oa.meeting.decorators;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * 设置默认状态日期背景
 */
public class MeetingDefualtDecorator implements DayViewDecorator {

    public static final String TAG = "MeetingDefualtDecorator";

    private Context context;
    //限定范围
    private Calendar mMinCalendar;
    private Calendar mMaxCalendar;
    private Calendar mCalendar;

    //格子宽度
    private static int mWidth = StaticUtils.dpToPixel(40);
    //格子高度
    private static int mHeight = StaticUtils.dpToPixel(39);
    //圆半径
    private static float radius = StaticUtils.dpToPixel(37) / 2;
    //日期是否为今天
    private boolean isToday;
    //日期是否超出可选范围
    private boolean isUnEnable;
    /**
     * Digit drawn in the cell. decorate first sets it from the max calendar, then overwrites it
     * with the selected day of month.
     */
    private String mDay;

    /**
     * create
     *
     * @param context Context
     * @param min     min
     * @param max     max
     * @param selectDay   选中日期
     */
    public MeetingDefualtDecorator(Context context, Calendar min, Calendar max, Calendar selectDay) {
        this.context = context;
        this.mMinCalendar = min;
        this.mMaxCalendar = max;
        this.mCalendar = selectDay;
    }


    /**
     * 设置view宽高
     */
    public void setWidth(int mWidth) {
        // mWidth and mHeight are static, so this changes the cell size for every instance, and the
        // radius stays fixed.
        this.mWidth = mWidth;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    /**
     * 是否装饰
     *
     * @param day day
     * @return true 是，反之不是
     */
    @Override
    public boolean shouldDecorate(CalendarDay day) {

        // Matches only the one selected date; without a selection or a day, nothing is decorated.
        if (null != mCalendar && null != day) {
            return mCalendar.get(Calendar.YEAR) == day.getYear() && mCalendar.get(Calendar.MONTH) == day.getMonth() && mCalendar.get(Calendar.DAY_OF_MONTH) == day.getDay();
        }

        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        Log.d(TAG, "decorate: ");

        Calendar calendar = Calendar.getInstance();
        int centerYear = calendar.get(Calendar.YEAR);//当前年
        int centerMonth = calendar.get(Calendar.MONTH);//当前月
        int centerDay = calendar.get(Calendar.DAY_OF_MONTH);//当前日

        int year = mCalendar.get(Calendar.YEAR);//选中年
        int month = mCalendar.get(Calendar.MONTH);//选中月
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);//选中日

        // enableMax holds the lower bound's instant and enableMin the upper bound's, and the check
        // below uses them in that sense.
        long enableMax = mMinCalendar.getTimeInMillis();
        long enableMin = mMaxCalendar.getTimeInMillis();

        mDay = "" + mMaxCalendar.get(Calendar.DAY_OF_MONTH);

        if (mCalendar != null) {
            isToday = (year == centerYear && month == centerMonth && day == centerDay);
            // Out of range when the selection is after the max instant without sharing its day of
            // month, or before the min instant without sharing its day of month. For example, with
            // min at day 5 10:00 and the selection at day 5 08:00, the selection is earlier but
            // has the same day number, so it counts as enabled.
            isUnEnable = !(mCalendar.getTimeInMillis() <= enableMin || mMaxCalendar.get(Calendar.DAY_OF_MONTH) == day) || !(mCalendar.getTimeInMillis() >= enableMax || mMinCalendar.get(Calendar.DAY_OF_MONTH) == day);

            mDay = day + "";
        }

        // The transparent span hides the calendar's own digit so only the one drawn into the
        // bitmap shows.
        view.addSpan(new ForegroundColorSpan(Color.TRANSPARENT));
        //设置选中的背景

        view.setSelectionDrawable(generateSelector());
    }

    /**
     * 绘制中心点文字
     *
     * @param canvas Canvas
     */
    private void drawCenterDay(Canvas canvas, int color) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

        // 14sp is converted to pixels with the current display scale, then truncated to int.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        float v = textPaint.measureText(mDay);
        // x that centres the measured text horizontally; for example, a 120 px cell and 30 px of
        // text start at 45.
        float v1 = (mWidth - v) / 2;

        // The baseline sits a third of the text size below the circle's centre, which roughly
        // centres the digit vertically on the circle.
        canvas.drawText(mDay, v1, radius + textSize / 3, textPaint);
    }

    /**
     * 绘制选中圆形背景
     *
     * @param canvas Canvas
     */
    private void drawSelectedCircle(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.sdk_color_114));

        // The centre sits at half the width and one radius down, so the circle's top touches the
        // bitmap's top edge.
        canvas.drawCircle(mWidth / 2, radius, radius, paint);
    }

    /**
     * 生成选中/默认状态的背景
     *
     * @return Drawable
     */
    private Drawable generateSelector() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A zero exit fade switches at once between the circle and the plain digit.
        stateListDrawable.setExitFadeDuration(0);
        Drawable check = generateSelectedDrawable();

        Drawable normal = generateNormalDrawable();
        // StateListDrawable uses the first matching entry, so the empty state set must come last
        // or it would match every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, check);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, check);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    private Drawable generateSelectedDrawable() {
        // Sized from the static cell dimensions, so a later setWidth or setHeight affects only
        // drawables built after it.
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        drawSelectedCircle(canvas);

        int selectedColor = context.getResources().getColor(R.color.sdk_color_white);
        drawCenterDay(canvas, selectedColor);

        return new BitmapDrawable(bitmap);
    }

    private Drawable generateNormalDrawable() {

        // Holds resource ids until resolved below; today takes precedence over out of range, and
        // otherwise the colour is 008.
        int color = R.color.sdk_color_008;

        if (isToday) {
            color = R.color.sdk_color_114;
        } else if (isUnEnable) {
            color = R.color.sdk_color_106;
        }

        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawCenterDay(canvas, context.getResources().getColor(color));
        return new BitmapDrawable(bitmap);
    }
}
