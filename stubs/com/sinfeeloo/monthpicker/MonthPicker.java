package com.sinfeeloo.monthpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Stands in for MonthPicker (com.sinfeeloo.monthpicker): a year with arrows to the year before and after,
 * over the twelve months of that year; tapping a month marks it and tells the listener (MonthPicker.a)
 * the year and the month (1 to 12) as text. Starts at the current year and month.
 */
public class MonthPicker extends LinearLayout {
    public interface a {
        void onMonthSelected(String year, String month);
    }

    private static final int SELECTED_COLOR = 0xFF0099CC;

    private final TextView yearView;
    private final GridLayout months;
    private a listener;
    private int year;
    private int selectedYear;
    private int selectedMonth;

    public MonthPicker(Context context) {
        this(context, null);
    }

    /**
     * Ignores every layout attribute, and no range limits the year the arrows step to.
     */
    public MonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        year = selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        TextView previous = arrow(context, "<", -1);
        yearView = new TextView(context);
        yearView.setGravity(Gravity.CENTER);
        TextView next = arrow(context, ">", 1);
        header.addView(previous);
        header.addView(yearView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        months = new GridLayout(context);
        months.setColumnCount(4);
        for (int month = 1; month <= 12; month++) {
            TextView cell = new TextView(context);
            cell.setText(month + "月");
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(24, 24, 24, 24);
            final int picked = month;
            cell.setOnClickListener(v -> {
                selectedYear = year;
                selectedMonth = picked;
                show();
                if (listener != null) {
                    listener.onMonthSelected(String.valueOf(selectedYear), String.valueOf(selectedMonth));
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            months.addView(cell, params);
        }
        addView(months, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        show();
    }

    private TextView arrow(Context context, String text, int step) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setPadding(32, 16, 32, 16);
        arrow.setOnClickListener(v -> {
            year += step;
            show();
        });
        return arrow;
    }

    private void show() {
        yearView.setText(year + "年");
        for (int i = 0; i < months.getChildCount(); i++) {
            TextView cell = (TextView) months.getChildAt(i);
            boolean selected = year == selectedYear && i + 1 == selectedMonth;
            cell.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        }
    }

    public void setOnMonthSelectEventListener(a listener) {
        this.listener = listener;
    }
}
