/*
 * Each of the four tests runs in an AppApplication sandbox and first initializes preferences and
 * starts a session through HomeActivityTest.startSession. The tests reach the container's screens
 * four ways: through the provider's homeUrl with no page, through the "/container/InitActivity"
 * route, by building InitActivity directly, and by starting ServiceBaseContainerActivity with a
 * url extra. Started intents are read from the shadow of the starting activity or the application,
 * then built into real activities with Robolectric. The main looper is idled, sometimes for a
 * fixed span of virtual time, so posted work such as page loads runs before the checks.
 */
package com.rallato.clientapp.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.container.simple.InitActivity;
import com.rallato.clientapp.container.web.ServiceBaseContainerActivity;
import com.rallato.clientapp.container.api.IApiServiceBaseProvider;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The web container of the container group (/container/provider): asked for no page, it opens the work-report site's home, titled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.container") // a sandbox of its own: the session the start sets up stays here
public class ServiceBaseContainerTest {

    @Test
    public void theProviderOpensTheWorkReportHomeWhenNoPageIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences are initialized before the session is started, in the same order in every
        // test.
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // Passing null as the page sends the container to its home address; the third argument
        // becomes the action-bar title checked below.
        IApiServiceBaseProvider.Companion.getProvider().homeUrl(from, null, "工作汇报");
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the shadow of `from`, since the start was made through that activity.
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        assertEquals(ServiceBaseContainerActivity.class.getName(), opened.getComponent().getClassName());
        ServiceBaseContainerActivity page = Robolectric.buildActivity(ServiceBaseContainerActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the page loads shortly after the view is laid out

        assertEquals("工作汇报", ((TextView) page.findViewById(R.id.tv_actionbar_title)).getText().toString());
        X5WebView web = page.findViewById(R.id.web_view);
        // X5WebView wraps a platform WebView reached through getView(), whose shadow records the
        // last loaded address. Only the host is compared, so any path or query added by the
        // container does not matter.
        assertEquals("wr-h5.portal.example", Uri.parse(shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl()).getHost());
    }

    @Test
    public void theInitScreenShowsItsProgressAndHoldsTheBackKey() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // navigation(from) starts the route from that activity, so the intent shows up in its
        // shadow.
        ARouter.getInstance().build("/container/InitActivity").navigation(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        InitActivity init = Robolectric.buildActivity(InitActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Right after opening, the progress text is the init_progress string formatted with "0".
        assertEquals(app.getString(R.string.init_progress, "0"), ((TextView) init.findViewById(R.id.tv_progress)).getText().toString());
        // true from onKeyDown means the back key was consumed, and the next line shows the screen
        // did not finish.
        assertTrue(init.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(init.isFinishing());
    }

    @Test
    public void theInitScreenFillsItsProgressAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Ten seconds of virtual main-looper time, with no real waiting, let the progress run to
        // its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(app.getString(R.string.init_success), ((TextView) init.findViewById(R.id.tv_progress)).getText().toString());
        // At the end the success text is shown and the screen has finished itself.
        assertTrue(init.isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheBridgedPage() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        // The page is started directly with a url extra on the same host the provider opened in
        // the first test.
        Intent intent = new Intent(app, ServiceBaseContainerActivity.class).putExtra("url", "https://wr-h5.portal.example/home");
        ServiceBaseContainerActivity page = Robolectric.buildActivity(ServiceBaseContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the page loads shortly after the view is laid out
        android.webkit.WebView web = (android.webkit.WebView) ((X5WebView) page.findViewById(R.id.web_view)).getView();

        // The web view client is called directly with another site's link. true means the web view
        // did not load it, so the last loaded path stays /home.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/a"));
        assertEquals("/home", Uri.parse(shadowOf(web).getLastLoadedUrl()).getPath());
        // The link leaves through the application as an ACTION_VIEW intent whose data is the
        // unchanged link.
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://news.example/a", out.getDataString());
    }
}
