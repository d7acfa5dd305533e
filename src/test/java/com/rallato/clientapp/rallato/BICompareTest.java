/*
 * Exercises the company compare list against a stub backend that each test starts and stops in
 * finally. The first case adds both search results with "加入对比" and opens the compare page from the
 * search page's right layout. It then checks both rows and starts the comparison, which opens a
 * web detail page. The second case empties the router's shared compare pond, adds one company and
 * takes it out again. It then builds a fresh BIComparePond and inits it from the app to see what a
 * later start would load, which must be nothing.
 */
package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.clickable;
import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.rallato.businessinquiry.compare.BICompareActivity;
import com.rallato.clientapp.rallato.businessinquiry.compare.BIComparePond;
import com.rallato.clientapp.rallato.nationalKledgeBureau.QzdNkBDetailWebActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Company compare: two companies found by the business inquiry join the compare list ("加入对比"), its page lists
 * them as check rows, and the two checked open the comparison page; a company taken out again stays out of the list
 * that the next start reads from the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.businessinquiry")
public class BICompareTest {

    @Test
    public void twoCompaniesFromTheRowsAreCompared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            CommonSearchActivity search = SearchTestSupport.searchFromTab(app, SearchTestSupport.servicesTab(app), "企业查询", "Rallato");
            View root = search.getWindow().getDecorView();
            until(() -> showing(root, "Rallato Technology Co., Ltd.") != null);
            // Once this first add has turned its button to "取消对比", the next "加入对比" looked up
            // belongs to the other company, so the two clicks add two different companies.
            clickable(showing(root, "加入对比")).performClick();
            until(() -> showing(root, "取消对比") != null);
            clickable(showing(root, "加入对比")).performClick();
            // Clicking right_layout starts BICompareActivity, and that Intent is the one the
            // compare page is built from below.
            search.findViewById(R.id.right_layout).performClick();
            Intent open = started(app, BICompareActivity.class);

            View compare = Robolectric.buildActivity(BICompareActivity.class, open).setup().visible().get().getWindow().getDecorView();
            // Both rows must be showing before either is checked; each is then found and clicked
            // by its name rather than by position.
            until(() -> showing(compare, "Rallato Demo Co., Ltd.") != null && showing(compare, "Rallato Technology Co., Ltd.") != null);
            clickable(showing(compare, "Rallato Demo Co., Ltd.")).performClick();
            clickable(showing(compare, "Rallato Technology Co., Ltd.")).performClick();
            // The button's text carries the count of checked rows, so it is clicked only after
            // both checks have been taken.
            until(() -> showing(compare, "开始对比(2)") != null);
            showing(compare, "开始对比(2)").performClick();
            // Only the start of the web detail page is checked.
            started(app, QzdNkBDetailWebActivity.class);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCompanyTakenOutStaysOutAfterARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            Fragment tab = SearchTestSupport.servicesTab(app);
            QzdRouterHelper.Companion.getBIComparePond().clear(); // the pond is the sandbox's: the other case's companies
            CommonSearchActivity search = SearchTestSupport.searchFromTab(app, tab, "企业查询", "Rallato");
            View root = search.getWindow().getDecorView();
            until(() -> showing(root, "加入对比") != null);
            tap(showing(root, "加入对比"));
            until(() -> showing(root, "取消对比") != null);
            // Taking the company out must also reach the device's store, which the fresh pond
            // below reads.
            tap(showing(root, "取消对比"));

            BIComparePond next = new BIComparePond(); // the next start's pond, read from the device's store
            // init loads the stored list, so a size of 0 shows the removal was written, not only
            // dropped from the in-memory pond.
            next.init(app);
            assertEquals(0, next.size());
        } finally {
            server.stop();
        }
    }
}
