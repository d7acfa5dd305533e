/*
 * Checks that the policy-support home's search bar leads to a project search that filters by name.
 * The test opens the home as demo user 0 and taps the search bar. It builds the search activity
 * from the intent that tap started, then types the key and starts the search. It waits for a
 * matching project, then checks that a project whose name lacks the key is not shown.
 */
package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.ProgressPolicySupportHomeActivity;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The policy-support home's search: its search bar opens the project search, which lists the policy projects whose
 * name holds the key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.project.search")
public class PolicySearchTest {

    @Test
    public void theSearchListsTheMatchingProjects() throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        ProgressPolicySupportHomeActivity.Companion.start(app, "", "governmentSupport"); // PolicySupportAppBean's call
        ProgressPolicySupportHomeActivity home = Robolectric.buildActivity(ProgressPolicySupportHomeActivity.class,
                started(app, ProgressPolicySupportHomeActivity.class)).setup().visible().get();
        // The tap only starts an intent, and started() picks up that intent to build the search
        // activity.
        tap(home.findViewById(R.id.query_tv));

        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class, started(app, CommonSearchActivity.class))
                .setup().visible().get();
        ((EditText) search.findViewById(R.id.cet_search_key)).setText("科技型");
        // The search runs when the tip view is clicked, after the key has been set in the input
        // field.
        search.findViewById(R.id.tv_search_tip).performClick();
        View root = search.getWindow().getDecorView();
        until(() -> showing(root, "科技型中小企业评价") != null);
        // This check runs only after the matching project has appeared, so the list has loaded.
        // Its null result therefore shows that the key filtered this project out, not that the
        // list was still empty.
        assertNull(showing(root, "高新技术企业认定"));
    }
}
