package com.rallato.clientapp.rallato;

import static com.rallato.clientapp.rallato.SearchTestSupport.showing;
import static com.rallato.clientapp.rallato.SearchTestSupport.until;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The services tab's recommendations: its first page (全部: counselors and tech news of the region) lists the backend's articles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.newhome.recommend")
// a sandbox of its own (no other class has this config): the app builds its Retrofit once, for the first backend it meets
public class ServicesRecommendTest {

    @Test
    public void theTabRecommendsTheBackendsTechNews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = SearchTestSupport.startBackend(app);
        try {
            Fragment tab = SearchTestSupport.servicesTab(app);
            until(() -> showing(tab.getView(), "技术动态：智能传感器进展 1") != null);
        } finally {
            server.stop();
        }
    }
}
