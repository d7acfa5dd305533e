/*
 * Drives the company mailbox screens under Robolectric, against a GreenMail that skips
 * authentication and a work server set up by WorkTestSupport. One test walks from the provider's
 * add-account entry through the tip, name and password screens to the mail list. It then checks
 * that the server's mailbox map holds the MD5 of the password, that the account is stored locally
 * and that a second use of the name is refused. The other test sets the session's phone, opens the
 * account settings, passes the SMS check with a code read from the server's outbox and sets a new
 * password. next links the screens by building each started activity from its intent.
 */
package com.rallato.clientapp.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.rallato.clientapp.email.set.EmailAccountSetActivity;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.LoginActivityKt;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.helpers.UserSession;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.email.create.account.CreateQZDMailActivity;
import com.rallato.clientapp.email.create.password.CreateQZDMailPasswordActivity;
import com.rallato.clientapp.email.edit.EmailAddTipActivity;
import com.rallato.clientapp.email.edit.UpdateEmailPasswordActivity;
import com.rallato.clientapp.email.list.EmailListActivity;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.clientapp.vendor.utils.SignatureHolder;
import com.rallato.email.api.IEmailProvider;
import com.rallato.greendao.curd.EmailAccountDaoCRUD;
import com.rallato.greendao.curd.EmailServiceDaoCRUD;
import com.rallato.greendao.email.EmailServiceBean;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.stub.server.parts.WorkEndpoints;
import com.rallato.work.WorkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The company mailbox, from the mail provider's "add a mailbox" way in: a free name is created with its password and
 * becomes the current mail account; its password is reset from the SMS check. The backend stand-in keeps the
 * mailboxes; GreenMail (any login accepted) serves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.work")
public class EmailCompanyMailboxTest {
    private GreenMail mail;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ServerSetup[] setups = ServerSetupTest.SMTP_IMAP;
        // With authentication disabled, GreenMail accepts any login, so newly created addresses
        // need no setUser.
        mail = new GreenMail(new ServerSetup[]{setups[0].dynamicPort(), setups[1].dynamicPort()})
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        app = RuntimeEnvironment.getApplication();
        // The inits run before any screen is built; the last two calls set up the work server's
        // routes and a new user named 邮箱用户.
        PrefsUtils.init(app);
        SharePreferencesManager.INSTANCE.init(app);
        new AutoInjectLibraryInit(app).shoot();
        new LoginInitializer(app).shoot();
        com.gardelia.hcanyz.qzdlibrary.AppHooks.Companion.getInstance().setToastHook( // the screens' toasts, as the start's
                com.rallato.clientapp.common.ModuleCommonInit.LogMessageCallback.INSTANCE); // ModuleCommonInit hands them on
        com.gardelia.hcanyz.qzdlibrary.AppHooks.Companion.getInstance().start();
        WorkTestSupport.initRoutes();
        WorkTestSupport.actAsNewUser("邮箱用户");
    }

    @After
    public void tearDown() {
        // Clearing the current user keeps one test's session, such as the phone set in the reset
        // test, out of the next test.
        UserSession.Companion.setCurrentUser(null);
        mail.stop();
    }

    /** The servers of [mailId], as the service settings screen stores them. */
    private void servedHere(String mailId) {
        // The saved service row points this address's mail traffic at the local GreenMail ports.
        EmailServiceBean service = new EmailServiceBean();
        service.setMailId(mailId);
        service.setReadHost("127.0.0.1");
        service.setReadPort(String.valueOf(mail.getImap().getServerSetup().getPort()));
        service.setSendHost("127.0.0.1");
        service.setSendPort(String.valueOf(mail.getSmtp().getServerSetup().getPort()));
        EmailServiceDaoCRUD.getInstance(app).saveEmailServiceConfig(service);
    }

    /**
     * Waits until from has started an activity, checks its class against expected, then builds and
     * sets up that activity from the same intent. peek leaves the intent in place, so the get
     * below still consumes it.
     */
    private Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent[] started = new Intent[1];
        assertTrue(WorkTestSupport.await(() -> (started[0] = shadowOf(from).peekNextStartedActivity()) != null));
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Fills field, clicks confirm_btn and returns the screen so that it can be chained with next.
     */
    private Activity typeAndConfirm(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(R.id.confirm_btn).performClick();
        return screen;
    }

    @Test
    public void createsACompanyMailboxThatBecomesTheMailAccount() throws Exception {
        // nanoTime modulo 100000 gives a suffix from 0 to 99999, so repeated runs rarely pick a
        // name that is already taken.
        String address = "team" + System.nanoTime() % 100000 + "@corpmail.example";
        servedHere(address);
        // addEmailAccount starts the tip screen from the application context, so its intent is
        // read from shadowOf(app).
        IEmailProvider.EmailProviderHolder.get().addEmailAccount(app);
        Activity tip = Robolectric.buildActivity(EmailAddTipActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        tip.findViewById(R.id.to_set_btn).performClick();

        Activity name = typeAndConfirm(next(tip, CreateQZDMailActivity.class), R.id.account_et, address.split("@")[0]);
        Activity password = typeAndConfirm(next(name, CreateQZDMailPasswordActivity.class), R.id.password_et, "secret1");

        // The list must be started with isAdded set to true.
        assertTrue(next(password, EmailListActivity.class).getIntent().getBooleanExtra("isAdded", false));
        Map<String, String> mailboxes = WorkEndpoints.companyMailboxes(WorkTestSupport.server());
        // The server keeps the password only as its SignatureHolder MD5, keyed by the full
        // address, while the local account is looked up with two empty strings and the address.
        assertEquals(SignatureHolder.md5("secret1"), mailboxes.get(address));
        assertNotNull(EmailAccountDaoCRUD.getInstance(app).getEmailAccount("", "", address));

        // the name is taken now: a second check is refused and stays on the name screen
        Activity again = typeAndConfirm(Robolectric.buildActivity(CreateQZDMailActivity.class).setup().get(), R.id.account_et, address.split("@")[0]);
        boolean refused = WorkTestSupport.await(() -> "该邮箱名称已被占用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue("latest toast: " + ShadowToast.getTextOfLatestToast(), refused);
        // No started activity means that the refused name kept this screen open.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theAccountSettingsResetTheCompanyMailboxPasswordAfterAnSmsCheck() throws Exception {
        String name = "reset" + System.nanoTime() % 100000;
        String address = name + "@corpmail.example";
        servedHere(address);
        // The mailbox is seeded on the server with the MD5 of an old password, so the reset has a
        // value to replace.
        WorkEndpoints.companyMailboxes(WorkTestSupport.server()).put(address, SignatureHolder.md5("old"));
        // The phone number is 137 followed by eight zero-padded digits from nanoTime modulo 10^8;
        // for example, a remainder of 12345 gives 13700012345.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        LoginUserModel user = new LoginUserModel(); // the session's phone, which the SMS check goes to
        user.setPhone(phone);
        UserSession.Companion.setCurrentUser(user);

        EmailAccountSetActivity.Companion.start(app, address);
        Activity settings = Robolectric.buildActivity(EmailAccountSetActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("企业邮箱", ((TextView) settings.findViewById(R.id.mail_type_tv)).getText().toString());
        settings.findViewById(R.id.update_password_tv).performClick();
        Activity check = next(settings, LoginActivityKt.class);
        // Tapping resend requests a code, which is then read from the server's SMS outbox for this
        // phone.
        check.findViewById(com.rallato.newlogin.R.id.resend_tv).performClick();
        String[] code = new String[1];
        String outbox = WorkTestSupport.server().baseUrl() + "stub/sms/outbox?account=" + phone;
        // Polls the outbox JSON until its data array has an entry, then takes the code of the
        // first entry.
        assertTrue(WorkTestSupport.await(() -> {
            JsonArray box = JsonParser.parseString(LoginTest.get(outbox))
                    .getAsJsonObject().getAsJsonArray("data");
            if (box.size() > 0) code[0] = box.get(0).getAsJsonObject().get("code").getAsString();
            return code[0] != null;
        }));
        ((EditText) check.findViewById(com.rallato.newlogin.R.id.code_et)).setText(code[0]);
        check.findViewById(com.rallato.newlogin.R.id.submit_btn).performClick();

        Activity screen = typeAndConfirm(next(check, UpdateEmailPasswordActivity.class), R.id.password_et, "new-secret");
        next(screen, EmailListActivity.class);
        // The server must hold the new password as MD5 and the local account must hold it as plain
        // text.
        assertEquals(SignatureHolder.md5("new-secret"), WorkEndpoints.companyMailboxes(WorkTestSupport.server()).get(address));
        assertEquals("new-secret", EmailAccountDaoCRUD.getInstance(app).getEmailAccount("", "", address).getPassword());
    }
}
