/*
 * Builds the calendar as plain LinearLayout rows of TextViews. build parses the start date and
 * adds one block for the rest of that month. When the start day is past the 1st, it adds a second
 * block for the next month up to the day before, then refreshCells styles the numbered cells.
 * mDayCells holds only those numbered cells, each tagged with its day, and the two day sets decide
 * which are marked. setData, setDidBlDate and setRecordingDate may be called in any order, because
 * both set updates and each rebuild end in refreshCells.
 */
package yzhl.com.hzd.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Month calendar of a report period for entering missed records. setData(start) lays out the
 * days from the start date ("yyyy-MM-dd") to the end of its month, followed by the days of the
 * next month before the start day, each month under its own "yyyy年M月" heading and weekday row.
 * A day is named by its day number alone, which is unique within such a period. Days that
 * already have data (setDidBlDate, setRecordingDate) are marked and cannot be picked; tapping any
 * other day reports its number to DateClickListener.
 */
public class DatePickView extends LinearLayout {

    /**
     * Starts with Sunday, matching the 0-based firstWeekday computed in addMonth.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int TEXT_COLOR = Color.rgb(0x33, 0x33, 0x33);
    private static final int MARK_COLOR = Color.rgb(0x2a, 0xb5, 0x7a);

    /**
     * Day numbers from setDidBlDate; they are kept across setData, so a rebuild keeps the marks.
     */
    private final Set<Integer> mDidDays = new HashSet<>();
    private final Set<Integer> mRecordingDays = new HashSet<>();
    /**
     * Only cells that show a day number, each with an Integer tag; blank padding cells are never
     * added.
     */
    private final List<TextView> mDayCells = new ArrayList<>();
    private String mStartDate;
    private DateClickListener mListener;

    public DatePickView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DatePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public DatePickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(DateClickListener listener) {
        mListener = listener;
    }

    /**
     * Lays out the period that starts on startDate ("yyyy-MM-dd").
     */
    public void setData(String startDate) {
        mStartDate = startDate;
        build();
    }

    /**
     * Days that already have records on the server, as dates ("yyyy-MM-dd") or day numbers.
     */
    public void setDidBlDate(List<String> dates) {
        mDidDays.clear();
        if (dates != null) {
            for (String date : dates) {
                addDay(mDidDays, date);
            }
        }
        refreshCells();
    }

    /**
     * Days entered on this screen so far, as day numbers.
     */
    public void setRecordingDate(List<String> days) {
        mRecordingDays.clear();
        if (days != null) {
            for (String day : days) {
                addDay(mRecordingDays, day);
            }
        }
        refreshCells();
    }

    /**
     * Reduces a value to its day number: text after the first space is cut off, then only what
     * follows the last dash is kept. So "yyyy-MM-dd HH:mm" and "yyyy-MM-dd" both give dd, "05"
     * parses to 5, and a bare "7" gives 7.
     */
    private static void addDay(Set<Integer> days, String date) {
        if (date == null) {
            return;
        }
        String value = date.trim();
        int space = value.indexOf(' ');
        if (space > 0) {
            value = value.substring(0, space);
        }
        int dash = value.lastIndexOf('-');
        if (dash >= 0) {
            value = value.substring(dash + 1);
        }
        try {
            days.add(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            // not a date; ignored
        }
    }

    private void build() {
        removeAllViews();
        mDayCells.clear();
        // The fixed substrings below need at least 10 characters; a shorter or null date leaves
        // the view empty.
        if (mStartDate == null || mStartDate.length() < 10) {
            return;
        }
        int year;
        int month;
        int startDay;
        try {
            // Reads fixed positions 0-4, 5-7 and 8-10; the characters at 4 and 7 are not checked,
            // so any separator is accepted.
            year = Integer.parseInt(mStartDate.substring(0, 4));
            month = Integer.parseInt(mStartDate.substring(5, 7));
            startDay = Integer.parseInt(mStartDate.substring(8, 10));
        } catch (NumberFormatException e) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() plus day 1 puts the calendar on the first of the month, which addMonth needs for
        // its weekday offset; month - 1 converts to Calendar's 0-based months.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        addMonth(calendar, startDay, lastDay);
        // With a start day of 1 the first block already covers the whole month. Otherwise, for a
        // start day of 15 in a 31-day month, the blocks show 15..31 and then 1..14 of the next
        // month.
        if (startDay > 1) {
            // add() rolls December over into January of the next year.
            calendar.add(Calendar.MONTH, 1);
            int nextLast = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Clamped to the next month's length: a start day of 31 followed by a 28-day month
            // shows 1..28.
            addMonth(calendar, 1, Math.min(startDay - 1, nextLast));
        }
        refreshCells();
    }

    /**
     * Adds one month block showing the days from..to; monthStart is set to day 1 of that month.
     */
    private void addMonth(Calendar monthStart, int from, int to) {
        Context context = getContext();
        int year = monthStart.get(Calendar.YEAR);
        int month = monthStart.get(Calendar.MONTH) + 1;
        // DAY_OF_WEEK is 1 for Sunday, so this is the number of blank cells before day 1; a month
        // starting on Wednesday (4) gets 3.
        int firstWeekday = monthStart.get(Calendar.DAY_OF_WEEK) - 1;
        int lastDay = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        int pad = DensityUtils.dip2px(context, 8);

        TextView title = new TextView(context);
        title.setText(year + "年" + month + "月");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(TEXT_COLOR);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setPadding(pad, pad, pad, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout header = newRow();
        for (String name : WEEK) {
            TextView cell = newCell();
            cell.setText(name);
            cell.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            header.addView(cell, cellParams());
        }
        addView(header);

        LinearLayout row = newRow();
        int column = 0;
        for (int i = 0; i < firstWeekday; i++) {
            row.addView(newCell(), cellParams());
            column++;
        }
        // Every day of the month gets a cell, so the weekday columns stay aligned, but only days
        // within from..to get text, a tag and a place in mDayCells.
        for (int day = 1; day <= lastDay; day++) {
            TextView cell = newCell();
            if (day >= from && day <= to) {
                cell.setText(String.valueOf(day));
                cell.setTag(day);
                mDayCells.add(cell);
            }
            row.addView(cell, cellParams());
            column++;
            if (column == 7) {
                addView(row);
                row = newRow();
                column = 0;
            }
        }
        // Pads the last partial week to 7 cells, so its cells keep the same width as the rows
        // above.
        if (column > 0) {
            while (column < 7) {
                row.addView(newCell(), cellParams());
                column++;
            }
            addView(row);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(getContext(), 40)));
        return row;
    }

    private TextView newCell() {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(TEXT_COLOR);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return cell;
    }

    private LinearLayout.LayoutParams cellParams() {
        // Width 0 with weight 1 splits a row into 7 equal columns.
        return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
    }

    /**
     * Marks the days that have data and wires the click of the others.
     */
    private void refreshCells() {
        for (final TextView cell : mDayCells) {
            final int day = (Integer) cell.getTag();
            boolean marked = mDidDays.contains(day) || mRecordingDays.contains(day);
            if (marked) {
                GradientDrawable mark = new GradientDrawable();
                mark.setShape(GradientDrawable.OVAL);
                mark.setColor(MARK_COLOR);
                cell.setBackground(mark);
                cell.setTextColor(Color.WHITE);
                // Marked days lose the listener and stay unclickable, so a day with data cannot be
                // picked again.
                cell.setOnClickListener(null);
                cell.setClickable(false);
            } else {
                cell.setBackground(null);
                cell.setTextColor(TEXT_COLOR);
                // Setting a listener also makes the cell clickable again after an earlier refresh
                // had disabled it.
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Only the day number is reported, as a string, e.g. "7".
                            mListener.onItemClick(String.valueOf(day));
                        }
                    }
                });
            }
        }
    }

    public interface DateClickListener {
        void onItemClick(String day);
    }
}
