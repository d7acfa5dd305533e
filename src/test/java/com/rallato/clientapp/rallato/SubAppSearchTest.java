/*
 * Opens the services tab against a local backend, taps the application search, and searches for a
 * word. It checks that only applications with matching names are listed, that tapping a result
 * opens that application's own search, and that the cancel word ends the search activity.
 */
package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.View;

import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The services tab's application search: the searched word lists the applications named so, and a row opens its application; 取消 leaves the search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.subapp")
public class SubAppSearchTest {

    @Test
    public void theSearchedApplicationOpensItsOwnSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            // Tapping the tab's search entry is what opens the search activity that the next call
            // works on.
            View tab = SearchTestSupport.servicesTab(app).getView();
            tap(tab.findViewById(R.id.llSearchApp));
            CommonSearchActivity page = SearchTestSupport.search(app, "标准");
            View root = page.getWindow().getDecorView();
            until(() -> showing(root, "标准查询") != null);
            // An application whose name lacks the searched word must not be listed.
            assertNull(showing(root, "期刊查询"));
            tap(showing(root, "标准查询"));
            // The tap starts another CommonSearchActivity; its resultPagePath extra names the
            // result page as a Uri, whose path is checked.
            Uri standards = started(app, CommonSearchActivity.class).getParcelableExtra("resultPagePath");
            assertEquals("/rallato/StandardSearchFragment", standards.getPath());
            tap(showing(root, "取消")); // the bar's cancel, found by its word, leaves the search
            // isFinishing is true once the activity has called finish, before Robolectric destroys
            // it.
            assertTrue(page.isFinishing());
        } finally {
            server.stop();
        }
    }
}
