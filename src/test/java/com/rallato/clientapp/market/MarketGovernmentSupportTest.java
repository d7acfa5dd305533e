/*
 * Checks two entry points to government-support lists against a local backend server. Each test
 * starts modules and a server, calls a GovernmentSupportUtil entry on a bare Activity and takes
 * the intent it started. It then builds the target screen from that intent and polls its
 * RecyclerView for project names. The second test logs in and sets the shared CurrentIdHolder
 * first, and its finally block clears that value before stopping the server.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.url.CurrentIdHolder;
import com.rallato.clientapp.market.project.GovernmentSupportListActivity;
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil;
import com.rallato.clientapp.market.search.GovernmentSupportSearchActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Government support: the page that the company-information guide opens lists the projects that the backend
 * offers to declare; the services tab's government-support tile opens the list of those on sale, with how well each
 * suits the company.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.project") // a sandbox of its own: the app keeps the network client of the first backend it meets
public class MarketGovernmentSupportTest {

    @Test
    public void theDeclarableProjectsAreListed() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            // A plain Activity serves as the launching context; Robolectric records the intent
            // that start() fires instead of launching it, so it is read back below.
            Activity guide = Robolectric.buildActivity(Activity.class).setup().get();
            GovernmentSupportUtil.Companion.start(guide);
            Intent opened = shadowOf(guide).getNextStartedActivity();
            assertEquals(GovernmentSupportSearchActivity.class.getName(), opened.getComponent().getClassName());

            // The recorded intent is passed on unchanged, so the search screen gets whatever
            // extras start() put in it.
            GovernmentSupportSearchActivity screen = Robolectric.buildActivity(GovernmentSupportSearchActivity.class, opened).setup().get();
            RecyclerView list = screen.findViewById(R.id.searchResultRv);
            MarketTestSupport.await(() -> {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(list, "高新技术企业认定") && MarketTestSupport.shows(list, "知识产权示范企业");
            });
            // Once rows show, the empty view must be gone and the adapter must hold exactly four
            // items, two of which are named in the wait.
            assertEquals(View.GONE, screen.findViewById(R.id.emptyView).getVisibility());
            assertEquals(4, list.getAdapter().getItemCount());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theTileListsTheProjectsOnSale() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketTestSupport.logIn();
            CurrentIdHolder.getInstance().setValue(1); // the services tab's answer: an enterprise user (its extendField)
            Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
            GovernmentSupportUtil.Companion.openGovernmentSupport(tab); // the 商城 section's tile (MarketPublicProvideImpl)
            Intent opened = shadowOf(tab).getNextStartedActivity();
            assertEquals(GovernmentSupportListActivity.class.getName(), opened.getComponent().getClassName());

            GovernmentSupportListActivity screen = Robolectric.buildActivity(GovernmentSupportListActivity.class, opened).setup().get();
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            // The list must show a project's name, its amount label, its match percentage and a
            // second project's name, all in the same check.
            MarketTestSupport.await(() -> {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(list, "高新技术企业认定") && MarketTestSupport.shows(list, "最高 30万")
                        && MarketTestSupport.shows(list, "匹配度90%") && MarketTestSupport.shows(list, "科技型中小企业评价");
            });
        } finally {
            // CurrentIdHolder is reached through a shared instance, so resetting it to null here
            // keeps the enterprise value from leaking into later tests in this sandbox.
            CurrentIdHolder.getInstance().setValue(null);
            MarketTestSupport.stop(server);
        }
    }
}
