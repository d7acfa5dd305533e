/*
 * Opens the no-permission screen for the app named 审批 with code approve and checks that the title
 * bar shows the name. It then taps the request button and waits until the server's admin-request
 * list holds the user's identifier and the app code joined by a colon.
 */
package com.rallato.work.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.parts.WorkEndpoints;
import com.rallato.work.R;
import com.rallato.work.WorkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** An office app the user may not use: its screen names the app, and asking for it reaches the company's managers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work")
public class OaNoPermissionTest {

    @Test
    public void askingForAnAppsPermissionNotifiesTheManagers() throws Exception {
        Accounts.Account user = WorkTestSupport.actAsNewUser("员工");
        OaNoPermissionActivity screen = Robolectric.buildActivity(OaNoPermissionActivity.class, new Intent()
                .putExtra("applicationName", "审批").putExtra("applicationCode", "approve")).setup().get();
        assertEquals("审批", ((TextView) screen.findViewById(R.id.tv_actionbar_title)).getText().toString());

        screen.findViewById(R.id.tv_oa_no_apply_permission).performClick();

        // The list is fetched once and then polled, so the test relies on the server adding to
        // this same list.
        List<String> requests = WorkEndpoints.adminRequests(WorkTestSupport.server());
        assertTrue(WorkTestSupport.await(() -> requests.contains(user.identifier + ":approve")));
    }
}
