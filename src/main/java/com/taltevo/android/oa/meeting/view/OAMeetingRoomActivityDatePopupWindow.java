/*
 * Shows a month calendar in a popup for picking a meeting room date between a minimum and a
 * maximum date, and reports the result when it closes. Construction inflates the views, configures
 * the calendar and wires the listeners. initData then applies the range, the page to show and the
 * selected date, and each public setter reapplies that state. Tapping a different date records it
 * in sltCalendar and closes the popup. The today label jumps to minCalendar and closes it, and the
 * title or background closes it unchanged. On every dismissal, requests tagged with this object's
 * toString are cancelled and OnDismissListener receives the calendar's current page date and
 * selected date.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.content.res.Resources;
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

public class OAMeetingRoomActivityDatePopupWindow {

    private View parent;
    private Activity activity;
    private View mRoot;

    private TextView mTvOAMeetingRoomDateTitle, mTvOAMeetingRoomToday;
    private MaterialCalendarView mMcvOAMeetingRoomMonthly;
    private PopupWindow mOAMeetingPopupWindow;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    /**
     * crtCaLendar picks the month page shown and sltCalendar the highlighted day; the short
     * constructor uses the same Calendar for both.
     */
    private Calendar crtCaLendar;
    private Calendar sltCalendar;
    private FrameLayout mTabBackground;
    private OnDateSelectListener mOnDateSelectListener;
    private OnDismissListener mOnDismissListener;
    /**
     * Shared highlight decorator: each path that changes the selection sets its date and then
     * invalidates decorators so the tiles redraw.
     */
    private MeetingSelectedDecorator decorator = new MeetingSelectedDecorator();

    /**
     * minCalendar here comes from DateHelper.getCurrentCalendar(), which is also the date the
     * today label selects.
     */
    public OAMeetingRoomActivityDatePopupWindow(Activity activity, ViewGroup parent, Calendar currentCalendar) {
        this.activity = activity;
        this.parent = parent;
        this.minCalendar = DateHelper.getCurrentCalendar();
        this.maxCalendar = DateHelper.getMaximumCalendar();
        this.crtCaLendar = currentCalendar;
        this.sltCalendar = currentCalendar;
        initialize();
    }

    public OAMeetingRoomActivityDatePopupWindow(Activity activity, ViewGroup parent, Calendar minCalendar, Calendar maxCalendar, Calendar crtCaLendar, Calendar sltCalendar) {
        this.activity = activity;
        this.parent = parent;
        this.minCalendar = minCalendar;
        this.maxCalendar = maxCalendar;
        this.crtCaLendar = crtCaLendar;
        this.sltCalendar = sltCalendar;
        initialize();
    }

    /**
     * Each setter reruns initData, which changes nothing until minCalendar, maxCalendar and
     * crtCaLendar are all non-null.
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
        // Inflating against parent without attaching gives mRoot layout params that
        // refreshPopupWindowHeight edits.
        mRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oa_meeting_room_activity_date, (ViewGroup) parent, false);
        mOAMeetingPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mOAMeetingPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mOAMeetingPopupWindow.setOutsideTouchable(true);
        mOAMeetingPopupWindow.setTouchable(true);
        mOAMeetingPopupWindow.setFocusable(true);
        // Style 0 shows and hides the popup without an animation.
        mOAMeetingPopupWindow.setAnimationStyle(0);

        mTvOAMeetingRoomDateTitle = mRoot.findViewById(R.id.tv_oa_meeting_room_date_title);
        mTvOAMeetingRoomToday = (TextView) mRoot.findViewById(R.id.tv_oa_meeting_room_today);
        mMcvOAMeetingRoomMonthly = mRoot.findViewById(R.id.mcv_oa_meeting_room_monthly);
        mTabBackground = mRoot.findViewById(R.id.fl_tab_background);

        mMcvOAMeetingRoomMonthly.setTopbarVisible(false);
        mMcvOAMeetingRoomMonthly.setTileHeight(StaticUtils.dpToPixel(40));
        mMcvOAMeetingRoomMonthly.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // Week mode is only the starting state; initData switches to month mode once the three
        // required calendars are set.
        mMcvOAMeetingRoomMonthly.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .setMinimumDate(minCalendar)
                .setMaximumDate(maxCalendar)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .commit();
        // Dates outside the range are still drawn.
        mMcvOAMeetingRoomMonthly.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);
        MeetingTodayDecorator todayDecorator = new MeetingTodayDecorator();
        mMcvOAMeetingRoomMonthly.addDecorators(meetingBgDecorator(), todayDecorator, decorator);
    }

    /**
     * calendar must not be null; the selection, the highlight decorator and the today label are
     * all moved to it together.
     */
    private void updateSelectedDate(Calendar calendar) {
        mMcvOAMeetingRoomMonthly.setSelectedDate(calendar);
        decorator.setDate(new Date(calendar.getTimeInMillis()));
        mMcvOAMeetingRoomMonthly.invalidateDecorators();
        updateTodayUI(calendar);
    }

    private void updateTodayUI(Calendar calendar) {
        // Hidden when DateHelper.isSampleMonth holds for now and the given date; INVISIBLE keeps
        // its space so the layout does not shift.
        boolean sampleMonth = DateHelper.isSampleMonth(System.currentTimeMillis(), calendar.getTimeInMillis());
        mTvOAMeetingRoomToday.setVisibility(sampleMonth ? View.INVISIBLE : View.VISIBLE);
    }

    private MeetingBgDecorator meetingBgDecorator() {
        // Tile width is the display width less twice 9 dp, split over 7 days. On a 1080 px display
        // where 9 dp is 27 px, (1080 - 54) / 7 = 146 after integer division.
        int width = (StaticUtils.getDisplayWidth() - StaticUtils.dpToPixel(9) * 2) / 7;
        MeetingBgDecorator meetingBgDecorator = new MeetingBgDecorator(activity);
        meetingBgDecorator.setWidth(width);
        return meetingBgDecorator;
    }

    private void initListener() {
        mTvOAMeetingRoomDateTitle.setOnClickListener(listener);
        mTvOAMeetingRoomToday.setOnClickListener(listener);
        mTabBackground.setOnClickListener(listener);

        // Fires when the visible page changes. The title is rewritten only when its text differs,
        // and the today label is checked against the new page.
        mMcvOAMeetingRoomMonthly.setOnMonthChangedListener((widget, date) -> {
            if (date != null && date.getDate() != null) {
                String title = DateHelper.getStrByDate(date.getDate());
                String oldTitle = mTvOAMeetingRoomDateTitle.getText().toString().trim();
                if (TextUtils.isEmpty(oldTitle) || !title.equals(oldTitle)) {
                    mTvOAMeetingRoomDateTitle.setText(title);
                }
                updateTodayUI(date.getCalendar());
            }
        });

        // The highlight follows every tap, but sltCalendar changes and the popup closes only for a
        // date different from the stored one. Tapping the selected day again leaves the popup
        // open.
        mMcvOAMeetingRoomMonthly.setOnDateChangedListener((widget, date, selected) -> {
            decorator.setDate(date.getDate());
            mMcvOAMeetingRoomMonthly.invalidateDecorators();

            Calendar calendar = date.getCalendar();
            if (sltCalendar == null || !sltCalendar.equals(calendar)) {
                this.sltCalendar = calendar;
                updateTodayUI(sltCalendar);
                dismiss();
            }
        });

        mOAMeetingPopupWindow.setOnDismissListener(() -> {
            // Cancels requests tagged with this object's toString.
            RestRequestManager.cancelAll(OAMeetingRoomActivityDatePopupWindow.this.toString());
            if (mOnDismissListener != null) {
                // Values come from the widget, not from the fields, so they reflect the page and
                // day on screen at dismissal.
                Calendar currentCalendar = mMcvOAMeetingRoomMonthly.getCurrentDate().getCalendar();
                Calendar selectedCalendar = mMcvOAMeetingRoomMonthly.getSelectedDate().getCalendar();
                mOnDismissListener.onDismiss(currentCalendar, selectedCalendar);
            }
        });
    }

    private void initData() {
        // The range is committed before setCurrentDate and the selection, which then apply to the
        // month-mode calendar.
        if (minCalendar != null && maxCalendar != null && crtCaLendar != null) {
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
    }

    public void showAsDropDown(View anchor) {
        if (!mOAMeetingPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            // Height runs from the anchor's bottom edge to the display bottom: a 1920 px display
            // with an anchor at y 250 and 150 px tall gives 1520.
            refreshPopupWindowHeight(location[1] + anchor.getHeight());
            mOAMeetingPopupWindow.showAsDropDown(anchor);
        }
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!mOAMeetingPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            refreshPopupWindowHeight(location[1] + yoff + anchor.getHeight());
            mOAMeetingPopupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void showAtLocation(View anchor, int gravity, int xoff, int yoff) {
        if (!mOAMeetingPopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            // The anchor's top plus yoff, not its bottom, marks where the popup starts.
            refreshPopupWindowHeight(location[1] + yoff);
            mOAMeetingPopupWindow.showAtLocation(anchor, gravity, xoff, yoff);
        }
    }

    private void refreshPopupWindowHeight(int y) {
        View root = mRoot;

        int height = StaticUtils.getDisplayHeight() - y;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.height = height;
        root.setLayoutParams(layoutParams);
        mOAMeetingPopupWindow.setHeight(height);
    }

    private MildClickListener listener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Title and background taps fold the arrow and close without changing the selection.
            if (v.getId() == R.id.tv_oa_meeting_room_date_title || v.getId() == R.id.fl_tab_background) {
                updateArrow(false);
                dismiss();
            } else if (v.getId() == R.id.tv_oa_meeting_room_today) {
                // Selects minCalendar, moves the page to its month, points the highlight at it and
                // closes; the dismiss listener then reports it as selected.
                updateSelectedDate(minCalendar);
                mMcvOAMeetingRoomMonthly.setCurrentDate(minCalendar);
                decorator.setDate(new Date(minCalendar.getTimeInMillis()));
                mMcvOAMeetingRoomMonthly.invalidateDecorators();

                dismiss();
            }
        }
    };

    /**
     * true shows ic_unfold_grey and false shows ic_fold_grey; the padding keeps 5 dp between the
     * text and the arrow.
     */
    private void updateArrow(boolean up) {
        Resources resources = parent.getResources();
        Drawable drawable = resources.getDrawable(up ? R.drawable.ic_unfold_grey : R.drawable.ic_fold_grey);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvOAMeetingRoomDateTitle.setCompoundDrawables(null, null, drawable, null);
        mTvOAMeetingRoomDateTitle.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
    }

    public boolean isShowing() {
        return mOAMeetingPopupWindow.isShowing();
    }

    /**
     * Closing by this path also triggers the window's dismiss listener, so request cancellation
     * and the callback follow.
     */
    public void dismiss() {
        mOAMeetingPopupWindow.dismiss();
    }

    public void setOnDateSelectListener(OnDateSelectListener mOnDateSelectListener) {
        this.mOnDateSelectListener = mOnDateSelectListener;
    }

    public void setOnDismissListener(OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }

    public interface OnDateSelectListener {
        void onDateSelected(Calendar calendar);
    }

    public interface OnDismissListener {
        void onDismiss(Calendar currentCalendar, Calendar selectedCalendar);
    }
}
