/*
 * Shows a full-width popup with a single-selection month calendar, a title that names the shown
 * month, and a "today" shortcut, and reports the user's choice through two callback interfaces.
 * Construction runs initView, initListener and initData in that order: views are inflated and
 * decorated, click and calendar listeners are attached, then the range, shown page and selection
 * are applied. Each public setter re-runs initData so the calendar reflects the new bound. Picking
 * a new day, tapping the shortcut, the title or the background closes the popup; the dismiss
 * callback then receives the shown page and the current selection.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.decorators.MeetingBgDecorator;
import com.taltevo.android.oa.meeting.decorators.MeetingSelectedDecorator;
import com.taltevo.android.oa.meeting.decorators.MeetingTodayDecorator;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.Date;

public class OAMeetingRoomDatePopupWindow {

    /**
     * Used only to build the background decorator; views and resources come from the parent.
     */
    private Activity activity;
    private TextView mTvOAMeetingRoomDateTitle;
    private TextView mTvOAMeetingRoomToday;
    private MaterialCalendarView mMcvOAMeetingRoomMonthly;
    private PopupWindow mOAMeetingPopupWindow;
    private View mRoot;

    private View parent;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    //当前显示的时间
    private Calendar crtCaLendar;
    //选择的日期
    private Calendar sltCalendar;
    /**
     * Shared by every selection path: each one sets its date and calls invalidateDecorators so the
     * highlight redraws.
     */
    private MeetingSelectedDecorator decorator = new MeetingSelectedDecorator();
    private OnDateSelectListener mOnDateSelectListener;
    private OnDismissListener mOnDismissListener;

    /**
     * Range starts at DateHelper's current calendar; the shown page and the selection start as the
     * same Calendar object.
     */
    public OAMeetingRoomDatePopupWindow(Activity activity, ViewGroup parent, Calendar crtCaLendar) {
        this.activity = activity;
        this.parent = parent;
        this.minCalendar = DateHelper.getCurrentCalendar();
        this.maxCalendar = DateHelper.getMaximumCalendar();
        this.crtCaLendar = crtCaLendar;
        this.sltCalendar = crtCaLendar;
        initialize();
    }

    public OAMeetingRoomDatePopupWindow(Activity activity, ViewGroup parent, Calendar minCalendar, Calendar maxCalendar, Calendar crtCaLendar, Calendar sltCalendar) {
        this.activity = activity;
        this.parent = parent;
        this.minCalendar = minCalendar;
        this.maxCalendar = maxCalendar;
        this.crtCaLendar = crtCaLendar;
        this.sltCalendar = sltCalendar;
        initialize();
    }

    /**
     * Each setter re-applies range, page, selection, title and arrow through initData, which does
     * nothing while min, max or current is still null.
     */
    public void setMinCalendar(Calendar minCalendar) {
        this.minCalendar = minCalendar;
        initData();
    }

    public void setMaxCalendar(Calendar maxCalendar) {
        this.maxCalendar = maxCalendar;
        initData();
    }

    public void setCurrentCalendar(Calendar crtCaLendar) {
        this.crtCaLendar = crtCaLendar;
        initData();
    }

    public void setSelectedCalendar(Calendar sltCalendar) {
        this.sltCalendar = sltCalendar;
        initData();
    }

    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // Passing the parent with attachToRoot false lets the inflater give mRoot layout params
        // from the parent, which refreshPopupWindowHeight later edits.
        mRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oa_meeting_room_date, (ViewGroup) parent, false);
        mOAMeetingPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so outside touches and the back key can close the popup.
        mOAMeetingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mOAMeetingPopupWindow.setOutsideTouchable(true);
        mOAMeetingPopupWindow.setTouchable(true);
        mOAMeetingPopupWindow.setFocusable(true);
        mOAMeetingPopupWindow.setAnimationStyle(0);

        mTvOAMeetingRoomDateTitle = mRoot.findViewById(R.id.tv_oa_meeting_room_date_title);
        mTvOAMeetingRoomToday = mRoot.findViewById(R.id.tv_oa_meeting_room_today);
        mMcvOAMeetingRoomMonthly = mRoot.findViewById(R.id.mcv_oa_meeting_room_monthly);
        // mTabBackground must be found here because initListener attaches a click listener to it
        // right after.
        mTabBackground = mRoot.findViewById(R.id.fl_tab_background);

        mMcvOAMeetingRoomMonthly.setTopbarVisible(false);
        mMcvOAMeetingRoomMonthly.setTileHeight(StaticUtils.dpToPixel(40));
        mMcvOAMeetingRoomMonthly.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // Week mode is committed first; initData later commits month mode, so week mode stays only
        // if checkNull stops initData.
        mMcvOAMeetingRoomMonthly.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .setMinimumDate(minCalendar)
                .setMaximumDate(maxCalendar)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .commit();
        //显示超出范围的日期，但不能点击
        mMcvOAMeetingRoomMonthly.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);
        MeetingTodayDecorator todayDecorator = new MeetingTodayDecorator();
        // The selection decorator goes last among the three added together.
        mMcvOAMeetingRoomMonthly.addDecorators(meetingBgDecorator(), todayDecorator, decorator);
    }

    /**
     * The day is selected in the widget, copied into the decorator as a Date, then the shortcut's
     * visibility is updated for it.
     */
    private void updateSelectedDate(Calendar calendar) {
        mMcvOAMeetingRoomMonthly.setSelectedDate(calendar);
        decorator.setDate(new Date(calendar.getTimeInMillis()));
        mMcvOAMeetingRoomMonthly.invalidateDecorators();

        updateTodayUI(calendar);
    }

    /**
     * INVISIBLE rather than GONE keeps the shortcut's space, so the layout does not shift when the
     * selection is today.
     */
    private void updateTodayUI(Calendar calendar) {
        boolean isToday = DateHelper.isSampleday(System.currentTimeMillis(), calendar.getTimeInMillis());
        mTvOAMeetingRoomToday.setVisibility(isToday ? View.INVISIBLE : View.VISIBLE);
    }

    private MeetingBgDecorator meetingBgDecorator() {
        //每个日期格的宽度：屏幕宽度去掉左右边距后七等分
        int width = (StaticUtils.getDisplayWidth() - StaticUtils.dpToPixel(9) * 2) / 7;
        MeetingBgDecorator bgDecorator = new MeetingBgDecorator(activity);
        bgDecorator.setWidth(width);
        return bgDecorator;
    }

    private MildClickListener listener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Title and background clicks only flip the arrow and close; they report no selection.
            if (v.getId() == R.id.tv_oa_meeting_room_date_title || v.getId() == R.id.fl_tab_background) {
                updateArrow(false);
                dismiss();
            } else if (v.getId() == R.id.tv_oa_meeting_room_today) {
                // The shortcut selects minCalendar, which the short constructor sets from
                // DateHelper's current calendar, and scrolls the page to it. No date-select
                // callback is sent here; the dismiss callback reports the new selection.
                OAMeetingRoomDatePopupWindow.this.updateSelectedDate(minCalendar);
                mMcvOAMeetingRoomMonthly.setCurrentDate(minCalendar);
                decorator.setDate(new Date(minCalendar.getTimeInMillis()));
                mMcvOAMeetingRoomMonthly.invalidateDecorators();
                dismiss();
            }
        }
    };

    private FrameLayout mTabBackground;

    private void initListener() {
        mTvOAMeetingRoomDateTitle.setOnClickListener(listener);
        mTvOAMeetingRoomToday.setOnClickListener(listener);
        mTabBackground.setOnClickListener(listener);
        // The title updates as the user pages through months, and only when the formatted month
        // text differs from what is shown.
        mMcvOAMeetingRoomMonthly.setOnMonthChangedListener((widget, date) -> {
            if(date != null && date.getDate() != null) {
                String strByDate = DateHelper.getStrByDate(date.getDate());
                String temp = mTvOAMeetingRoomDateTitle.getText().toString().trim();
                if (TextUtils.isEmpty(temp) || !strByDate.equals(temp)) {
                    mTvOAMeetingRoomDateTitle.setText(strByDate);
                }
            }
        });

        // Any tapped day is highlighted, but callbacks and closing happen only when
        // Calendar.equals reports a change from the stored selection. Tapping the day already
        // stored leaves the popup open.
        mMcvOAMeetingRoomMonthly.setOnDateChangedListener((widget, date, selected) -> {
            decorator.setDate(date.getDate());
            mMcvOAMeetingRoomMonthly.invalidateDecorators();
            Calendar calendar = date.getCalendar();
            //时间改变时，刷新ui并关闭popupWindow
            if (sltCalendar == null || !sltCalendar.equals(calendar)) {
                // sltCalendar is updated before the callback and dismiss, so the dismiss callback
                // and later initData calls see the new value.
                sltCalendar = calendar;
                updateTodayUI(sltCalendar);
                if (mOnDateSelectListener != null) {
                    mOnDateSelectListener.onDateSelected(sltCalendar);
                }
                dismiss();
            }
        });

        mOAMeetingPopupWindow.setOnDismissListener(() -> {
            // Pending requests tagged with this object's toString are cancelled before any
            // callback runs.
            RestRequestManager.cancelAll(OAMeetingRoomDatePopupWindow.this.toString());
            if (mOnDismissListener != null) {
                //当前定位日期，当前页面选择的日期
                Calendar currCaLendar = mMcvOAMeetingRoomMonthly.getCurrentDate().getCalendar();
                Calendar selCaLendar = mMcvOAMeetingRoomMonthly.getSelectedDate().getCalendar();
                mOnDismissListener.onDismiss(currCaLendar, selCaLendar);
            }
        });
    }

    /**
     * Commits month mode with the current bounds, moves to the shown page, applies the selection
     * and sets the title from crtCaLendar.
     */
    private void initData() {
        if (checkNull()) {
            return;
        }
        mMcvOAMeetingRoomMonthly.state().edit()
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .setMinimumDate(minCalendar)
                .setMaximumDate(maxCalendar)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .commit();
        mMcvOAMeetingRoomMonthly.setCurrentDate(crtCaLendar);
        updateSelectedDate(sltCalendar);
        mTvOAMeetingRoomDateTitle.setText(DateHelper.getStrByDate(crtCaLendar.getTime()));
        updateArrow(true);
    }

    private boolean checkNull() {
        return minCalendar == null || maxCalendar == null || crtCaLendar == null;
    }

    /**
     * Does nothing while already showing. The height runs from the anchor's bottom edge to the
     * bottom of the display.
     */
    public void showAsDropDown(View anchor) {
        if (!mOAMeetingPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1] + anchor.getHeight();
            refreshPopupWindowHeight(y);

            mOAMeetingPopupWindow.showAsDropDown(anchor);
        }
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (!mOAMeetingPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            // yOff is added so the height matches where the offset dropdown will start.
            int y = location[1] + yOff + anchor.getHeight();
            refreshPopupWindowHeight(y);

            mOAMeetingPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    public void showAtLocation(View anchor, int gravity, int xOff, int yOff) {
        if (!mOAMeetingPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            // showAtLocation is measured from the anchor's top edge plus yOff, not from its
            // bottom.
            int y = location[1] + yOff;
            refreshPopupWindowHeight(y);

            mOAMeetingPopupWindow.showAtLocation(anchor, gravity, xOff, yOff);
        }
    }

    /**
     * For example, a 1920 px display and y = 300 give a 1620 px root and popup. Both the root's
     * layout params and the window height are set so they agree.
     */
    private void refreshPopupWindowHeight(int y) {
        int height = StaticUtils.getDisplayHeight() - y;

        ViewGroup.LayoutParams params = mRoot.getLayoutParams();
        params.height = height;
        mRoot.setLayoutParams(params);

        mOAMeetingPopupWindow.setHeight(height);
    }

    private void updateArrow(boolean isFolded) {
        // isFolded true picks the unfold icon, which initData uses; title and background clicks
        // pass false before dismissing.
        Drawable drawable = parent.getResources().getDrawable(isFolded ? R.drawable.ic_unfold_grey : R.drawable.ic_fold_grey);
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvOAMeetingRoomDateTitle.setCompoundDrawables(null, null, drawable, null);
        mTvOAMeetingRoomDateTitle.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
    }

    public boolean isShowing() {
        return mOAMeetingPopupWindow.isShowing();
    }

    /**
     * Closing by any path, including outside touches, runs the dismiss listener set in
     * initListener.
     */
    public void dismiss() {
        mOAMeetingPopupWindow.dismiss();
    }

    public interface OnDateSelectListener {
        /**
         * Gets the widget's Calendar for the newly chosen day; it is sent only when the choice
         * differs from the previous selection.
         */
        void onDateSelected(Calendar selected);
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        mOnDateSelectListener = onDateSelectListener;
    }

    public interface OnDismissListener {
        /**
         * crtCalendar is the page shown when the popup closed, and sltCalendar the day selected
         * then.
         */
        void onDismiss(Calendar crtCalendar, Calendar sltCalendar);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

}
