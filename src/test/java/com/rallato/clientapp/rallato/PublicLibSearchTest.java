/*
 * Drives the publicity-library search under Robolectric from end to end. It starts a local
 * backend, opens the home screen's services tab, taps its "公示库" entry and searches "科技型" on the
 * common search page. It then waits for the matching company row, checks that the other company is
 * absent, taps the row, and checks the detail intent's extras before building the detail screen
 * and waiting for its record list. The backend is stopped in the finally block, so a failed
 * assertion still releases it.
 */
package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.rallato.businessinquiry.publiclib.detail.BIPubliclibDetailActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The publicity library: the services tab's "公示库" opens the common search with PublicLibSearchFragment; a searched
 * word lists the companies whose publicity holds it (the company page is the first), and a row opens its detail: that
 * company's publicity records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.publiclib")
public class PublicLibSearchTest {

    @Test
    public void theTabsPublicityLibraryFindsACompanyAndOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            CommonSearchActivity search = SearchTestSupport.searchFromTab(app, SearchTestSupport.servicesTab(app), "公示库", "科技型");
            View root = search.getWindow().getDecorView();
            // until idles the main looper for up to 500 rounds, so the row counts only once the
            // backend's reply has been delivered and the list laid out.
            until(() -> showing(root, "Rallato Technology Co., Ltd.") != null);
            assertNull(showing(root, "Rallato Demo Co., Ltd.")); // the other company's publicity lacks the word

            tap(showing(root, "Rallato Technology Co., Ltd."));
            Intent detail = started(app, BIPubliclibDetailActivity.class);
            assertEquals("Rallato Technology Co., Ltd.", detail.getStringExtra("mPublicityName"));
            // A default of 0 means a missing library-type extra fails this check instead of
            // passing silently.
            assertEquals(5, detail.getIntExtra("mLibType", 0));
            // The detail screen is built from the very intent the tap produced, so it loads
            // records for the name and type asserted above.
            View shown = Robolectric.buildActivity(BIPubliclibDetailActivity.class, detail).setup().visible().get().getWindow().getDecorView();
            until(() -> showing(shown, "科技型中小企业公示名单") != null); // the company's publicity
            // A title from a different publicity list must not appear on this company's detail.
            assertNull(showing(shown, "高新技术企业公示名单"));
        } finally {
            server.stop();
        }
    }
}
