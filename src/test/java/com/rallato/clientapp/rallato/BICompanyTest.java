/*
 * Runs business inquiry flows against a stub backend that each test starts and stops in finally,
 * so a failed assertion still stops it. The first case searches from the services tab's "企业查询"
 * entry and taps a found row. It checks that the detail Intent carries the company's keyNo, builds
 * the detail page from that Intent and taps a tile to reach the base info page. The second case
 * opens the company list directly with a search key, forces a pull refresh, and checks that the
 * list still holds one item.
 */
package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.rallato.businessinquiry.company.BICompanyBaseInfoActivity;
import com.rallato.clientapp.rallato.businessinquiry.company.BICompanyDetailInfoActivity;
import com.rallato.clientapp.rallato.businessinquiry.company.list.BICompanyListInfoActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Business inquiry from the services tab's "企业查询": a found company's row opens its detail (the card and the
 * counts of what it holds; a tile opens that part).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.businessinquiry")
public class BICompanyTest {

    @Test
    public void aFoundCompanyOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            CommonSearchActivity search = SearchTestSupport.searchFromTab(app, SearchTestSupport.servicesTab(app), "企业查询", "Technology");
            View root = search.getWindow().getDecorView();
            until(() -> showing(root, "Rallato Technology Co., Ltd.") != null);
            tap(showing(root, "Rallato Technology Co., Ltd."));
            Intent open = started(app, BICompanyDetailInfoActivity.class);
            // The row's tap must put this company's key under the "keyNo" extra; the detail page
            // below is built from this same Intent.
            assertEquals("K002", open.getStringExtra("keyNo"));

            View detail = Robolectric.buildActivity(BICompanyDetailInfoActivity.class, open).setup().visible().get().getWindow().getDecorView();
            // Waits for both the company name and the "股东信息" tile, so the tap below is never given
            // a null view.
            until(() -> showing(detail, "Rallato Technology Co., Ltd.") != null && showing(detail, "股东信息") != null);
            tap(showing(detail, "股东信息"));
            // Only the launch of the base info page is checked; the returned Intent is not used.
            started(app, BICompanyBaseInfoActivity.class);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRefreshedCompanyListShowsEachCompanyOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            Intent open = new Intent(app, BICompanyListInfoActivity.class).putExtra("searchKey", "Technology");
            View root = Robolectric.buildActivity(BICompanyListInfoActivity.class, open).setup().visible().get().getWindow().getDecorView();
            RecyclerView list = root.findViewById(R.id.recycler_view);
            // The header's text and the adapter's item count must agree: one company for
            // "Technology".
            until(() -> showing(root, "查询到1条与“Technology”相关的企业") != null);
            assertEquals(1, list.getAdapter().getItemCount());
            SmartRefreshLayout refresh = root.findViewById(R.id.smartRefreshLayout);
            // autoRefresh starts a pull-to-refresh as if the user had dragged the list, loading
            // the first page again.
            refresh.autoRefresh();
            // Once the refresh has finished, a list that kept the old row and added the reloaded
            // one would count 2 here instead of 1.
            until(() -> !refresh.isRefreshing());
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
