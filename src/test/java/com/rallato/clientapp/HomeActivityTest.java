package com.rallato.clientapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.clientapp.common.container.simple.EmptyFragment;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.newlogin.api.LoginAutoInjector;

import com.rallato.service.common.AppApplication;

import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import kotlin.Unit;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home screen opens on the services tab and switches tabs from the bar and from the change-tab event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.newhome") // the me tab reads the app context the app's base Application keeps; a sandbox of its own for the offline network
public class HomeActivityTest {

    @Test
    public void switchesTabs() {
        Application app = RuntimeEnvironment.getApplication(); // the me tab reads the session the start sets up
        SharePreferencesManager.INSTANCE.init(app); // the services tab, shown first, reads the saved city
        OkHttpClient offline = new OkHttpClient(); // and asks the backend (none here: a closed local port)
        RetrofitProvider.INSTANCE.init("http://127.0.0.1:1/", offline, offline, () -> Unit.INSTANCE);
        startSession(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(HomeActivity.TAB_SERVICES, home.getCurrentTabPosition());
        assertTabShown(home, HomeActivity.TAB_SERVICES);

        home.findViewById(R.id.home_tab_message).performClick();
        assertEquals(HomeActivity.TAB_MESSAGE, home.getCurrentTabPosition());
        assertTabShown(home, HomeActivity.TAB_MESSAGE);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_tab_" + HomeActivity.TAB_SERVICES).isHidden());
        assertFalse(home.findViewById(R.id.home_tab_services).isSelected());
        home.findViewById(R.id.home_tab_message).performClick(); // a second tap asks for the next unread chat
        assertEquals(HomeActivity.TAB_MESSAGE, home.getCurrentTabPosition());

        LiveEventBus.get("s_home_activity_change_tab").post(HomeActivity.TAB_ME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.TAB_ME, home.getCurrentTabPosition());
        assertTabShown(home, HomeActivity.TAB_ME);

        home.setCurrentTabPosition(7);
        assertEquals(HomeActivity.TAB_ME, home.getCurrentTabPosition());
    }

    /** The tab's part fragment where it is built, else the empty placeholder, shown and its tab selected. */
    private static void assertTabShown(HomeActivity home, int index) {
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + index);
        String name = tab.getClass().getName();
        assertTrue(name, name.equals(HomeActivity.Companion.getTAB_FRAGMENTS()[index]) || tab instanceof EmptyFragment);
        assertFalse(tab.isHidden());
        int[] tabs = {R.id.home_tab_workbench, R.id.home_tab_message, R.id.home_tab_services, R.id.home_tab_market, R.id.home_tab_me};
        assertTrue(home.findViewById(tabs[index]).isSelected());
    }

    /** The start's module inits that the home screen's tabs read: preferences, auto-inject, routes, the login session. */
    public static void startSession(Application app) {
        PrefsUtils.init(app);
        new AutoInjectLibraryInit(app).shoot();
        new ModuleARouterInit(app).shoot();
        new LoginInitializer(app).shoot();
        new LoginAutoInjector(app).shoot(); // the app client's token and signature interceptors
    }
}
