/*
 * Builds and runs one attendance-approval form row that collects a start time, an end time and a
 * duration in days, and converts them to and from a JSON value whose class depends on the approval
 * type. getView inflates the layout once and wires the pickers, so every other method that touches
 * a view expects getView to have run first. The chosen start and end are kept in two Calendar
 * fields shared by the picker callbacks, the two calculator methods, getString and setText. Each
 * time a start or end is picked, the other end is checked and moved if needed. The duration text
 * is filtered on every change by formatDay and padded to three decimals when the field loses
 * focus.
 */
package com.taltevo.android.editor;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterpriseApproval.ComponentAskForLeaveValue;
import com.taltevo.rest.enterpriseApproval.ComponentBusinessTripValue;
import com.taltevo.rest.enterpriseApproval.ComponentGoOutValue;
import com.taltevo.rest.enterpriseApproval.ComponentOverTimeValue;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditAttendanceApproval extends EditView {
    /**
     * Used both to write the times into JSON in getString and to read them back in setText, so
     * changing it changes the stored format in both directions; the on-screen text uses a
     * separately built slash form.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static final long TIME_DAY = 24 * 3600;
    /**
     * Seconds in an hour; the calculators multiply it by 2 and by 1000 to get the two-hour gap in
     * milliseconds, 2 * 3600 * 1000 = 7,200,000.
     */
    private static final long TIME_HOUR = 3600;

    private LinearLayout mLlStartTime;
    private TextView mTvStartTimeTitle;
    private TextView mTvStartTimeIsImportant;
    private TextView mTvStartTimeContent;

    private LinearLayout mLlEndTime;
    private TextView mTvEndTimeTitle;
    private TextView mTvEndTimeIsImportant;
    private TextView mTvEndTimeContent;

    private LinearLayout mLlIntervalTime;
    private TextView mTvIntervalTimeTitle;
    private TextView mTvIntervalTimeIsImportant;
    private android.widget.EditText mEtIntervalDayContent;
    private TextView mTvIntervalTimeDay;

    private ViewGroup mView;
    private TextView mTvHint;

    /**
     * Snapshot of the moment this object was created; it seeds the dialogs' initial date and time
     * until the user has chosen a start or end.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Chosen start and end moments. They are null until picked or loaded by setText, and getString
     * writes an empty time string for a null one.
     */
    private Calendar startTimeCalendar;
    private Calendar endTimeCalendar;
    /**
     * A new date dialog is built on each row click, while each time dialog is built once and
     * reused. The time listener therefore reads the date dialog field when it fires and gets the
     * latest dialog.
     */
    private DatePickerDialog startDatePickerDialog = null;
    private TimePickerDialog startTimePickerDialog = null;
    private DatePickerDialog endDatePickerDialog = null;
    private TimePickerDialog endTimePickerDialog = null;

    private String tag;
    /**
     * Selects the titles, hints and JSON value class. Cases 1, 2 and 3 each have their own value
     * class; 4 differs only in title and, like any other number, uses the default value class.
     */
    private int aprovalType;
    /**
     * When false, checkValid accepts any content, including blanks.
     */
    private boolean isRequire;

    /**
     * Last hint visibility requested, kept so getView can apply it if setHintVisibility ran before
     * the views existed.
     */
    private boolean isShow = true;

    /**
     * Stores configuration only; no views exist until getView is called.
     */
    public EditAttendanceApproval(String tag, String title, int aprovalType, boolean isRequire) {
        super(title);
        this.tag = tag;
        this.aprovalType = aprovalType;
        this.isRequire = isRequire;
    }

    /**
     * Inflates and wires the row only on the first call and returns the same cached view after
     * that, so listeners are attached once even if the view is requested again.
     */
    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            // Inflated without attaching to parent; the caller adds the returned view.
            mView = (ViewGroup) inflater.inflate(R.layout.topic_editer_attendance_approval, parent, false);
            mLlStartTime = mView.findViewById(R.id.linear_start_time);
            mTvStartTimeTitle = mView.findViewById(R.id.tv_start_time_title);
            mTvStartTimeIsImportant = mView.findViewById(R.id.tv_start_time_is_important);
            mTvStartTimeContent = mView.findViewById(R.id.tv_start_time_content);
            mLlStartTime.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    mTvStartTimeContent.requestFocus();
                    // Hides any open soft keyboard before the date dialog appears; the null and
                    // isActive checks skip this when the input method service is missing or
                    // inactive.
                    InputMethodManager im=(InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null && im.isActive()) {
                        im.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // The date dialog opens on the previously chosen start, or on the
                    // creation-time snapshot when none has been chosen yet.
                    startDatePickerDialog = new DatePickerDialog(mTvStartTimeContent.getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Pins the picker to the chosen date, because onTimeSet reads the date
                            // back from this picker rather than from these arguments.
                            startDatePickerDialog.getDatePicker().init(year, monthOfYear, dayOfMonth, null);

                            // Built only once. Later clicks reuse it, and updateTime below keeps
                            // it showing the last chosen hour and minute.
                            if (startTimePickerDialog == null) {
                                startTimePickerDialog = new TimePickerDialog(mTvStartTimeContent.getContext(),
                                        new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        // Keeps the reused time dialog on the chosen time for its
                                        // next opening.
                                        startTimePickerDialog.updateTime(hourOfDay, minute);
                                        if (startTimeCalendar == null) {
                                            startTimeCalendar = Calendar.getInstance();
                                        }
                                        DatePicker datePicker = startDatePickerDialog.getDatePicker();
                                        // Only the date is set here. Hour and minute are set after
                                        // the text, so the full moment is in place before
                                        // calculatorEndTimeContent compares milliseconds.
                                        startTimeCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                                        int year = startTimeCalendar.get(Calendar.YEAR);
                                        int month = startTimeCalendar.get(Calendar.MONTH);
                                        int day = startTimeCalendar.get(Calendar.DAY_OF_MONTH);

                                        // Shown as year/MM/dd HH:mm with zero padding and a
                                        // 1-based month; for example, Calendar month index 0 is
                                        // shown as 01 and hour 9 as 09.
                                        mTvStartTimeContent.setText(year
                                                        + "/"
                                                        + formatTime(month + 1)
                                                        + "/"
                                                        + formatTime(day)
                                                        + " "
                                                        + formatTime(hourOfDay)
                                                        + ":"
                                                        + formatTime(minute));

                                        startTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        startTimeCalendar.set(Calendar.MINUTE, minute);
                                        // Must run after both hour and minute are set. It fills an
                                        // empty end, or pushes an end that is not later than the
                                        // start to two hours after it.
                                        calculatorEndTimeContent();
                                    }
                                }, (startTimeCalendar == null ? calendar : startTimeCalendar).get(Calendar.HOUR_OF_DAY),
                                        (startTimeCalendar == null ? calendar : startTimeCalendar).get(Calendar.MINUTE), true);
                            }
                            startTimePickerDialog.show();
                        }
                    }, (startTimeCalendar == null ? calendar : startTimeCalendar).get(Calendar.YEAR),
                            (startTimeCalendar == null ? calendar : startTimeCalendar).get(Calendar.MONTH),
                            (startTimeCalendar == null ? calendar : startTimeCalendar).get(Calendar.DATE));

                    startDatePickerDialog.show();
                }
            });
            mLlEndTime = mView.findViewById(R.id.linear_end_time);
            mTvEndTimeTitle = mView.findViewById(R.id.tv_end_time_title);
            mTvEndTimeIsImportant = mView.findViewById(R.id.tv_end_time_is_important);
            mTvEndTimeContent = mView.findViewById(R.id.tv_end_time_content);
            mLlEndTime.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    mTvEndTimeContent.requestFocus();
                    InputMethodManager im=(InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null && im.isActive()) {
                        im.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Mirrors the start-row flow. The differences are the minimum date set below
                    // and that a new end triggers calculatorStartTimeContent.
                    endDatePickerDialog = new DatePickerDialog(mTvEndTimeContent.getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Same reason as the start row: onTimeSet reads the date back from
                            // this picker.
                            endDatePickerDialog.getDatePicker().init(year, monthOfYear, dayOfMonth, null);

                            if (endTimePickerDialog == null) {
                                endTimePickerDialog = new TimePickerDialog(mTvEndTimeContent.getContext(),
                                        new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        endTimePickerDialog.updateTime(hourOfDay, minute);
                                        if (endTimeCalendar == null) {
                                            endTimeCalendar = Calendar.getInstance();
                                        }
                                        DatePicker datePicker = endDatePickerDialog.getDatePicker();
                                        endTimeCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                                        int year = endTimeCalendar.get(Calendar.YEAR);
                                        int month = endTimeCalendar.get(Calendar.MONTH);
                                        int day = endTimeCalendar.get(Calendar.DAY_OF_MONTH);
                                        mTvEndTimeContent.setText(year
                                                        + "/"
                                                        + formatTime(month + 1)
                                                        + "/"
                                                        + formatTime(day)
                                                        + " "
                                                        + formatTime(hourOfDay)
                                                        + ":"
                                                        + formatTime(minute));

                                        endTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        endTimeCalendar.set(Calendar.MINUTE, minute);
                                        // Fills an empty start from this end, or pulls the end up
                                        // to the start if the start is not earlier.
                                        calculatorStartTimeContent();
                                    }
                                }, (endTimeCalendar == null ? calendar : endTimeCalendar).get(Calendar.HOUR_OF_DAY),
                                        (endTimeCalendar == null ? calendar : endTimeCalendar).get(Calendar.MINUTE), true);
                            }
                            endTimePickerDialog.show();
                        }
                    }, (endTimeCalendar == null ? calendar : endTimeCalendar).get(Calendar.YEAR),
                            (endTimeCalendar == null ? calendar : endTimeCalendar).get(Calendar.MONTH),
                            (endTimeCalendar == null ? calendar : endTimeCalendar).get(Calendar.DATE));

                    // Blocks dates before the chosen start. Only the date part is limited, so an
                    // earlier hour on the same day can still be picked; calculatorStartTimeContent
                    // then handles it.
                    if (startTimeCalendar != null){
                        endDatePickerDialog.getDatePicker().setMinDate(startTimeCalendar.getTimeInMillis());
                    }

                    endDatePickerDialog.show();
                }
            });
            mLlIntervalTime = mView.findViewById(R.id.linear_interval_time);
            mTvIntervalTimeTitle = mView.findViewById(R.id.tv_interval_time_title);
            mTvIntervalTimeIsImportant = mView.findViewById(R.id.tv_interval_time_is_important);
            mEtIntervalDayContent = (android.widget.EditText) mView.findViewById(R.id.et_edit_text_interval_day_content);
            mTvIntervalTimeDay = mView.findViewById(R.id.tv_interval_time_day);
            mTvHint = mView.findViewById(R.id.tv_hint);
            // Applies a visibility that was requested before the hint view existed.
            setHintVisibility(isShow);
            // Type 4 and the default case leave the hint text from the layout unchanged.
            switch (aprovalType) {
                case 1:
                    mTvIntervalTimeTitle.setText("加班时长");
                    mTvHint.setText("请按实际情况填写时长。例：上班时长8小时，加班4小时，则时长为 4/8=0.5天。");
                    break;
                case 2:
                    mTvIntervalTimeTitle.setText("出差时长");
                    mTvHint.setText("请按实际情况填写时长。例：上班时长8小时，出差4小时，则时长为 4/8=0.5天。");
                    break;
                case 3:
                    mTvIntervalTimeTitle.setText("外出时长");
                    mTvHint.setText("请按实际情况填写时长。例：上班时长8小时，外出4小时，则时长为 4/8=0.5天。");
                    break;
                case 4:
                    mTvIntervalTimeTitle.setText("销假时长");
                    break;
                default:
                    mTvIntervalTimeTitle.setText("请假时长");
                    break;
            }

            mTvStartTimeContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clears a validation error once the shown time changes; the end row below
                    // does the same.
                    mTvStartTimeContent.setError(null);
                }
            });

            mTvEndTimeContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mTvEndTimeContent.setError(null);
                }
            });

            mEtIntervalDayContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reformats the text on every change. setText fires this listener again, and
                    // the equality check stops that second pass because formatDay returns
                    // already-formatted text unchanged. The caret is moved to the end because
                    // setText resets it.
                    String result = formatDay(s.toString());
                    if (!s.toString().equals(result)) {
                        mEtIntervalDayContent.setText(result);
                        mEtIntervalDayContent.setSelection(result.length());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mEtIntervalDayContent.setError(null);
                }
            });

            mEtIntervalDayContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When the field loses focus, a non-empty value is padded to exactly three
                    // decimals with a dot separator, so 1.5 becomes 1.500 and 2 becomes 2.000. An
                    // empty field is left as it is.
                    if (!hasFocus) {
                        String text = mEtIntervalDayContent.getText().toString();
                        if (!Utils.isNullString(text)) {
                            double doubles = Double.parseDouble(text);
                            DecimalFormat decimalFormat = new DecimalFormat("#0.000", DecimalFormatSymbols.getInstance(Locale.US));
                            text = decimalFormat.format(doubles);
                        }
                        // Skips setText when nothing changed, which avoids another pass through
                        // the text watcher.
                        if (!mEtIntervalDayContent.getText().toString().equals(text)) {
                            mEtIntervalDayContent.setText(text);
                        }
                    }

                }
            });
        }
        return mView;
    }

    /**保留三位小数，小数前三位
     */
    private String formatDay(String s) {
        // Called by the text watcher with the whole field text on every change, and returns the
        // text to show. Empty input comes back empty, and text such as 1. stays as it is.
        int indexFirst = s.indexOf(".");
        // A leading dot gets a zero in front and the result is cut to five characters, so .12345
        // becomes 0.123.
        if (s.startsWith(".")) {
            s = "0" + s;
            if (s.length() > 5) {
                s = s.substring(0, 5);
            }
        } else {
            // Without a dot, only the first three digits are kept and the integer format drops
            // leading zeros, so 12345 becomes 123 and 007 becomes 7.
            if (indexFirst < 0) {
                if (s.length() > 3) {
                    s = s.substring(0, 3);
                }
                if (!Utils.isNullString(s)) {
                    double doubles = Double.parseDouble(s);
                    DecimalFormat decimalFormat = new DecimalFormat("#0");
                    s = decimalFormat.format(doubles);
                }

            } else {
                // afterNum counts the dot plus the digits after it, so more than three decimals
                // gives a value above 4. The number is then formatted to at most four decimals and
                // cut right after the third. For example, 12.3456 has indexFirst 2, formats to
                // 12.3456 and is cut to 12.345.
                int afterNum = s.length() - indexFirst;
                if (afterNum > 4) {
                    double doubles = Double.parseDouble(s);
                    DecimalFormat decimalFormat = new DecimalFormat("#0.000#", DecimalFormatSymbols.getInstance(Locale.US));
                    String format = decimalFormat.format(doubles);
                    s = format.substring(0, indexFirst + 4 > format.length() ? format.length() : indexFirst + 4);
                }

                // When there are more than three digits before the dot, only the last three are
                // kept; for example, 1234.5 has indexFirst 4 and becomes 234.5.
                if (indexFirst > 3) {
                    s = s.substring(indexFirst - 3, s.length());
                }
            }
        }
        return s;
    }

    /**
     * Called after a new end time is picked, so endTimeCalendar is already set. If no start is
     * shown, the start becomes two hours before the end; an end at 10:30 gives 08:30, and an end
     * before 02:00 moves the start to the previous day. If a start exists but is not earlier than
     * the end, the end is changed instead.
     */
    private void calculatorStartTimeContent() {
        if (startTimeCalendar == null) {
            startTimeCalendar = Calendar.getInstance();
        }
        if (Utils.isNullString(mTvStartTimeContent.getText().toString())){
            startTimeCalendar.setTimeInMillis(endTimeCalendar.getTimeInMillis() - 2 * TIME_HOUR * 1000);
            int year = startTimeCalendar.get(Calendar.YEAR);
            int month = startTimeCalendar.get(Calendar.MONTH);
            int day = startTimeCalendar.get(Calendar.DAY_OF_MONTH);
            int hourOfDay = startTimeCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = startTimeCalendar.get(Calendar.MINUTE);

            mTvStartTimeContent.setText(year
                    + "/"
                    + formatTime(month + 1)
                    + "/"
                    + formatTime(day)
                    + " "
                    + formatTime(hourOfDay)
                    + ":"
                    + formatTime(minute));
        } else if (startTimeCalendar.getTimeInMillis() >= endTimeCalendar.getTimeInMillis()) {
            // The end is set equal to the start here, not two hours after it as in
            // calculatorEndTimeContent.
            endTimeCalendar.setTimeInMillis(startTimeCalendar.getTimeInMillis());

            int year = endTimeCalendar.get(Calendar.YEAR);
            int month = endTimeCalendar.get(Calendar.MONTH);
            int day = endTimeCalendar.get(Calendar.DAY_OF_MONTH);
            int hourOfDay = endTimeCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = endTimeCalendar.get(Calendar.MINUTE);

            mTvEndTimeContent.setText(year
                    + "/"
                    + formatTime(month + 1)
                    + "/"
                    + formatTime(day)
                    + " "
                    + formatTime(hourOfDay)
                    + ":"
                    + formatTime(minute));
        }
    }

    /**
     * Called after a new start time is picked, so startTimeCalendar is already set. An empty end,
     * or an end not later than the start, becomes the start plus two hours; a start at 23:00 gives
     * an end at 01:00 on the next day. A later end is left untouched.
     */
    private void calculatorEndTimeContent() {
        if (endTimeCalendar == null) {
            endTimeCalendar = Calendar.getInstance();
        }

        if (Utils.isNullString(mTvEndTimeContent.getText().toString())){
            endTimeCalendar.setTimeInMillis(startTimeCalendar.getTimeInMillis() + 2 * TIME_HOUR * 1000);
            int year = endTimeCalendar.get(Calendar.YEAR);
            int month = endTimeCalendar.get(Calendar.MONTH);
            int day = endTimeCalendar.get(Calendar.DAY_OF_MONTH);
            int hourOfDay = endTimeCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = endTimeCalendar.get(Calendar.MINUTE);

            mTvEndTimeContent.setText(year
                    + "/"
                    + formatTime(month + 1)
                    + "/"
                    + formatTime(day)
                    + " "
                    + formatTime(hourOfDay)
                    + ":"
                    + formatTime(minute));
        } else if (startTimeCalendar.getTimeInMillis() >= endTimeCalendar.getTimeInMillis()) {
            endTimeCalendar.setTimeInMillis(startTimeCalendar.getTimeInMillis() + 2 * TIME_HOUR * 1000);

            int year = endTimeCalendar.get(Calendar.YEAR);
            int month = endTimeCalendar.get(Calendar.MONTH);
            int day = endTimeCalendar.get(Calendar.DAY_OF_MONTH);
            int hourOfDay = endTimeCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = endTimeCalendar.get(Calendar.MINUTE);

            mTvEndTimeContent.setText(year
                    + "/"
                    + formatTime(month + 1)
                    + "/"
                    + formatTime(day)
                    + " "
                    + formatTime(hourOfDay)
                    + ":"
                    + formatTime(minute));
        }
    }

    /**
     * Zero-pads the displayed parts to two digits: 7 gives 07, while 12 stays 12.
     */
    public static String formatTime(int time){
        return (time > 9 ? "" : "0") + time;
    }

    /**
     * Checks run only for required rows, in the order start, end, duration, then positive
     * duration. The first failure shows a toast that names that row's title and returns false.
     */
    @Override
    public boolean checkValid() {
        if (isRequire) {
            if (TextUtils.isEmpty(mTvStartTimeContent.getText().toString().trim())) {
                ToastManager.showToastShort(TaltevoApp.getContext(), mTvStartTimeTitle.getText() + "必填");
                return false;
            }

            if (TextUtils.isEmpty(mTvEndTimeContent.getText().toString().trim())) {
                ToastManager.showToastShort(TaltevoApp.getContext(), mTvEndTimeTitle.getText() + "必填");
                return false;
            }

            if (TextUtils.isEmpty(mEtIntervalDayContent.getText().toString().trim())) {
                ToastManager.showToastShort(TaltevoApp.getContext(), mTvIntervalTimeTitle.getText() + "必填");
                return false;
            }

            // The text has passed through the duration watcher, giving forms such as 0. or 1.500,
            // which Double.valueOf reads as 0.0 and 1.5; zero or less fails.
            if (Double.valueOf(mEtIntervalDayContent.getText().toString().trim()) <= 0) {
                ToastManager.showToastShort(TaltevoApp.getContext(), mTvIntervalTimeTitle.getText() + "不能为0");
                return false;
            }
        }

        return true;
    }

    /**
     * A hidden row counts as empty, and a visible row is empty only when all three fields are
     * blank.
     */
    @Override
    public boolean isEmpty() {
        boolean startTimeContent = Utils.isNullString(mTvStartTimeContent.getText().toString());
        boolean endTimeContent = Utils.isNullString(mTvEndTimeContent.getText().toString());
        boolean intervalDayContent = Utils.isNullString(mEtIntervalDayContent.getText().toString());
        return mView.getVisibility() != View.VISIBLE || (startTimeContent && endTimeContent && intervalDayContent);
    }

    /**
     * Builds the JSON value for the approval type from the two calendars and the duration text. A
     * missing calendar gives an empty time string, and an empty duration gives a null duration;
     * for example, a start with no end and duration 0.500 yields an empty end and a duration of
     * 0.5.
     */
    @Override
    public String getString() {
        String startTime = startTimeCalendar == null ? "" : DATE_FORMAT.format(startTimeCalendar.getTime());
        String endTime = endTimeCalendar == null ? "" : DATE_FORMAT.format(endTimeCalendar.getTime());
        String durationDay = mEtIntervalDayContent.getText().toString();
        Double duration = null;
        if (!Utils.isNullString(durationDay)) {
            duration = Double.valueOf(durationDay);
        }

        String json;
        switch (aprovalType) {
            case 1:
                ComponentOverTimeValue overTimeValue = new ComponentOverTimeValue();
                overTimeValue.setStartTime(startTime);
                overTimeValue.setEndTime(endTime);
                overTimeValue.setDuration(duration);
                json = GsonHelper.toJson(overTimeValue);
                break;
            case 2:
                ComponentBusinessTripValue businessTripValue = new ComponentBusinessTripValue();
                businessTripValue.setStartTime(startTime);
                businessTripValue.setEndTime(endTime);
                businessTripValue.setDuration(duration);
                json = GsonHelper.toJson(businessTripValue);
                break;
            case 3:
                ComponentGoOutValue goOutValue = new ComponentGoOutValue();
                goOutValue.setStartTime(startTime);
                goOutValue.setEndTime(endTime);
                goOutValue.setDuration(duration);
                json = GsonHelper.toJson(goOutValue);
                break;
            default:
                ComponentAskForLeaveValue askForLeaveValue = new ComponentAskForLeaveValue();
                askForLeaveValue.setStartTime(startTime);
                askForLeaveValue.setEndTime(endTime);
                askForLeaveValue.setDuration(duration);
                json = GsonHelper.toJson(askForLeaveValue);
                break;
        }

        return json;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Fills the row from stored JSON of the matching value class, so getView must have run first.
     * The time strings are shown as stored, then parsed with DATE_FORMAT to rebuild the calendars
     * that getString and the dialogs use. A duration of 0.5 is shown as 0.5 and then passes
     * through the duration text watcher.
     */
    public void setText(String text) {
        String startTime = "";
        String endTime = "";
        switch (aprovalType) {
            case 1:
                ComponentOverTimeValue overTimeValue = GsonHelper.fromJson(text, ComponentOverTimeValue.class);
                startTime = overTimeValue.getStartTime();
                endTime = overTimeValue.getEndTime();
                mTvStartTimeContent.setText(overTimeValue.getStartTime());
                mTvEndTimeContent.setText(overTimeValue.getEndTime());
                mEtIntervalDayContent.setText(overTimeValue.getDuration() == null ? "" : String.valueOf(overTimeValue.getDuration()));
                break;
            case 2:
                ComponentBusinessTripValue businessTripValue = GsonHelper.fromJson(text, ComponentBusinessTripValue.class);
                startTime = businessTripValue.getStartTime();
                endTime = businessTripValue.getEndTime();
                mTvStartTimeContent.setText(businessTripValue.getStartTime());
                mTvEndTimeContent.setText(businessTripValue.getEndTime());
                mEtIntervalDayContent.setText(businessTripValue.getDuration() == null ? "" : String.valueOf(businessTripValue.getDuration()));
                break;
            case 3:
                ComponentGoOutValue goOutValue = GsonHelper.fromJson(text, ComponentGoOutValue.class);
                startTime = goOutValue.getStartTime();
                endTime = goOutValue.getEndTime();
                mTvStartTimeContent.setText(goOutValue.getStartTime());
                mTvEndTimeContent.setText(goOutValue.getEndTime());
                mEtIntervalDayContent.setText(goOutValue.getDuration() == null ? "" : String.valueOf(goOutValue.getDuration()));
                break;
            default:
                ComponentAskForLeaveValue askForLeaveValue = GsonHelper.fromJson(text, ComponentAskForLeaveValue.class);
                startTime = askForLeaveValue.getStartTime();
                endTime = askForLeaveValue.getEndTime();
                mTvStartTimeContent.setText(askForLeaveValue.getStartTime());
                mTvEndTimeContent.setText(askForLeaveValue.getEndTime());
                mEtIntervalDayContent.setText(askForLeaveValue.getDuration() == null ? "" : String.valueOf(askForLeaveValue.getDuration()));
                break;
        }

        // Both parses share one try block, so a start that fails to parse also leaves the end
        // calendar unchanged; the failure is only printed.
        try {
            Date parseStart = DATE_FORMAT.parse(startTime);
            if (startTimeCalendar == null) {
                startTimeCalendar = Calendar.getInstance();
            }
            startTimeCalendar.setTime(parseStart);
            Date parseEnd = DATE_FORMAT.parse(endTime);
            if (endTimeCalendar == null) {
                endTimeCalendar = Calendar.getInstance();
            }
            endTimeCalendar.setTime(parseEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * This row neither saves nor restores drafts.
     */
    @Override
    public void saveDraft(String key, SparseArray<String> array) {

    }

    @Override
    public void useDraft(String key, SparseArray<String> array) {

    }

    /**
     * May be called before getView; the flag is stored and applied once the hint view exists.
     */
    public void setHintVisibility(boolean isShow) {
        this.isShow = isShow;

        if (mTvHint == null) {
            return;
        }

        if (isShow) {
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the length, in characters, of the longest trimmed title among the three rows, or 0
     * if all three are blank.
     */
    @Override
    public int getTitleSize() {
        int startTimeLength = mTvStartTimeTitle.getText().toString().trim().length();
        int endTimeLength = mTvEndTimeTitle.getText().toString().trim().length();
        int intervalTimeLength = mTvIntervalTimeTitle.getText().toString().trim().length();

        int length = 0;
        if (startTimeLength > length) {
            length = startTimeLength;
        }
        if (endTimeLength > length) {
            length = endTimeLength;
        }
        if (intervalTimeLength > length) {
            length = intervalTimeLength;
        }
        return length;
    }

    /**
     * Limits each title to the given width in ems and ends longer text with an ellipsis.
     */
    @Override
    public void setTitleSize(int size) {
        mTvStartTimeTitle.setMaxEms(size);
        mTvStartTimeTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvEndTimeTitle.setMaxEms(size);
        mTvEndTimeTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvIntervalTimeTitle.setMaxEms(size);
        mTvIntervalTimeTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Turns picking and typing on or off. Disabling also removes the compound drawables and their
     * padding from both time texts, and enabling again does not restore them.
     */
    public void setEditable(boolean enabled) {
        mLlStartTime.setClickable(enabled);
        mLlEndTime.setClickable(enabled);
        mEtIntervalDayContent.setFocusable(enabled);
        mEtIntervalDayContent.setFocusableInTouchMode(enabled);

        if (!enabled) {
            mTvStartTimeContent.setCompoundDrawables(null, null, null, null);
            mTvStartTimeContent.setCompoundDrawablePadding(0);

            mTvEndTimeContent.setCompoundDrawables(null, null, null, null);
            mTvEndTimeContent.setCompoundDrawablePadding(0);
        }
    }
}
