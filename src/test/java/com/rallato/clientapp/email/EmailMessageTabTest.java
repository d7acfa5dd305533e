/*
 * Drives the message tab's mail button twice under Robolectric for a logged-in user. With no mail
 * account saved under the user's identifier and company, the tap starts the add-tip screen. Once
 * an account is saved under that pair, the same tap starts the mail list. Preferences, injection,
 * login and work routes are all set up before the fragment is attached.
 */
package com.rallato.clientapp.email;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.email.edit.EmailAddTipActivity;
import com.rallato.clientapp.email.list.EmailListActivity;
import com.rallato.clientapp.fragments.message.MessageFragment;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.greendao.curd.EmailAccountDaoCRUD;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.helpers.UserSession;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.common.AppApplication;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.work.WorkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The message tab's Mail button, as a logged-in user taps it: the mail provider's way in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.fragments.message")
public class EmailMessageTabTest {

    @Test
    public void theMailButtonOpensTheAddTipWithoutAnAccountElseTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.init(app);
        SharePreferencesManager.INSTANCE.init(app);
        new AutoInjectLibraryInit(app).shoot();
        new LoginInitializer(app).shoot();
        WorkTestSupport.initRoutes();
        // The identifier and company set here are the same pair the account save below is keyed
        // on, so the second tap finds that account.
        LoginUserModel user = new LoginUserModel(); // a logged-in user with no mail account
        user.setIdentifier("tab-user");
        user.setCompanyId("tab-company");
        UserSession.Companion.setCurrentUser(user);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once rather than on a later looper pass, so its
        // button can be found straight after this line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();

        home.findViewById(R.id.email_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second tap
        // sees only that tap's intent.
        assertEquals(EmailAddTipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The account is stored with this user's identifier and company, so the tab's check for an
        // account now succeeds.
        EmailAccountDaoCRUD.getInstance(app).saveEmailAccount("tab-user", "tab-company", "tab@mail.example", "secret1");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's tap guard is released by a posted task
        home.findViewById(R.id.email_btn).performClick();
        assertEquals(EmailListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
