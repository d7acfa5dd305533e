/*
 * Builds the company invite screen for a logged-in demo user and waits until it shows the company
 * name from the login helper. It then taps the SMS row and checks the intent Robolectric recorded
 * for that tap.
 */
package com.rallato.clientapp.me.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rallato.clientapp.me.MeTestSupport;
import com.rallato.clientapp.me.R;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The company invitation: the screen shows the user's company from the server, and its SMS carries the invite link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.me") // a sandbox of the me tests' own (their session and app client stay there)
public class InviteQrCodeTest {

    @Test
    public void theInvitationShowsTheCompanyAndSendsItsLinkBySms() throws Exception {
        MeTestSupport.demoUserLoggedIn();
        String companyId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
        // The id must not be empty because the last check needs the body to end with it. With an
        // empty id, any body ending in the bare link prefix would pass.
        assertFalse(companyId.isEmpty());

        Activity invite = Robolectric.buildActivity(MeInviteCompanyQrCodeActivity.class).setup().get();
        TextView company = invite.findViewById(R.id.tv_me_invite_company_name);
        // The name is filled in after setup returns, so the test polls until the view has text and
        // only then compares it.
        MeTestSupport.await(() -> company.getText().length() > 0);
        assertEquals(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName(), company.getText().toString());

        invite.findViewById(R.id.dtv_me_invite_company_sms).performClick();
        // Under Robolectric a click records the activity it starts instead of launching it, so
        // this is the intent the SMS tap fired.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.contains(company.getText()) && body.endsWith("qzd://invite/" + companyId));
    }
}
