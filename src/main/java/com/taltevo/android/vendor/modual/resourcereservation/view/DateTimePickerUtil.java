/*
 * Builds and shows DateTimePicker dialogs for choosing a half-hour slot, a morning/afternoon/night
 * period, a day, a week, a month or a year. Each method first works out a start time from the
 * timestamp it is given, adds one column per calendar unit with addPicker, and registers a confirm
 * handler. On confirm, the handler reads each column back by its pattern constant and merges the
 * columns' timestamps field by field into one Calendar. It then hands the merged time and the
 * joined display strings to the OnPickResultListener, and with a null listener no result is
 * delivered. Only the day picker links its columns, rebuilding the day list when the year or month
 * changes.
 */
package com.taltevo.android.vendor.modual.resourcereservation.view;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.picker.Picker;
import com.taltevo.android.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateTimePickerUtil {
    /**
     * Period labels used by the half-day picker, which puts all three in its hour column with the
     * first one depending on the given time.
     */
    public static final String STRING_PERIOD_AM = "上午";
    public static final String STRING_PERIOD_PM = "下午";
    public static final String STRING_PERIOD_NIGHT = "晚上";

    /**
     * Each pattern both formats a column's labels and identifies that column when it is read back
     * through getString, getTimeStemp or addOnTargetChangedListener.
     */
    private static final String PATTERN_YEAR = "yyyy年";
    private static final String PATTERN_MONTH = "MM月";
    private static final String PATTERN_DAY = "dd日";
    private static final String PATTERN_HOUR = "HH";
    private static final String PATTERN_MINUTE = "mm";
    private static final String PATTERN_MONTH_DAY = "MM月dd日";
    private static final String PATTERN_YEAR_MONTH_DAY = "yyyy年MM月dd日";
    private static final String PATTERN_MONTH_DAY_DAYOFWEEK = "MM月dd日 E";
    private static final String PATTERN_YEAR_MONTH_DAY_DAYOFWEEK = "yyyy年MM月dd日 E";

    /**
     * Receives the picker, the chosen time in epoch milliseconds as assembled by the confirm
     * handler, and the text shown for the choice. What that time holds differs per method: a
     * minute slot, the start of a day or week, a month, or the raw year column value.
     */
    public interface OnPickResultListener {
        void onResult(DateTimePicker dateTimePicker, long timestemp, String stringTime);
    }

    /**
     * Opens a date, hour and minute picker. The day, hour and minute columns start at the next free
     * half hour after rangeEnd.
     */
    public static void showHourPicker(Context context, long rangeEnd, OnPickResultListener onPickResultListener) {
        // Calendar.getInstance with a locale uses the default time zone, so every boundary
        // computed here is local time.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(rangeEnd);
        final long rangeStart;
        long minuteStart;
        /**
         * 分钟小于30时，分钟选择从半点开始；否则小时和分钟都从下一个整点开始
         */
        if (calendar.get(Calendar.MINUTE) < 30) {
            // Example: rangeEnd 10:15 keeps the day and hour columns at 10:15 and starts the
            // minute column at 10:30. The seconds and milliseconds of rangeEnd stay in both
            // values.
            rangeStart = rangeEnd;
            calendar.set(Calendar.MINUTE, 30);
            minuteStart = calendar.getTimeInMillis();
        } else {
            // Adding to HOUR_OF_DAY rolls the date too, so 23:45 becomes 00:00 of the next day, and
            // the day column starts on that day.
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            // Example: 10:40 becomes 11:00 for the day, hour and minute columns alike. Only the
            // minute is zeroed, so seconds carry over.
            calendar.set(Calendar.MINUTE, 0);
            long rangeStartLong = calendar.getTimeInMillis();
            rangeStart = rangeStartLong;
            minuteStart = rangeStartLong;
        }

        DateTimePicker dateTimePicker = new DateTimePicker(context);
        // The hour column is set up on HOUR_OF_DAY with 24 and a step of 1. The minute column is
        // set up on MINUTE with 2 and a step of 30, so it offers two half-hour values from
        // minuteStart.
        dateTimePicker
                .addPicker(PATTERN_YEAR_MONTH_DAY_DAYOFWEEK, rangeStart, 50, true, 1, 6, 2
                        , new DateTimePicker.OnCreateStringListener() {
                            @Override
                            public String onCreateString(long timestemp) {
                                // Both times use the pattern that includes the year, so equal
                                // strings mean the same calendar day in the same year. A timestamp
                                // with the same month and day one year later is not labelled
                                // today.
                                SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_YEAR_MONTH_DAY_DAYOFWEEK, Locale.CHINA);
                                //与当前时间格式化后的结果比较，一致则是今天，否则显示日期
                                if (sdf.format(timestemp).equals(sdf.format(System.currentTimeMillis()))) {
                                    return "今天";
                                }
                                // Other days drop the year and show month, day and weekday only.
                                sdf = new SimpleDateFormat(PATTERN_MONTH_DAY_DAYOFWEEK, Locale.CHINA);
                                return sdf.format(timestemp);
                            }
                        })
                .addPicker(PATTERN_HOUR, rangeStart, 24, false, 1, Calendar.HOUR_OF_DAY, 1, null)
                .addPicker(PATTERN_MINUTE, minuteStart, 2, false, 30, Calendar.MINUTE, 1, null)
                .setPositionButton(context.getString(R.string.button_confirm), new DateTimePicker.OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        if (onPickResultListener != null) {
                            Calendar calendar = Calendar.getInstance(Locale.CHINA);
                            Calendar temp = Calendar.getInstance(Locale.CHINA);

                            String string1 = dateTimePicker.getString(PATTERN_YEAR_MONTH_DAY_DAYOFWEEK);
                            String string2 = dateTimePicker.getString(PATTERN_HOUR);
                            String string3 = dateTimePicker.getString(PATTERN_MINUTE);

                            long timeStemp1 = dateTimePicker.getTimeStemp(PATTERN_YEAR_MONTH_DAY_DAYOFWEEK);
                            long timeStemp2 = dateTimePicker.getTimeStemp(PATTERN_HOUR);
                            long timeStemp3 = dateTimePicker.getTimeStemp(PATTERN_MINUTE);

                            // The date comes from the day column, then the hour and minute are
                            // copied in from the other two columns, because each column's
                            // timestamp also carries fields not picked there. Example: day column
                            // tomorrow 10:15:42, hour column 14:xx and minute column xx:30 give
                            // tomorrow 14:30:00.000.
                            temp.setTimeInMillis(timeStemp1);

                            calendar.setTimeInMillis(timeStemp2);
                            temp.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));

                            calendar.setTimeInMillis(timeStemp3);
                            temp.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                            // Clearing seconds and milliseconds drops the remainder carried over
                            // from rangeEnd, so the result falls exactly on the minute.
                            temp.clear(Calendar.SECOND);
                            temp.clear(Calendar.MILLISECOND);

                            // The day part of the text is the label from the listener above, so a
                            // choice on the current day reads as the today word rather than a
                            // date.
                            onPickResultListener.onResult(dateTimePicker, temp.getTimeInMillis(), string1 + " " +string2 + ":" + string3);
                        }
                    }
                })
                .show();

    }

    /**
     * Offers three period entries: morning, afternoon and night. The period after the one that
     * timeStemp falls in is shown first, as the caller refuses today's current period.
     */
    public static void showHalfDayPicker(Context context, long timeStemp, OnPickResultListener onPickResultListener) {

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(timeStemp);

        // The hour of timeStemp decides which period is listed first: the one after its own, with
        // the other two in a fixed order behind it.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final String strings[] = new String[3];
        // Example: 09:00 gives afternoon, morning, night; 14:00 gives night, morning, afternoon;
        // 20:00 gives morning, night, afternoon.
        if (hour >= 0 && hour < 12) {
            strings[0] = STRING_PERIOD_PM;
            strings[1] = STRING_PERIOD_AM;
            strings[2] = STRING_PERIOD_NIGHT;
        } else if (hour >= 12 && hour < 18) {
            strings[0] = STRING_PERIOD_NIGHT;
            strings[1] = STRING_PERIOD_AM;
            strings[2] = STRING_PERIOD_PM;
        } else {
            strings[0] = STRING_PERIOD_AM;
            strings[1] = STRING_PERIOD_NIGHT;
            strings[2] = STRING_PERIOD_PM;
        }

        DateTimePicker dateTimePicker = new DateTimePicker(context);
        dateTimePicker
                .addPicker(PATTERN_YEAR_MONTH_DAY_DAYOFWEEK, timeStemp, 50, true, 1, 6, 2
                        , new DateTimePicker.OnCreateStringListener() {
                            @Override
                            public String onCreateString(long timestemp) {
                                SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_YEAR_MONTH_DAY_DAYOFWEEK, Locale.CHINA);
                                //与当前时间格式化后的结果比较，一致则是今天，否则显示日期
                                if (sdf.format(timestemp).equals(sdf.format(System.currentTimeMillis()))) {
                                    return "今天";
                                }
                                sdf = new SimpleDateFormat(PATTERN_MONTH_DAY_DAYOFWEEK, Locale.CHINA);
                                return sdf.format(timestemp);
                            }
                        })
                .addPicker(PATTERN_HOUR, timeStemp, 3, false, 1, Calendar.HOUR_OF_DAY, 1, new DateTimePicker.OnCreateStringListener() {
                    private int index = 1;
                    @Override
                    public String onCreateString(long timestemp) {
                        // Only the entry whose timestamp equals timeStemp exactly gets the leading
                        // period. Every other entry takes strings[1], then strings[2], in the
                        // order the picker asks for labels, counted by index.
                        if(timeStemp == timestemp){
                            return strings[0];
                        }
                        return strings[index++];
                    }
                })
                .setPositionButton(context.getString(R.string.button_confirm), new DateTimePicker.OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        if (onPickResultListener != null) {
                            Calendar calendar = Calendar.getInstance(Locale.CHINA);
                            String string1 = dateTimePicker.getString(PATTERN_YEAR_MONTH_DAY_DAYOFWEEK);
                            String string2 = dateTimePicker.getString(PATTERN_HOUR);
                            long timeStemp1 = dateTimePicker.getTimeStemp(PATTERN_YEAR_MONTH_DAY_DAYOFWEEK);
                            // Only the day column's date is returned, set to 00:00:00.000. The
                            // chosen period appears only in the text, as the day label, a space
                            // and the period word.
                            calendar.setTimeInMillis(timeStemp1);
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.clear(Calendar.MINUTE);
                            calendar.clear(Calendar.SECOND);
                            calendar.clear(Calendar.MILLISECOND);
                            onPickResultListener.onResult(dateTimePicker, calendar.getTimeInMillis(), string1 +" " + string2);
                        }
                    }
                })
                .show();

    }

    /**
     * Offers year, month and day columns starting one day after timestellFilter. The day list is
     * rebuilt whenever the year or month column changes, so it follows that month's length.
     */
    public static void showDayPicker(Context context, long timestellFilter, OnPickResultListener onPickResultListener) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(timestellFilter);
        // Example: a filter on 31 December moves to 1 January of the next year, since adding to
        // DAY_OF_YEAR rolls the month and year too.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        long startTimeStemp = calendar.getTimeInMillis();

        final DateTimePicker dateTimePicker = new DateTimePicker(context);
        // The year, month and day patterns double as keys: the two change listeners and the
        // confirm handler read the columns back through them.
        dateTimePicker
                .addPicker(PATTERN_YEAR, startTimeStemp, 50, true, 1, Calendar.YEAR, 1, null)
                .addPicker(PATTERN_MONTH, startTimeStemp, 12, false, 1, Calendar.MONTH, 1, null)
                .addPicker(PATTERN_DAY, startTimeStemp, Calendar.getInstance(Locale.CHINA).getActualMaximum(Calendar.DAY_OF_MONTH) - 1, false,
                        1, Calendar.DAY_OF_MONTH, 1, null)
                .addOnTargetChangedListener(PATTERN_MONTH, PATTERN_DAY, new DateTimePicker.OnTargetChangedListener() {
                    @Override
                    public boolean onChanged(long targetTimestemp, List<String> data, Picker picker) {
                        // data is the day column's list and is refilled in place before being set
                        // back on the picker.
                        data.clear();
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        calendar.setTimeInMillis(targetTimestemp);
                        // The month comes from the month column's new timestamp, and the year from
                        // the year column's current one.
                        int month = calendar.get(Calendar.MONTH);

                        calendar.setTimeInMillis(dateTimePicker.getTimeStemp(PATTERN_YEAR));
                        int year = calendar.get(Calendar.YEAR);
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);

                        // One label per day of the chosen month, so February of a leap year yields
                        // 29 labels and April yields 30.
                        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                            calendar.set(Calendar.DAY_OF_MONTH, i);
                            data.add(new SimpleDateFormat(PATTERN_DAY).format(calendar.getTimeInMillis()));
                        }

                        // Keeps the user's position, clamped to the new last day. Example: with
                        // the 31st selected (position 30), choosing April leaves 30 labels, so the
                        // position becomes 29, the 30th.
                        int position = picker.getPosition();
                        if (position >= data.size()) {
                            position = data.size() - 1;
                        }
                        picker.setData(data);
                        picker.setPosition(position);
                        return false;
                    }
                })
                .addOnTargetChangedListener(PATTERN_YEAR, PATTERN_DAY, new DateTimePicker.OnTargetChangedListener() {
                    @Override
                    public boolean onChanged(long targetTimestemp, List<String> data, Picker picker) {
                        data.clear();
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        calendar.setTimeInMillis(targetTimestemp);
                        // Mirror of the month listener, with the year taken from the changed year
                        // column and the month from the month column. Example: February going from
                        // a leap year to a common year shrinks the list from 29 to 28 labels, and
                        // a selected 29th moves to the 28th.
                        int year = calendar.get(Calendar.YEAR);

                        calendar.setTimeInMillis(dateTimePicker.getTimeStemp(PATTERN_MONTH));
                        int month = calendar.get(Calendar.MONTH);
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);

                        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                            calendar.set(Calendar.DAY_OF_MONTH, i);
                            data.add(new SimpleDateFormat(PATTERN_DAY).format(calendar.getTimeInMillis()));
                        }

                        int position = picker.getPosition();
                        if (position >= data.size()) {
                            position = data.size() - 1;
                        }
                        picker.setData(data);
                        picker.setPosition(position);
                        return false;
                    }
                })
                .setPositionButton(context.getString(R.string.button_confirm), new DateTimePicker.OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        if (onPickResultListener != null) {
                            Calendar calendar = Calendar.getInstance(Locale.CHINA);
                            Calendar temp = Calendar.getInstance(Locale.CHINA);

                            String string1 = dateTimePicker.getString(PATTERN_YEAR);
                            String string2 = dateTimePicker.getString(PATTERN_MONTH);
                            String string3 = dateTimePicker.getString(PATTERN_DAY);

                            long timeStemp1 = dateTimePicker.getTimeStemp(PATTERN_YEAR);
                            long timeStemp2 = dateTimePicker.getTimeStemp(PATTERN_MONTH);
                            long timeStemp3 = dateTimePicker.getTimeStemp(PATTERN_DAY);

                            // Year comes from the year column, month from the month column and day
                            // of month from the day column. The time of day stays whatever the
                            // year column's timestamp carried.
                            temp.setTimeInMillis(timeStemp1);

                            calendar.setTimeInMillis(timeStemp2);
                            temp.set(Calendar.MONTH, calendar.get(Calendar.MONTH));

                            calendar.setTimeInMillis(timeStemp3);
                            temp.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

                            // The text joins the three labels with no separator.
                            onPickResultListener.onResult(dateTimePicker, temp.getTimeInMillis(), string1 + string2 + string3);
                        }
                    }
                })
                .show();
    }

    public static void showWeekPicker(Context context, long startTimeStemFilter, OnPickResultListener onPickResultListener) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(startTimeStemFilter);
        // Example: a filter on Wednesday the 10th moves to Wednesday the 17th, then back to Monday
        // the 15th.
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        // Under Locale.CHINA the first day of the week is Sunday; the week is set to start on Monday
        // so that a Sunday goes back to its own Monday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long currentTimeStemp = calendar.getTimeInMillis();

        final DateTimePicker dateTimePicker = new DateTimePicker(context);
        // Horizontal padding of 16 dp on the picker container, converted to pixels for the screen
        // density.
        int padding = DensityUtils.dp2px(context, 16);
        dateTimePicker.setPickerContainerPadding(padding, 0, padding, 0);
        // The single column is built from the Monday start with a step of 7, and each label shows
        // that week as a range.
        dateTimePicker
                .addPicker(PATTERN_YEAR_MONTH_DAY, currentTimeStemp, 50, true, 7, 6, 1, new DateTimePicker.OnCreateStringListener() {
                    @Override
                    public String onCreateString(long timestemp) {
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        calendar.setTimeInMillis(timestemp);
                        // Six days after the entry's Monday gives the week's last day, so Monday
                        // the 15th is shown as the 15th to the 21st.
                        calendar.add(Calendar.DAY_OF_WEEK, 6);

                        return new SimpleDateFormat(PATTERN_YEAR_MONTH_DAY, Locale.CHINA).format(timestemp)
                                + " - " + new SimpleDateFormat(PATTERN_YEAR_MONTH_DAY, Locale.CHINA).format(calendar.getTimeInMillis());
                    }
                })
                .setPositionButton(context.getString(R.string.button_confirm), new DateTimePicker.OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        if (onPickResultListener != null) {
                            Calendar calendar = Calendar.getInstance(Locale.CHINA);
                            long timeStemp1 = dateTimePicker.getTimeStemp(PATTERN_YEAR_MONTH_DAY);
                            calendar.setTimeInMillis(timeStemp1);
                            // Returns the chosen week's Monday at 00:00:00.000, with the column's
                            // range label as the text.
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.clear(Calendar.MINUTE);
                            calendar.clear(Calendar.SECOND);
                            calendar.clear(Calendar.MILLISECOND);
                            onPickResultListener.onResult(dateTimePicker, calendar.getTimeInMillis(), dateTimePicker.getString(PATTERN_YEAR_MONTH_DAY));
                        }
                    }
                })
                .show();

    }

    /**
     * The year and month columns start one month after timestemp; a timestemp in December starts
     * on January of the next year.
     */
    public static void showMonthPicker(Context context, long timestemp, OnPickResultListener onPickResultListener) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(timestemp);
        calendar.add(Calendar.MONTH, 1);
        long startTimeStemp = calendar.getTimeInMillis();

        final DateTimePicker dateTimePicker = new DateTimePicker(context);
        dateTimePicker
                .addPicker(PATTERN_YEAR, startTimeStemp, 50, true, 1, Calendar.YEAR, 1, null)
                .addPicker(PATTERN_MONTH, startTimeStemp, 12, false, 1, Calendar.MONTH, 1, null)
                .setPositionButton(context.getString(R.string.button_confirm), new DateTimePicker.OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        if (onPickResultListener != null) {
                            Calendar calendar = Calendar.getInstance(Locale.CHINA);
                            Calendar temp = Calendar.getInstance(Locale.CHINA);

                            String string1 = dateTimePicker.getString(PATTERN_YEAR);
                            String string2 = dateTimePicker.getString(PATTERN_MONTH);

                            long timeStemp1 = dateTimePicker.getTimeStemp(PATTERN_YEAR);
                            long timeStemp2 = dateTimePicker.getTimeStemp(PATTERN_MONTH);

                            temp.setTimeInMillis(timeStemp1);

                            calendar.setTimeInMillis(timeStemp2);
                            // The day of month is kept from the year column's timestamp, down to
                            // the chosen month's last day, so the date never rolls into the
                            // following month.
                            int day = temp.get(Calendar.DAY_OF_MONTH);
                            // Setting the day to 1 before changing the month keeps the date valid
                            // while the month changes. Example: year column on the 31st and
                            // February of a common year chosen gives min(31, 28) = 28.
                            temp.set(Calendar.DAY_OF_MONTH, 1);
                            temp.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                            temp.set(Calendar.DAY_OF_MONTH, Math.min(day, temp.getActualMaximum(Calendar.DAY_OF_MONTH)));
                            // The text is the year label followed directly by the month label.
                            onPickResultListener.onResult(dateTimePicker, temp.getTimeInMillis(), string1 + string2);
                        }
                    }
                })
                .show();
    }

    /**
     * A single year column starting at timestemp itself, without the offset the other pickers add.
     */
    public static void showYearPicker(Context context, long timestemp, OnPickResultListener onPickResultListener) {
        final DateTimePicker dateTimePicker = new DateTimePicker(context);
        dateTimePicker
                .addPicker(PATTERN_YEAR, timestemp, 50, true, 1, Calendar.YEAR, 1, null)
                .setPositionButton(context.getString(R.string.button_confirm), new DateTimePicker.OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        if (onPickResultListener != null) {
                            String string1 = dateTimePicker.getString(PATTERN_YEAR);
                            long timeStemp1 = dateTimePicker.getTimeStemp(PATTERN_YEAR);
                            // The year column's timestamp is returned unchanged, so fields other
                            // than the year are not normalised here.
                            onPickResultListener.onResult(dateTimePicker, timeStemp1, string1);
                        }
                    }
                })
                .show();
    }
}
