/*
 * Binds the two attendance-count view holders directly, without a list. Each holder is created on
 * a shared FrameLayout, initialised with getInitTask and fed through performUpdate, and its
 * TextView text is then compared with expected strings.
 */
package com.rallato.work.attendance.count;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallato.work.R;
import com.rallato.work.attendance.count.bean.AttendanceStateBean;
import com.rallato.work.attendance.count.viewholder.AttendanceCountCardViewHolder;
import com.rallato.work.attendance.count.viewholder.AttendanceCountTitleViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The monthly attendance count rows: the average working time split into hours and minutes, and a
 * state card's count with its minutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttendanceCountHoldersTest {

    /**
     * Shared parent for creating the holders; its resources also supply the month_count_str
     * format.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Returns the average-time label for the given minutes. Only getAttendacneTime varies; the
     * other fields are fixed.
     */
    private String averageText(int minutes) {
        AttendanceCountTitleViewHolder holder = new AttendanceCountTitleViewHolder(parent);
        holder.getInitTask(); // as BaseAdapter does when it creates a row
        holder.performUpdate(new AttendanceCountTitleViewHolder.ICountTitleData() {
            public int getMidResId() { return 0; }
            public String getHeadUrl() { return ""; }
            public String getHeadStr() { return "张三"; }
            public String getUserName() { return "张三"; }
            public String getTipTitleStr() { return "默认考勤组"; }
            public int getAttendacneTime() { return minutes; }
        }, new java.util.ArrayList<>());
        return holder.attendance_count_tv.getText().toString();
    }

    @Test
    public void averageTimeIsSplitIntoHoursAndMinutes() {
        String format = parent.getResources().getString(R.string.month_count_str);
        // 90 minutes is 1 hour with 30 left over. 120 is exactly 2 hours, so no minutes part
        // appears. Under an hour, and at 0, only minutes are shown.
        assertEquals(String.format(format, "1小时30分钟"), averageText(90));
        assertEquals(String.format(format, "2小时"), averageText(120));
        assertEquals(String.format(format, "45分钟"), averageText(45));
        assertEquals(String.format(format, "0分钟"), averageText(0));
    }

    @Test
    public void stateCardShowsCountAndMinutesWhenThereAreMinutes() {
        AttendanceCountCardViewHolder holder = new AttendanceCountCardViewHolder(parent, R.layout.viewholder_attendance_count_margin_trip);
        holder.getInitTask();
        holder.performUpdate(new AttendanceStateBean(1, "迟到", "2", "次", 30, false), new java.util.ArrayList<>());
        assertEquals("迟到", holder.title_tv.getText().toString());
        // Non-zero minutes, 30 here, append a total after the count and unit.
        assertEquals("2次, 共30分钟", holder.content_tv.getText().toString());

        // The same holder is updated again with 0 minutes. The total is dropped, and the earlier
        // text is replaced rather than appended to.
        holder.performUpdate(new AttendanceStateBean(2, "缺卡", "1", "次", 0, false), new java.util.ArrayList<>());
        assertEquals("1次", holder.content_tv.getText().toString());
    }
}
