/*
 * Exercises the screen listing the signed-in user's attendance applications. Records go straight
 * into the test server's list, and each test waits for the adapter to reach the expected count
 * before reading titles after a forced layout. One test opens the list through the attendance
 * screen's apply row and checks that a colleague's record is left out and the later record comes
 * first. The other uses the popup filter to keep only the record not in state 2.
 */
package com.rallato.work.attendance.apply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.WorkEndpoints;
import com.rallato.work.R;
import com.rallato.work.WorkTestSupport;
import com.rallato.work.attendance.AttendanceCardActivity;
import com.rallato.work.attendance.apply.list.AttendanceAppRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The apply tab's "my applications" row opens the user's own attendance applications, newest first; its filter
 * narrows them to a state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work.attendance.apply")
public class MyApplicationsTest {

    /**
     * Builds a leave application filed by applier in its own company. State keeps its default, the
     * title is also the id, and the approver names no account.
     */
    private static WorkEndpoints.ApplyRecord record(Accounts.Account applier, String title) {
        WorkEndpoints.ApplyRecord r = new WorkEndpoints.ApplyRecord();
        r.applyId = title;
        r.companyId = applier.companyId;
        r.applier = applier;
        r.approver = "nobody";
        r.processCode = "leave";
        r.processName = "请假";
        r.leaveType = "年假";
        r.applyTitle = title; // waiting: the stand-in's new application
        r.applyTime = r.dateFrom = r.dateTo = System.currentTimeMillis();
        return r;
    }

    /**
     * Returns the title of the row-th laid-out child, or null when fewer children exist. The
     * layout pass is what makes the children exist at all.
     */
    private static String title(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() <= row ? null : ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The view under [root] that shows [text], after laying [root] out on a phone's screen. */
    private static View find(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return shown(root, text);
    }

    /**
     * Depth-first search, in child order, for the first TextView whose characters equal text.
     * contentEquals compares characters, so styled text also matches.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shown(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theFilterShowsOnlyTheApplicationsOfTheChosenState() throws Exception {
        Accounts.Account me = WorkTestSupport.actAsNewUser("筛选人");
        WorkTestSupport.signIn(me);
        WorkEndpoints.applyRecords(WorkTestSupport.server()).add(record(me, "待批的假"));
        WorkEndpoints.ApplyRecord approved = record(me, "批了的假");
        // Only this record gets state 2, so the filter has exactly one record of each state to
        // separate.
        approved.state = 2;
        WorkEndpoints.applyRecords(WorkTestSupport.server()).add(approved);
        AttendanceAppRecordActivity mine = Robolectric.buildActivity(AttendanceAppRecordActivity.class).setup().visible().get();
        RecyclerView list = mine.findViewById(R.id.user_apply_record_rv);
        // Waiting for both rows shows the unfiltered list is loaded, so the later count of 1 comes
        // from the filter.
        WorkTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        mine.findViewById(R.id.tv_actionbar_right).performClick(); // 筛选
        // The filter is a popup window, so it is read from Robolectric's record of the latest
        // popup rather than from the activity's views.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View chosen = find(filter, "审批中"); // sends state "1"
        while (!(chosen.getParent() instanceof RecyclerView)) chosen = (View) chosen.getParent(); // its row
        // The walk up stops at the direct child of the RecyclerView, which is the row view, and
        // the click goes to that row rather than to the label.
        chosen.performClick();
        filter.findViewById(R.id.confirm_btn).performClick();
        // The choice takes effect through the confirm button, after which the list must shrink to
        // one row.
        WorkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("待批的假", title(list, 0));
    }

    @Test
    public void theApplyTabOpensTheUsersOwnApplications() throws Exception {
        // Another account's application is added first, so the count of 2 below shows the list
        // holds only the signed-in user's records.
        Accounts.Account other = WorkTestSupport.actAsNewUser("同事");
        WorkEndpoints.applyRecords(WorkTestSupport.server()).add(record(other, "同事的请假"));
        Accounts.Account me = WorkTestSupport.actAsNewUser("申请人");
        WorkTestSupport.signIn(me);
        WorkEndpoints.applyRecords(WorkTestSupport.server()).add(record(me, "先请的假"));
        WorkEndpoints.applyRecords(WorkTestSupport.server()).add(record(me, "后请的假"));
        AttendanceCardActivity attendance = Robolectric.buildActivity(AttendanceCardActivity.class,
                new Intent().putExtra("position", 1)).setup().visible().get();
        WorkTestSupport.await(() -> attendance.findViewById(R.id.attendance_apply_record_tv) != null);

        attendance.findViewById(R.id.attendance_apply_record_tv).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow application and the screen is built from it by hand.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AttendanceAppRecordActivity.class.getName(), open.getComponent().getClassName());
        AttendanceAppRecordActivity mine = Robolectric.buildActivity(AttendanceAppRecordActivity.class, open).setup().visible().get();
        RecyclerView list = mine.findViewById(R.id.user_apply_record_rv);
        WorkTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // The expected order is the reverse of the order in which the two records were added.
        assertEquals("后请的假", title(list, 0));
        assertEquals("先请的假", title(list, 1));
    }
}
