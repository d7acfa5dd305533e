/*
 * Checks that a company search is offered again on the business inquiry home. First a search for
 * "Rallato" runs through the services tab's "企业查询" entry, and the test waits for its result. Then
 * the tab's "查询" title opens BIHomeActivity, which must show "Rallato", and tapping that key
 * starts CommonSearchActivity again.
 */
package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.rallato.businessinquiry.home.BIHomeActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The business inquiry home (the services tab's "查询" title): it offers the keys searched most, and one searches
 * the companies again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.businessinquiry.home")
public class BIHomeTest {

    @Test
    public void theHomeOffersTheSearchedKeys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            Fragment tab = SearchTestSupport.servicesTab(app);
            View searched = SearchTestSupport.searchFromTab(app, tab, "企业查询", "Rallato").getWindow().getDecorView();
            // Waiting for the result lets the search complete before the home page loads its keys,
            // so "Rallato" can be among them.
            until(() -> showing(searched, "Rallato Technology Co., Ltd.") != null);

            // The "查询" title is looked up in the tab fragment's own view; the home page is then
            // built from the Intent this tap started.
            tap(showing(tab.getView(), "查询"));
            View home = Robolectric.buildActivity(BIHomeActivity.class, started(app, BIHomeActivity.class))
                    .setup().visible().get().getWindow().getDecorView();
            until(() -> showing(home, "Rallato") != null);
            // Only the start of the search page is checked; its Intent and extras are not
            // inspected.
            tap(showing(home, "Rallato"));
            started(app, CommonSearchActivity.class);
        } finally {
            server.stop();
        }
    }
}
