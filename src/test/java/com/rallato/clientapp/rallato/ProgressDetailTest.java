package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.rallato.serviceprogress.copyright.detail.CopyrightDetailActivity;
import com.rallato.clientapp.rallato.serviceprogress.home.service.ServiceProgressHomeActivity;
import com.rallato.clientapp.rallato.serviceprogress.patent.detail.PatentDetailActivity;
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.TrademarkDetailActivity;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Service progress of the logged-in user's company: a channel's home (patent, trademark, copyright) lists by its
 * status row the cases in that status, and a case opens its progress page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = {"com.rallato.clientapp.rallato.serviceprogress.patent",
        "com.rallato.clientapp.rallato.serviceprogress.trademark", "com.rallato.clientapp.rallato.serviceprogress.copyright"})
// a sandbox of its own: ServiceProgressListTest's (serviceprogress) gives the app's Retrofit a client without the session
public class ProgressDetailTest {

    @Test
    public void aPatentCaseOpensItsProgress() throws Exception {
        View detail = progressOf("patent", "一种智能传感器2", PatentDetailActivity.class);
        until(() -> showing(detail, "一种智能传感器2") != null && showing(detail, "APPA-102") != null);
    }

    @Test
    public void aTrademarkCaseOpensItsProgress() throws Exception {
        View detail = progressOf("trademark", "云栖2", TrademarkDetailActivity.class);
        until(() -> showing(detail, "云栖2") != null);
    }

    @Test
    public void aCopyrightCaseOpensItsProgress() throws Exception {
        View detail = progressOf("copyright", "云栖企业服务软件V2.0", CopyrightDetailActivity.class);
        until(() -> showing(detail, "云栖企业服务软件V2.0") != null);
    }

    /** The [channel] app's home (as its app bean opens it) -> the status 审查中 -> the case [name] -> its [page]. */
    private static View progressOf(String channel, String name, Class<? extends Activity> page) throws Exception {
        Application app = SearchTestSupport.demoUser(0);
        ServiceProgressHomeActivity.Companion.start(app, "", channel);
        View home = Robolectric.buildActivity(ServiceProgressHomeActivity.class, started(app, ServiceProgressHomeActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        until(() -> showing(home, "审查中") != null);
        tap(showing(home, "审查中"));

        View list = Robolectric.buildActivity(CommonSearchActivity.class, started(app, CommonSearchActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        until(() -> showing(list, name) != null);
        tap(showing(list, name));
        return Robolectric.buildActivity(page, started(app, page)).setup().visible().get().getWindow().getDecorView();
    }
}
