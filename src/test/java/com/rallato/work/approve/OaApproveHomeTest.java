/*
 * Drives the approval home screen against the shared test backend. One case seeds two pending
 * approvals for a new user. It then checks the count, the single type group row and the record
 * list that the count opens. The other case signs a user in and checks that the overtime type
 * opens the web container on an apply address. Both rely on WorkTestSupport for the backend, the
 * route table and the looper-pumping wait.
 */
package com.rallato.work.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallato.service.common.AppApplication;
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

/**
 * The approval home: how many applications wait for the user, the application types (each opening its application
 * page), and the way to the records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.work.attendance") // AttendanceCardScreenTest's sandbox: the login session (an application page's token) reads AppApplication's context
public class OaApproveHomeTest {

    @Test
    public void theHomeCountsWaitingApplicationsAndOpensTheirRecords() throws Exception {
        WorkTestSupport.initRoutes();
        Accounts.Account manager = WorkTestSupport.actAsNewUser("审批人");
        // Seeds the backend's pending count under this user's identifier; the home later shows it
        // as the "2" awaited below.
        WorkEndpoints.pendingApprovals(WorkTestSupport.server()).put(manager.identifier, 2);

        OaApproveActivity home = Robolectric.buildActivity(OaApproveActivity.class).setup().visible().get();
        TextView count = home.findViewById(R.id.un_approve_count_tv);
        RecyclerView types = home.findViewById(R.id.approve_type_rv);
        // The count and the type list arrive asynchronously, so the main looper is pumped until
        // both are in. A single adapter item means one type group.
        assertTrue(WorkTestSupport.await(() -> "2".contentEquals(count.getText()) && types.getAdapter().getItemCount() == 1));
        // measure(0, 0) passes unspecified specs; the layout after it creates the row children, so
        // getChildAt(0) is not null.
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        assertEquals("假勤", ((TextView) types.getChildAt(0).findViewById(R.id.title_tv)).getText().toString()); // the type group's row

        home.findViewById(R.id.un_approve_layout).performClick();
        // Robolectric records the started intent instead of launching the activity, so the record
        // list's class and its operateType extra can be read here.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ApproveRecordListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("operateType"));
    }

    @Test
    public void aTypeOpensItsApplicationPage() throws Exception {
        WorkTestSupport.initRoutes();
        WorkTestSupport.signIn(WorkTestSupport.actAsNewUser("申请人")); // the session and host settings the page's address is made of
        com.rallato.clientapp.common.common.QzdRouterHelper.Companion.setRoute("/s_login/LoginOutProvide"); // as LoginInitializer at the start (the page's token)
        OaApproveActivity home = Robolectric.buildActivity(OaApproveActivity.class).setup().visible().get();
        RecyclerView groups = home.findViewById(R.id.approve_type_rv);
        assertTrue(WorkTestSupport.await(() -> groups.getAdapter().getItemCount() == 1));
        // Exact specs here, unlike measure(0, 0) in the other case, so the nested types list
        // inside the group row gets a real size and lays out its own children.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        RecyclerView types = groups.getChildAt(0).findViewById(R.id.container_ll); // the group's types: 请假, 加班 ...
        View overtime = null;
        // Picks the overtime row by its title. If no row matches, overtime stays null and the
        // click below throws.
        for (int i = 0; i < types.getChildCount(); i++) {
            if ("加班".contentEquals(((TextView) types.getChildAt(i).findViewById(R.id.title_tv)).getText())) overtime = types.getChildAt(i);
        }
        overtime.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("com.rallato.clientapp.x5webview.BaseWebViewActivity", page.getComponent().getClassName()); // the web container
        assertEquals("加班", page.getStringExtra("title"));
        // The url is passed as the assertion message, so a failure prints the whole address.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("approval/apply/") && page.getStringExtra("url").endsWith("/overTime"));
    }
}
