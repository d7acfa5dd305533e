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

/** The apply tab's "my applications" row opens the user's own attendance applications, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work.attendance.apply")
public class MyApplicationsTest {

    private static WorkEndpoints.ApplyRecord record(Accounts.Account applier, String title) {
        WorkEndpoints.ApplyRecord r = new WorkEndpoints.ApplyRecord();
        r.applyId = title;
        r.companyId = applier.companyId;
        r.applier = applier;
        r.approver = "nobody";
        r.processCode = "leave";
        r.processName = "请假";
        r.leaveType = "年假";
        r.applyTitle = title;
        r.state = 1;
        r.applyTime = r.dateFrom = r.dateTo = System.currentTimeMillis();
        return r;
    }

    private static String title(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() <= row ? null : ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theApplyTabOpensTheUsersOwnApplications() throws Exception {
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
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AttendanceAppRecordActivity.class.getName(), open.getComponent().getClassName());
        AttendanceAppRecordActivity mine = Robolectric.buildActivity(AttendanceAppRecordActivity.class, open).setup().visible().get();
        RecyclerView list = mine.findViewById(R.id.user_apply_record_rv);
        WorkTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("后请的假", title(list, 0));
        assertEquals("先请的假", title(list, 1));
    }
}
