/*
 * Opens the patent service home as a logged-out user and checks the log-in card and its button.
 * Retrofit is pointed at a closed local port, so no backend replies. The module inits run by hand
 * before the screen is started through its companion start method. The started intent is built
 * into the activity and the looper is idled so the card is bound; tapping the button must then
 * start an activity whose class name contains "login".
 */
package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.rallato.serviceprogress.home.service.ServiceProgressHomeActivity;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.common.AppApplication;
import com.rallato.service.login.common.LoginInitializer;
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;

import kotlin.Unit;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The patent service home (the services tab's patent application): a guest sees the log-in card, and its button
 * opens the log-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.serviceprogress.home")
public class ServiceProgressHomeTest {

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        OkHttpClient client = new OkHttpClient();
        // no backend (a closed local port): the product rows need the market route group's price-type provider
        RetrofitProvider.INSTANCE.init("http://127.0.0.1:1/", client, client, () -> Unit.INSTANCE);
        PrefsUtils.init(app); // the start's module inits, as HostApplication runs them
        new AutoInjectLibraryInit(app).shoot();
        new ModuleARouterInit(app).shoot();
        new LoginInitializer(app).shoot();

        // start only launches the activity from the application, so the screen is built next from
        // the intent left on the application's shadow.
        ServiceProgressHomeActivity.Companion.start(app, "QZD-PATENT-CHANNEL", "patent"); // PatentAppBean's call
        Intent intent = shadowOf(app).getNextStartedActivity();
        ServiceProgressHomeActivity screen = Robolectric.buildActivity(ServiceProgressHomeActivity.class, intent).setup().get();
        // Idling runs the posted work that fills in the guest card before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = screen.findViewById(R.id.title_tv);
        // Only the prefix is checked, so the rest of the title text can vary.
        assertTrue(title.getText().toString().startsWith("登录后即可查看"));

        screen.findViewById(R.id.btn_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The log-in is started from the screen itself, so the screen's shadow, not the
        // application's, holds that intent.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertNotNull(login);
        // The class name is matched loosely, lower-cased and checked for "login", so any log-in
        // screen class passes.
        assertTrue(login.getComponent().getClassName().toLowerCase().contains("login"));
    }
}
