package com.rallato.service.me;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.newlogin.LoginActivityKt;
import com.rallato.service.me.home.MeHomeFragment;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab of the home screen: a guest sees the login prompt and the service entries, and the prompt opens the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.newhome") // the app's own base Application; a sandbox of its own for the offline network
public class MeHomeTabTest {

    @Test
    public void guestSeesLoginPromptAndServicesAndIsTakenToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app); // the services tab, shown first, reads the saved city
        OkHttpClient offline = new OkHttpClient(); // and asks the backend (none here: a closed local port)
        RetrofitProvider.INSTANCE.init("http://127.0.0.1:1/", offline, offline, () -> Unit.INSTANCE);
        HomeActivityTest.startSession(app); // the start's module inits, as HostApplication runs them
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(com.rallato.clientapp.R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + HomeActivity.TAB_ME);
        assertTrue(tab instanceof MeHomeFragment);
        View root = tab.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.include_me_p_home_info_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.include_me_p_home_info).getVisibility());
        RecyclerView services = root.findViewById(R.id.rlv_me_p_home_service_list);
        assertEquals(2, services.getAdapter().getItemCount()); // online consultant and feedback; no expert entry for a guest

        root.findViewById(R.id.tv_me_p_home_info_login_jump).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivityKt.class.getName(), login.getComponent().getClassName());
        assertEquals("/login/LoginUnAccountFragment", login.getStringExtra("resultPagePath"));
    }
}
