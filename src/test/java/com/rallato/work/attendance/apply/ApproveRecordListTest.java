/*
 * Checks the approval-record screen with two applications that one account filed and that both
 * name a second account as approver, one with state 1 and one with state 2. Opened with the title
 * and operateType extras, the screen must list only the state-1 application in its first tab, and
 * only the state-2 one after its second tab is tapped. Rows are read by laying the RecyclerView
 * out at a fixed phone size and taking the first child's title.
 */
package com.rallato.work.attendance.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.WorkEndpoints;
import com.rallato.work.R;
import com.rallato.work.WorkTestSupport;
import com.rallato.work.attendance.apply.list.ApproveRecordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The approval records: the applications waiting for the user, and those the user has approved, in two tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work")
public class ApproveRecordListTest {

    /**
     * Builds a leave application from applier to approver, filed under the approver's company. The
     * title doubles as its id, so each title must be unique, and all three times are set to now.
     */
    private static WorkEndpoints.ApplyRecord record(Accounts.Account applier, Accounts.Account approver, String title, int state) {
        WorkEndpoints.ApplyRecord r = new WorkEndpoints.ApplyRecord();
        r.applyId = title;
        r.companyId = approver.companyId;
        r.applier = applier;
        r.approver = approver.identifier;
        r.processCode = "leave";
        r.processName = "请假";
        r.leaveType = "年假";
        r.applyTitle = title;
        r.state = state;
        r.applyTime = r.dateFrom = r.dateTo = System.currentTimeMillis();
        return r;
    }

    /** The first row's title, after a layout pass of the list. */
    private static String firstTitle(RecyclerView list) {
        // A RecyclerView creates no row views until it is measured and laid out, so without this
        // pass getChildCount stays 0 and the method returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theTabsShowWaitingAndApprovedApplications() throws Exception {
        WorkTestSupport.initRoutes();
        Accounts.Account applier = WorkTestSupport.actAsNewUser("申请人");
        Accounts.Account manager = WorkTestSupport.actAsNewUser("经理");
        WorkEndpoints.applyRecords(WorkTestSupport.server()).add(record(applier, manager, "申请人的请假", 1));
        WorkEndpoints.applyRecords(WorkTestSupport.server()).add(record(applier, manager, "已批的请假", 2));

        ApproveRecordListActivity screen = Robolectric.buildActivity(ApproveRecordListActivity.class,
                new Intent().putExtra("title", "审批").putExtra("operateType", "3")).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.user_apply_record_rv);
        // The adapter is set and filled asynchronously. The await result isn't checked, so the
        // assertEquals below is what reports a timeout.
        WorkTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("rows", 1, list.getAdapter().getItemCount());
        assertEquals("申请人的请假", firstTitle(list));

        ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // The row count is 1 in both tabs, so this polls until the first row's title changes
        // rather than on the count.
        WorkTestSupport.await(() -> "已批的请假".equals(firstTitle(list)));
        assertEquals("已批的请假", firstTitle(list));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tab_layout).getVisibility());
    }
}
