package com.rallato.clientapp.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.qiyukf.QiyuKfActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.service.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The me tab of a logged-in user (MeHomeTabTest has the guest's): the user's name over the company line, which holds
 * an expert's company or a consultant's identity and else says the user is not certified; the services (online
 * consultant, feedback) and the header open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me") // a sandbox of the me tests' own (their session and app client stay there)
public class MeTabLoggedInTest {

    @Test
    public void showsTheUsersNameAndCompanyLineAndOpensTheServicesAndTheProfile() throws Exception {
        MeTestSupport.demoUserLoggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, // the services tab asks for them first
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        HomeActivity home = MeTestSupport.meTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.include_me_p_home_info).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.include_me_p_home_info_login).getVisibility());
        assertEquals("演示用户", ((TextView) home.findViewById(R.id.tv_me_p_home_info_name)).getText().toString());
        assertEquals(home.getString(R.string.unauthorized), // the demo user is no expert or consultant
                ((TextView) home.findViewById(R.id.tv_me_p_home_info_company_name)).getText().toString());

        RecyclerView services = home.findViewById(R.id.rlv_me_p_home_service_list);
        assertEquals(2, services.getAdapter().getItemCount()); // online consultant and feedback: no expert's manager entry
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // taps that close together count as one
        services.getChildAt(0).performClick(); // the online consultant: the customer-service chat
        MeTestSupport.next(home, QiyuKfActivity.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.include_me_p_home_info).performClick();
        MeTestSupport.next(home, MeInfoActivity.class);
    }
}
