package com.rallato.work.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

/** The approval home: how many applications wait for the user, the application types, and the way to the records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work")
public class OaApproveHomeTest {

    @Test
    public void theHomeCountsWaitingApplicationsAndOpensTheirRecords() throws Exception {
        WorkTestSupport.initRoutes();
        Accounts.Account manager = WorkTestSupport.actAsNewUser("审批人");
        WorkEndpoints.pendingApprovals(WorkTestSupport.server()).put(manager.identifier, 2);

        OaApproveActivity home = Robolectric.buildActivity(OaApproveActivity.class).setup().visible().get();
        TextView count = home.findViewById(R.id.un_approve_count_tv);
        RecyclerView types = home.findViewById(R.id.approve_type_rv);
        assertTrue(WorkTestSupport.await(() -> "2".contentEquals(count.getText()) && types.getAdapter().getItemCount() == 1));
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        assertEquals("假勤", ((TextView) types.getChildAt(0).findViewById(R.id.title_tv)).getText().toString()); // the type group's row

        home.findViewById(R.id.un_approve_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ApproveRecordListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("operateType"));
    }
}
