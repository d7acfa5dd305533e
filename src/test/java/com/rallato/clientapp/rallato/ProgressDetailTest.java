package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.started;
import static com.rallato.clientapp.rallato.SearchTestSupport.tap;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.rallato.serviceprogress.home.service.ServiceProgressHomeActivity;
import com.rallato.clientapp.rallato.serviceprogress.patent.detail.PatentDetailActivity;
import com.rallato.newlogin.LoginTest;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Service progress of the logged-in user's company: the patent home's status row lists the cases in that status,
 * and a case opens its progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.serviceprogress.patent")
public class ProgressDetailTest {

    @Test
    public void aPatentCaseOpensItsProgress() throws Exception {
        LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        LoginTest.logInDemoUser(app, 0);
        ServiceProgressHomeActivity.Companion.start(app, "QZD-PATENT-CHANNEL", "patent"); // PatentAppBean's call
        View home = Robolectric.buildActivity(ServiceProgressHomeActivity.class, started(app, ServiceProgressHomeActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        until(() -> showing(home, "审查中") != null);
        tap(showing(home, "审查中"));

        View list = Robolectric.buildActivity(CommonSearchActivity.class, started(app, CommonSearchActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        until(() -> showing(list, "一种智能传感器2") != null);
        tap(showing(list, "一种智能传感器2"));

        View detail = Robolectric.buildActivity(PatentDetailActivity.class, started(app, PatentDetailActivity.class))
                .setup().visible().get().getWindow().getDecorView();
        until(() -> showing(detail, "一种智能传感器2") != null && showing(detail, "APPA-102") != null);
    }
}
