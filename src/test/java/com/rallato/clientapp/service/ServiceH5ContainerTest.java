package com.rallato.clientapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.service.h5.ServiceH5ContainerActivity;
import com.rallato.clientapp.service.h5.jsbridge.ServiceJsInterface;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The H5 service container from the me tab: the collection entry opens the service site's /collect page (with the
 * session's token) in the container, and the page's JS bridge answers its login check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.service") // a sandbox of its own: its session and app client stay here
public class ServiceH5ContainerTest {

    @Test
    public void theMeTabsCollectionOpensTheServicePageWhoseBridgeAnswers() throws Exception {
        String backend = LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        // the developer setting's H5 service host: a name of the service site's domain on this machine
        SharePreferencesManager.INSTANCE.saveCustomH5ServiceSaasUrl("http://h5.portal.example.localhost:" + Uri.parse(backend).getPort());
        HomeActivityTest.startSession(app);
        LoginTest.logInDemoUser(app, 0);
        IBaseHelperProvide.getInstance().setLoginState(LoginState.LOGIN_IN); // as the login screen does with the result: the session the pages' token comes from follows it
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, // the services tab asks for them first
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.rallato.clientapp.R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // taps that close together count as one

        home.findViewById(com.rallato.service.me.R.id.ll_me_p_home_behavior_collect_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        assertEquals(ServiceH5ContainerActivity.class.getName(), opened.getComponent().getClassName());
        ServiceH5ContainerActivity page = Robolectric.buildActivity(ServiceH5ContainerActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the page loads shortly after the view is laid out

        WebView web = (WebView) ((X5WebView) page.findViewById(com.rallato.clientapp.R.id.web_view)).getView();
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("h5.portal.example.localhost", loaded.getHost());
        assertEquals("/collect", loaded.getPath());
        assertTrue(loaded.getQueryParameter("token").length() > 0);

        ServiceJsInterface bridge = (ServiceJsInterface) shadowOf(web).getJavascriptInterface("qzdApp");
        bridge.QZDAPP_checkJurisdiction("{\"methodName\":\"onJuris\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onJuris('{\"hasJuris\":\"1\"}')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheBridgedPage() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        Intent intent = new Intent(app, ServiceH5ContainerActivity.class).putExtra("url", "http://h5.portal.example.localhost/collect");
        ServiceH5ContainerActivity page = Robolectric.buildActivity(ServiceH5ContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the page loads shortly after the view is laid out
        WebView web = (WebView) ((X5WebView) page.findViewById(com.rallato.clientapp.R.id.web_view)).getView();

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/a"));
        assertEquals("/collect", Uri.parse(shadowOf(web).getLastLoadedUrl()).getPath());
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://news.example/a", out.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h5.portal.example.localhost/follow");
        assertEquals("/follow", Uri.parse(shadowOf(web).getLastLoadedUrl()).getPath());
    }
}
