/*
 * Draws a grid of rows of seven days, starting from a given day, and turns taps into a selected
 * day. Subclasses fix the row count and decide through inRange which days are live. Each cell's
 * day is computed from the stored start by dayAt, then coloured from the shared CalendarUtils
 * status map and schedule set, both looked up by key. The selection is held as year, 0-based month
 * and day, so setSelectDate, select and taps all change and redraw the same state.
 */
package com.rallato.clientapp.vendor.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Rows of seven days from a first Sunday: the selected day in a blue circle, today in blue,
 * days with schedules with a dot, days with an attendance status coloured (0 green, other red),
 * days outside {@link #inRange} grey. A tap selects a day and tells the listener.
 */
public abstract class DayGridView extends View {
    private static final int BLUE = Color.parseColor("#3E59CC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cloned in the constructor and never changed afterwards, because dayAt works on copies; a
     * later change to the caller's calendar does not move the grid.
     */
    protected final Calendar first;
    private final int rows;
    /**
     * selYear -1 means nothing is selected: no drawn day matches it, and WeekCalendarView tests it
     * with >= 0.
     */
    private int selYear = -1, selMonth, selDay;
    private CalendarDateListener listener;

    protected DayGridView(Context context, Calendar first, int rows) {
        super(context);
        this.first = (Calendar) first.clone();
        this.rows = rows;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Whether a day belongs to this page (others are drawn grey and can't be picked). */
    protected abstract boolean inRange(Calendar day);

    public void setOnDateClickListener(CalendarDateListener listener) {
        this.listener = listener;
    }

    /** Month 0-based. */
    public void setSelectDate(int year, int month, int day) {
        selYear = year;
        selMonth = month;
        selDay = day;
        invalidate();
    }

    public int getSelectYear() {
        return selYear;
    }

    public int getSelectMonth() {
        return selMonth;
    }

    public int getSelectDay() {
        return selDay;
    }

    /**
     * Index 0 is the top-left cell and counts left to right, row by row, so index 9 is the first
     * day plus nine, the third cell of the second row.
     */
    protected Calendar dayAt(int index) {
        Calendar c = (Calendar) first.clone();
        c.add(Calendar.DAY_OF_MONTH, index);
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each row is 44 dp: at density 3 that is 132 px, so a six-row month asks for 792 px,
        // which resolveSize may shrink to fit the parent's spec.
        int rowHeight = (int) (44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(rowHeight * rows, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / (float) rows;
        // Text size follows the measured cell height, so the digits scale with the view.
        paint.setTextSize(cellH * 0.35f);
        String today = key(Calendar.getInstance());
        for (int i = 0; i < rows * 7; i++) {
            Calendar day = dayAt(i);
            float cx = (i % 7 + 0.5f) * cellW, cy = (i / 7 + 0.5f) * cellH;
            String key = key(day);
            boolean selected = day.get(Calendar.YEAR) == selYear && day.get(Calendar.MONTH) == selMonth
                    && day.get(Calendar.DAY_OF_MONTH) == selDay;
            if (selected) {
                paint.setColor(BLUE);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
            }
            Integer status = CalendarUtils.statusMap.get(key);
            // The order sets precedence: a day outside the page is grey even when selected or
            // marked; the selected day is white on its circle; then comes the attendance status (0
            // green, any other value red), then today, else near-black.
            int color = !inRange(day) ? Color.parseColor("#CCCCCC")
                    : selected ? Color.WHITE
                    : status != null ? (status == 0 ? Color.parseColor("#2FA84F") : Color.parseColor("#F43530"))
                    : key.equals(today) ? BLUE : Color.parseColor("#222222");
            paint.setColor(color);
            // Adding a third of the text size lowers the baseline so the digits sit roughly
            // centred on cy.
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy + paint.getTextSize() / 3, paint);
            // The dot sits 0.3 of the cell height below the centre, white on the selected day so
            // it shows against the blue circle.
            if (CalendarUtils.scheduleDates.contains(key)) {
                paint.setColor(selected ? Color.WHITE : BLUE);
                canvas.drawCircle(cx, cy + cellH * 0.3f, cellH * 0.05f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Accepting ACTION_DOWN is what lets the view receive the later ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // Clamping covers a touch on the right or bottom edge: with width 700, x 700 gives 7,
            // clamped to column 6, while x 350 gives column 3.
            int col = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            int row = Math.min(rows - 1, (int) (event.getY() * rows / getHeight()));
            Calendar day = dayAt(row * 7 + col);
            // A tap on an out-of-range day is consumed but changes nothing.
            if (inRange(day)) {
                select(day);
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the day and tells the listener, as a tap does. */
    public void select(Calendar day) {
        setSelectDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        if (listener != null) listener.onDateClick(selYear, selMonth, selDay);
    }

    /**
     * Calendar months are 0-based, so one is added; this same key indexes statusMap and
     * scheduleDates in onDraw and is compared with today's key.
     */
    static String key(Calendar c) {
        return CalendarUtils.toDateString(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
