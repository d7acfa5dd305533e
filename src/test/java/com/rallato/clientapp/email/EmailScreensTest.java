/*
 * Exercises the mail screens end to end under Robolectric against a GreenMail SMTP and IMAP server
 * on ports picked when the class starts. Mail is put straight into GreenMail mailboxes, and each
 * screen is built from the intent the screen before it started. Results are checked in the mail
 * database, in the views, or in the mail GreenMail received. Before each test, setUp empties the
 * server and redoes the application's initialization, and saveServers points a mailbox's stored
 * service config at the loopback ports. await polls a condition while draining the main looper; it
 * is how fetches and WorkManager work are waited for, and the @After hook uses it to let a list's
 * preview works finish before the next test.
 */
package com.rallato.clientapp.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.ModuleCommonInit;
import com.gardelia.hcanyz.qzdlibrary.AppHooks;
import com.rallato.clientapp.email.bus.EmailEventBus;
import com.rallato.clientapp.email.detail.EmailDetailActivity;
import com.rallato.clientapp.email.event.bean.QEmailChangeInfo;
import com.rallato.clientapp.email.edit.AddEmailAccountActivity;
import com.rallato.clientapp.email.edit.EmailAddTipActivity;
import com.rallato.clientapp.email.utils.EmailAccountInfo;
import com.rallato.clientapp.email.list.EmailListActivity;
import com.rallato.clientapp.email.search.EmailSearchActivity;
import com.rallato.clientapp.email.set.EmailAccountSetActivity;
import com.rallato.clientapp.email.set.EmailClearCacheActivity;
import com.rallato.clientapp.email.set.EmailCollectFrequencySetActivity;
import com.rallato.clientapp.email.set.EmailServiceSettingActivity;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.email.send.EmailUpdateContractAccountActivity;
import com.rallato.clientapp.email.send.SendEmailActivity;
import com.rallato.email.api.IEmailProvider;
import com.rallato.clientapp.email.service.EmailRefreshService;
import com.rallato.clientapp.vendor.PasswordViewLayout;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.greendao.curd.EmailAccountDaoCRUD;
import com.rallato.greendao.curd.EmailDetailDaoCRUD;
import com.rallato.greendao.curd.EmailServiceDaoCRUD;
import com.rallato.greendao.email.EmailAccountBean;
import com.rallato.greendao.email.EmailDetailBean;
import com.rallato.greendao.email.EmailServiceBean;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.stub.server.parts.WorkEndpoints;
import com.rallato.work.WorkTestSupport;
import com.google.gson.JsonObject;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.helpers.UserSession;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import java.util.List;

import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Store;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.BodyPart;

/**
 * The mail screens against GreenMail on loopback, with the session the start sets up. One mail server for the class:
 * the mail database and the mail account stay open in the sandbox from one test to the next, as in the app. Each test
 * starts with no last tap in ClickUtils' app-wide throttle: it keeps the tap of an earlier test, whose clock started
 * again, and the send button would drop a tap that seems to come too soon after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.email")
public class EmailScreensTest {
    private static final String ALICE = "carol@localhost"; // a mailbox of its own: the mail database stays open across test classes
    private static final String PASSWORD = "secret";

    /**
     * Shared by every test in the class; created and started in startMail and stopped in stopMail,
     * so its ports stay the same for the whole class.
     */
    private static GreenMail mail;
    /**
     * Taken fresh in setUp, because Robolectric gives each test its own application.
     */
    private Application app;

    @BeforeClass
    public static void startMail() {
        // SMTP_IMAP lists the SMTP setup first and the IMAP setup second. dynamicPort lets each
        // bind a free port, so the tests always read the ports back from getSmtp() and getImap()
        // instead of using fixed numbers.
        ServerSetup[] setups = ServerSetupTest.SMTP_IMAP;
        mail = new GreenMail(new ServerSetup[]{setups[0].dynamicPort(), setups[1].dynamicPort()});
        mail.start();
        // The address is also the login name, so every JavaMail connection and account below uses
        // ALICE for both.
        mail.setUser(ALICE, ALICE, PASSWORD);
    }

    @AfterClass
    public static void stopMail() {
        mail.stop();
        // Both pools are created together in setUp, so one null check covers both; they stay null
        // if no test ever ran setUp.
        if (workThreads != null) {
            workThreads.shutdownNow();
            taskThread.shutdownNow();
        }
    }

    /** WorkManager's threads (the list's previews are its work), ended with the class. */
    private static java.util.concurrent.ExecutorService workThreads, taskThread;

    @Before
    public void setUp() throws Exception {
        // This empties every mailbox but leaves folders in place, which is why the loop below
        // deletes the extra ones.
        mail.purgeEmailFromAllMailboxes();
        // alice's inbox alone: a sent folder left by the folders test would keep a copy of each sent mail
        Store store = Session.getInstance(System.getProperties()).getStore("imap");
        store.connect("127.0.0.1", mail.getImap().getServerSetup().getPort(), ALICE, PASSWORD);
        for (Folder folder : store.getDefaultFolder().list()) {
            // INBOX is kept, compared without case. delete(true) also removes any subfolders of
            // the deleted folder.
            if (!"INBOX".equalsIgnoreCase(folder.getName())) folder.delete(true);
        }
        store.close();
        // The throttle's last-tap time is a static field reached by reflection. Setting it to 0
        // puts the previous tap at the epoch, so the first tap of this test is never within the
        // throttle's window.
        java.lang.reflect.Field lastTap = com.rallato.clientapp.vendor.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        app = RuntimeEnvironment.getApplication();
        PrefsUtils.init(app);
        SharePreferencesManager.INSTANCE.init(app);
        // Each test has a new application, so every initializer runs again for it rather than
        // keeping the previous test's state.
        new AutoInjectLibraryInit(app).shoot();
        new ModuleARouterInit(app).shoot();
        new LoginInitializer(app).shoot();
        AppHooks.Companion.getInstance().setToastHook(ModuleCommonInit.LogMessageCallback.INSTANCE); // the screens' toasts, as the
        AppHooks.Companion.getInstance().start();                                                    // start's ModuleCommonInit
        // WorkManager as the start's ModuleCommonInit sets it up for this application, on a validated network as a
        // device's is (the work waits for one); the one of an earlier test's application is dropped
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // This changes the capabilities object the shadow holds for the active network, so later
        // queries by WorkManager see the network as validated.
        shadowOf(cm.getNetworkCapabilities(cm.getActiveNetwork())).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The pools are created on the first test and reused by later ones, so work threads do not
        // pile up across tests; stopMail shuts them down once.
        if (workThreads == null) {
            workThreads = java.util.concurrent.Executors.newFixedThreadPool(2);
            taskThread = java.util.concurrent.Executors.newSingleThreadExecutor();
        }
        // WorkManager.initialize refuses to run when an instance already exists. Clearing the
        // impl's delegate and the constraint trackers' singleton drops the previous test's
        // instance, which is bound to that test's application.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        androidx.work.impl.constraints.trackers.Trackers.setInstance(null);
        // Work and its internal tasks run on the shared pools rather than WorkManager's own
        // threads, so the same threads serve every test.
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(workThreads).setTaskExecutor(taskThread).build());
        EmailAccountDaoCRUD accounts = EmailAccountDaoCRUD.getInstance(app); // each test adds the account it needs
        // The tests save their accounts with an empty identifier and company. Deleting alice's
        // under that key means every test starts without her account and adds it only if it needs
        // it.
        if (accounts.getEmailAccount("", "", ALICE) != null) accounts.deleteEmailAccount("", "", ALICE);
        // Alice's service config is written again every test, so it always points at this class
        // run's ports.
        saveServers(ALICE);
    }

    @After
    public void previewsFetched() throws Exception { // the work a list started ends with its test
        // The preview works are looked up by a tag equal to this class name.
        String work = com.rallato.clientapp.email.event.work.QEmailDetailWorkFactory.UserInfo.class.getName();
        // await's result is not checked here. The hook waits up to about 7.5 s but never fails a
        // test whose works are still running.
        await(() -> {
            try {
                // get() blocks on the future of the work infos. An empty list matches allMatch, so
                // a test that started no preview work passes straight through.
                return WorkManager.getInstance(app).getWorkInfosByTag(work).get().stream().allMatch(w -> w.getState().isFinished());
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so a failed or interrupted
                // query is rethrown unchecked and ends the wait with that error.
                throw new IllegalStateException(e);
            }
        });
    }

    /** The servers of [mailId]'s mailbox, as the service settings screen stores them. */
    private void saveServers(String mailId) {
        // Only hosts and ports are filled in; any other field of the config keeps its default.
        EmailServiceBean service = new EmailServiceBean();
        service.setMailId(mailId);
        service.setReadHost("127.0.0.1");
        // Ports are stored as strings, so the server's int port is converted; the read side is
        // IMAP and the send side is SMTP.
        service.setReadPort(String.valueOf(mail.getImap().getServerSetup().getPort()));
        service.setSendHost("127.0.0.1");
        service.setSendPort(String.valueOf(mail.getSmtp().getServerSetup().getPort()));
        EmailServiceDaoCRUD.getInstance(app).saveEmailServiceConfig(service);
    }

    private void deliver(String subject, String html) throws Exception {
        // With no recipient given, the mail goes to alice.
        deliver(ALICE, subject, html);
    }

    private void deliver(String to, String subject, String html) throws Exception {
        // The fixed sent date, 6,000,000 ms after the epoch, keeps the date out of the clock's
        // hands.
        deliver(to, subject, html, 6_000_000L);
    }

    /**
     * to must name a user created on the server with setUp's or a test's setUser. sent is in
     * milliseconds since the epoch, and callers give later mails larger values (for example i *
     * 60_000 for the i-th mail), so the ordering by date is known.
     */
    private void deliver(String to, String subject, String html, long sent) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
        message.setFrom(new InternetAddress("bob@localhost", "Bob"));
        message.setRecipients(Message.RecipientType.TO, to);
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new Date(sent));
        message.setContent(html, "text/html;charset=UTF-8");
        // saveChanges writes the headers derived from the content before the message is handed
        // over.
        message.saveChanges();
        // The message skips SMTP and is placed directly in the user's mailbox, so it is in the
        // inbox as soon as this returns.
        mail.getUserManager().getUser(to).deliver(message);
    }

    /**
     * Depth-first search for the first EditText under group. It is used to reach the text field
     * nested inside PasswordViewLayout.
     */
    private static EditText firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            // When a child group holds a match, the subtree is searched twice, once to test and
            // once to return it. null comes back only when no EditText exists anywhere below
            // group.
            if (child instanceof ViewGroup && firstEditText((ViewGroup) child) != null) return firstEditText((ViewGroup) child);
        }
        return null;
    }

    /**
     * Polls up to 300 times, 25 ms apart, about 7.5 s in all, draining the main looper after each
     * sleep so results posted from background threads get delivered. A condition already true
     * returns at once without idling. The final result is returned rather than thrown, so callers
     * assert on it or, with assertFalse, check that something did not happen in that time.
     */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last check after the loop, so a condition that became true during the final idle
        // still counts.
        return condition.getAsBoolean();
    }

    @Test
    public void addsAnAccountAndOpensItsMailList() throws Exception {
        // Delivered before the account exists, so the add flow's first fetch of the inbox finds
        // this mail.
        deliver("欢迎", "<p>你好</p>");
        IEmailProvider.EmailProviderHolder.get().addEmailAccount(app); // the "add a mailbox" entry: its tip screen first
        // The tip screen is built from the intent the provider started, following the app's
        // navigation rather than opening the screen directly.
        Activity tip = Robolectric.buildActivity(EmailAddTipActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        tip.findViewById(R.id.to_add_btn).performClick();
        Activity screen = Robolectric.buildActivity(AddEmailAccountActivity.class, shadowOf(tip).getNextStartedActivity()).setup().get();
        // Lets the work the screen posted during setup run before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.address_et)).setText(ALICE);
        ((PasswordViewLayout) screen.findViewById(R.id.password_et)).setText(PASSWORD);
        // Checked before the editor action, so the test shows the add button is enabled once both
        // fields hold text.
        assertTrue(screen.findViewById(R.id.add_btn).isEnabled());
        // "done" on the keyboard adds the account as the add button does (the button's click throttle is app-wide state)
        PasswordViewLayout password = screen.findViewById(R.id.password_et);
        firstEditText(password).onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The add works in the background and the screen finishes when it is done, so waiting for
        // isFinishing waits for the login and the first fetch.
        assertTrue(await(screen::isFinishing));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EmailListActivity.class.getName(), next.getComponent().getClassName());
        // The list is opened with isAdded set to true.
        assertTrue(next.getBooleanExtra("isAdded", false));
        assertNotNull(EmailAccountDaoCRUD.getInstance(app).getEmailAccount("", "", ALICE));
        // The inbox's mail is already in the mail database, looked up by address and folder name,
        // before the list opens.
        assertTrue(EmailDetailDaoCRUD.getInstance(app).getEmailDatas(ALICE, "INBOX").stream().anyMatch(m -> "欢迎".equals(m.getSubject())));

        // the mail list it opens shows the inbox's mail
        Activity list = Robolectric.buildActivity(EmailListActivity.class, next).setup().visible().get();
        // visible() attaches the window, which firstTitle needs to measure and lay out the
        // RecyclerView.
        RecyclerView rows = list.findViewById(R.id.email_list_rv);
        // The rows fill in asynchronously, so firstTitle lays the list out again on every poll
        // until the top row shows the subject.
        assertTrue(await(() -> "欢迎".equals(firstTitle(rows))));
        // The row's name shows the display name deliver gives the sender.
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().contains("Bob"));
    }

    /** The first row's title, after a layout pass of the list. */
    private static String firstTitle(RecyclerView list) {
        // A fixed 1080 by 1920 pass: a RecyclerView only creates child views for rows that fit, so
        // child 0 is the top row. With no rows the result is null, which never equals a subject.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theBackgroundRefreshFetchesANewMailAtItsFrequency() throws Exception {
        // The stub backend's record of mail reminders, read at the end for one whose subject field
        // matches.
        List<JsonObject> reminders = WorkEndpoints.mailReminders(WorkTestSupport.server()); // the backend the start sets up
        WorkTestSupport.actAsNewUser("收件人");
        String fresh = "hana@localhost"; // a mailbox whose inbox never held mail: its first mail has uid 1
        mail.setUser(fresh, fresh, PASSWORD);
        saveServers(fresh);
        EmailAccountBean account = new EmailAccountBean(); // the account the refresh polls
        account.setMailId(fresh);
        account.setPassword(PASSWORD);
        // The current account is the one EmailRefreshService polls, here the fresh mailbox.
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
        // The service is only created, not started, and is destroyed at the end of the test.
        ServiceController<EmailRefreshService> service = Robolectric.buildService(EmailRefreshService.class).create();
        deliver(fresh, "新邮件", "<p>请查收</p>");
        BooleanSupplier stored = () -> EmailDetailDaoCRUD.getInstance(app).getEmailDatas(fresh, "INBOX").stream()
                .anyMatch(m -> "新邮件".equals(m.getSubject()));

        // Four ticks: ACTION_TIME_TICK is the broadcast the system sends once a minute, so these
        // are four minutes to the refresh.
        for (int minute = 1; minute <= 4; minute++) app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // Checked right after one idle of the main looper, with no polling, so it only shows that
        // nothing stored the mail by then.
        assertTrue("not before the 5 minutes have passed", !stored.getAsBoolean());
        // The fifth tick reaches the 5-minute frequency, after which the new mail must arrive.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(await(stored));
        // The same refresh also reports the new mail to the backend, where a reminder with its
        // subject appears.
        assertTrue(await(() -> reminders.stream().anyMatch(r -> "新邮件".equals(r.get("subject").getAsString()))));
        service.destroy();
    }

    @Test
    public void writesAMailThatReachesItsRecipient() throws Exception {
        EmailAccountBean account = new EmailAccountBean(); // the account the mail is written from
        account.setMailId(ALICE);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
        // Null and zero arguments open an empty write screen.
        SendEmailActivity.Companion.start(app, null, null, null, 0, null, null);
        Activity screen = Robolectric.buildActivity(SendEmailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText receiver = screen.findViewById(R.id.receive_name_et);
        receiver.append("dave@team.example"); // typed: the field keeps its text and its token watcher
        ((EditText) screen.findViewById(R.id.subject_et)).setText("周会");
        // Send does not send yet. It asks the WebView editor for its body by JavaScript, and
        // sending goes on in the callback.
        screen.findViewById(R.id.email_send_btn).performClick();
        // the editor page answers with its body, URL-encoded (as wmail.html's TXD_editorCont does)
        WebView editor = (WebView) ((ViewGroup) screen.findViewById(R.id.web_view)).getChildAt(0);
        assertEquals("javascript:TXD_editorCont()", shadowOf(editor).getLastEvaluatedJavascript());
        // The callback gets a JSON string, quotes included, whose content is URL-encoded. Decoded,
        // it reads <p>Friday 3pm</p>, which the body check below looks for.
        shadowOf(editor).getLastEvaluatedJavascriptCallback().onReceiveValue("\"%3Cp%3EFriday%203pm%3C%2Fp%3E\"");

        // GreenMail's SMTP server takes mail for any domain, so mail to an outside address is
        // still received here.
        assertTrue(mail.waitForIncomingEmail(5000, 1));
        MimeMessage received = mail.getReceivedMessages()[0];
        assertEquals("周会", received.getSubject());
        assertEquals("dave@team.example", received.getAllRecipients()[0].toString());
        assertTrue(com.icegreen.greenmail.util.GreenMailUtil.getBody(received).contains("<p>Friday 3pm</p>"));
        // The screen closes only after the send has returned.
        assertTrue(await(screen::isFinishing));
    }

    @Test
    public void theAddressesOfASentMailAreOfferedInTheNextMail() throws Exception {
        // The chat mail link opens the write screen with fay already set as a token.
        Activity screen = alicesWriteScreenTo("fay@team.example");
        com.rallato.clientapp.email.widget.EmailContactsCompletionView to = screen.findViewById(R.id.receive_name_et);
        to.append("gus@team.example"); // and a second one typed after it
        ((EditText) screen.findViewById(R.id.subject_et)).setText("名单");
        screen.findViewById(R.id.email_send_btn).performClick();
        WebView editor = (WebView) ((ViewGroup) screen.findViewById(R.id.web_view)).getChildAt(0);
        shadowOf(editor).getLastEvaluatedJavascriptCallback().onReceiveValue("\"%3Cp%3E%3C%2Fp%3E\"");
        assertTrue(await(() -> mail.getReceivedMessages().length == 2)); // one for each recipient (the send runs on the main looper too)
        assertTrue(await(screen::isFinishing));

        SendEmailActivity.Companion.start(app, null, null, null, 0, null, null); // the next mail offers both addresses
        Activity next = Robolectric.buildActivity(SendEmailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        RecyclerView offered = next.findViewById(R.id.hint_account_recycler_view);
        // Waits until both addresses from the sent mail show in the suggestion list under the
        // field of the new mail.
        assertTrue(await(() -> ImTestSupport.shows(ImTestSupport.laidOut(offered), "fay@team.example")
                && ImTestSupport.shows(offered, "gus@team.example")));
    }

    @Test
    public void readsAMailOfTheInboxAndRepliesToIt() throws Exception {
        deliver("周报", "<p>本周完成</p>");
        EmailAccountBean account = new EmailAccountBean(); // the list's current account
        account.setMailId(ALICE);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
        long uid = firstInboxUid(mail, ALICE, PASSWORD);

        // The detail screen gets the address, the uid and the folder, and fetches the mail itself,
        // so the subject is waited for.
        EmailDetailActivity.Companion.start(app, ALICE, uid, "INBOX");
        Activity screen = Robolectric.buildActivity(EmailDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView subject = screen.findViewById(R.id.subject_tv);
        assertTrue(await(() -> "周报".equals(subject.getText().toString())));
        assertTrue(((TextView) screen.findViewById(R.id.sender_tv)).getText().toString().contains("Bob"));
        WebView content = screen.findViewById(R.id.web_view);
        // The body is loaded with loadDataWithBaseURL, whose data the shadow records.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("本周完成"));

        screen.findViewById(R.id.email_reply_tv).performClick(); // the reply opens the write screen on this mail
        Activity reply = Robolectric.buildActivity(SendEmailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        EditText replySubject = reply.findViewById(R.id.subject_et);
        // The reply's subject is the original's prefixed with Re: and no space.
        assertTrue(await(() -> "Re:周报".equals(replySubject.getText().toString())));
        com.rallato.clientapp.email.widget.EmailContactsCompletionView to = reply.findViewById(R.id.receive_name_et);
        // getAccountNameStr joins the recipients, each followed by a comma, so one recipient gives
        // its address plus a single comma.
        assertTrue(await(() -> "bob@localhost,".equals(to.getAccountNameStr()))); // the reply goes to the sender
        assertTrue(to.getText().toString().contains("bob@localhost")); // whose address the field shows
    }

    @Test
    public void aNewMailStartsEmptyAndWithoutARecipientIsNotSent() throws Exception {
        Activity sent = alicesWriteScreenTo("fay@team.example"); // an earlier mail
        ((EditText) sent.findViewById(R.id.subject_et)).setText("名单");
        sent.findViewById(R.id.email_send_btn).performClick();
        WebView sentEditor = (WebView) ((ViewGroup) sent.findViewById(R.id.web_view)).getChildAt(0);
        shadowOf(sentEditor).getLastEvaluatedJavascriptCallback().onReceiveValue("\"%3Cp%3E%3C%2Fp%3E\"");
        assertTrue(await(sent::isFinishing));
        // Clears the toast history so the null check below sees only toasts from the empty screen.
        ShadowToast.reset();

        SendEmailActivity.Companion.start(app, null, null, null, 0, null, null);
        Activity screen = Robolectric.buildActivity(SendEmailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.rallato.clientapp.email.widget.EmailContactsCompletionView to = screen.findViewById(R.id.receive_name_et);
        assertEquals("", to.getText().toString()); // its earlier recipient is only offered under the field
        ((EditText) screen.findViewById(R.id.subject_et)).setText("没有收件人");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4)); // past the send button's throttle
        screen.findViewById(R.id.email_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView editor = (WebView) ((ViewGroup) screen.findViewById(R.id.web_view)).getChildAt(0);
        // With no recipient the editor is never asked for its body, no toast is shown and the
        // screen stays open.
        assertNull(shadowOf(editor).getLastEvaluatedJavascript()); // its body is never asked for: nothing is sent
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The only mail the server holds is the earlier one.
        assertEquals(1, mail.getReceivedMessages().length);
    }

    /**
     * A plain IMAP account added through its server settings while another account is current: its list shows its
     * mail at once, each row's preview text once fetched, and the account without the company mailbox's label.
     */
    @Test
    public void anAccountAddedThroughItsServerSettingsListsItsMailAtOnceWithTheirPreviews() throws Exception {
        String june = "june@localhost";
        // june gets a mailbox here, but no service config: unlike alice's, it comes from the
        // settings screen below.
        mail.setUser(june, june, PASSWORD);
        deliver(june, "月报", "<p>六月完成</p>");
        EmailAccountBean current = new EmailAccountBean(); // the account current before, its mail database open
        current.setMailId(ALICE);
        current.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, current);
        UserSession.Companion.setCurrentUser(new LoginUserModel()); // logged in: the list hears each mail's fetched text
        // finally clears the logged-in user so later tests run logged out even when an assertion
        // fails.
        try {
            EmailServiceSettingActivity.Companion.start(app, june);
            Activity settings = Robolectric.buildActivity(EmailServiceSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
            ((EditText) settings.findViewById(R.id.password_et)).setText(PASSWORD);
            ((EditText) settings.findViewById(R.id.receive_vps_address_et)).setText("127.0.0.1");
            ((EditText) settings.findViewById(R.id.receive_vps_port_et)).setText(String.valueOf(mail.getImap().getServerSetup().getPort()));
            ((EditText) settings.findViewById(R.id.send_vps_address_et)).setText("127.0.0.1");
            ((EditText) settings.findViewById(R.id.send_vps_port_et)).setText(String.valueOf(mail.getSmtp().getServerSetup().getPort()));
            // The action bar's right button saves the settings and starts the fetch from the
            // entered servers.
            settings.findViewById(R.id.tv_actionbar_right).performClick();
            assertTrue(await(settings::isFinishing));

            // The list is built from the intent the settings screen started as it finished.
            Activity list = Robolectric.buildActivity(EmailListActivity.class, shadowOf(settings).getNextStartedActivity()).setup().visible().get();
            RecyclerView rows = list.findViewById(R.id.email_list_rv);
            // The list shows june's mail without a pull to refresh.
            assertTrue(await(() -> "月报".equals(firstTitle(rows)))); // no pull
            assertTrue(await(() -> ImTestSupport.shows(ImTestSupport.laidOut(rows), "六月完成"))); // its preview, fetched
            list.findViewById(R.id.tv_actionbar_title).performClick(); // the accounts
            RecyclerView accounts = list.findViewById(R.id.email_account_rv);
            assertTrue(await(() -> ImTestSupport.shows(ImTestSupport.laidOut(accounts), june)));
            // This plain IMAP account is shown without the company mailbox label.
            assertFalse(ImTestSupport.shows(accounts, "企业邮箱"));
        } finally {
            UserSession.Companion.setCurrentUser(null);
        }
    }

    /**
     * Each row's text is fetched by a work of its own, whose change notice comes from one of WorkManager's threads:
     * notices sent at once, as works that end together send them, each reach their row (rounds of them).
     */
    @Test
    public void everyRowShowsItsTextWhenTheirFetchesEndAtOnce() throws Exception {
        String mira = "mira@localhost"; // a mailbox of its own
        mail.setUser(mira, mira, PASSWORD);
        saveServers(mira);
        String[] subjects = {"周会纪要", "采购申请", "差旅安排", "版本发布", "客户回访", "培训通知"};
        // Sent dates 1 to 6 minutes after the epoch fix the mails' order.
        for (int i = 0; i < subjects.length; i++) deliver(mira, subjects[i], "<p>" + subjects[i] + "正文</p>", (i + 1) * 60_000L);
        EmailAccountBean account = new EmailAccountBean();
        account.setMailId(mira);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
        EmailAccountDaoCRUD.getInstance(app).saveEmailAccount("", "", mira, PASSWORD);
        UserSession.Companion.setCurrentUser(new LoginUserModel()); // logged in: the list hears each mail's fetched text
        // One thread per row, so all six notices can be sent at the same moment.
        java.util.concurrent.ExecutorService works = java.util.concurrent.Executors.newFixedThreadPool(subjects.length);
        try {
            Activity list = Robolectric.buildActivity(EmailListActivity.class, new Intent(app, EmailListActivity.class)).setup().visible().get();
            RecyclerView rows = list.findViewById(R.id.email_list_rv);
            // First, the preview works themselves fill every row with its fetched text.
            for (String subject : subjects) assertTrue(await(() -> ImTestSupport.shows(ImTestSupport.laidOut(rows), subject + "正文")));
            List<EmailDetailBean> mails = EmailDetailDaoCRUD.getInstance(app).getEmailDatas(mira, "INBOX");
            // Six mails in the database, one for each delivered subject.
            assertEquals(subjects.length, mails.size());
            // Twenty rounds, each giving every row new text: in round 3 the first row must show
            // 周会纪要 第3稿. Because each round's text differs from the previous one, a notice lost in
            // a round leaves that row showing older text.
            for (int round = 1; round <= 20; round++) {
                String version = " 第" + round + "稿";
                // The barrier lets all six threads go only once each has reached await, so their
                // notices race.
                java.util.concurrent.CyclicBarrier together = new java.util.concurrent.CyclicBarrier(mails.size());
                List<java.util.concurrent.Future<Object>> sent = new java.util.ArrayList<>();
                for (EmailDetailBean row : mails) {
                    EmailDetailBean fetched = new EmailDetailBean(); // what a work fetched: the mail with its text
                    fetched.setMailId(mira);
                    fetched.setFolderReqName("INBOX");
                    fetched.setUid(row.getUid());
                    fetched.setSubject(row.getSubject());
                    fetched.setTransContent(row.getSubject() + version);
                    // Each task waits at the barrier and then sends a change notice from its pool
                    // thread, not from the main looper.
                    sent.add(works.submit(() -> {
                        together.await();
                        EmailEventBus.getInstance().enclosureChanged(new QEmailChangeInfo(QEmailChangeInfo.QEmailChangeInfoType.EnclosureChange, fetched));
                        return null;
                    }));
                }
                // get() waits for each task and rethrows any failure, so a notice that failed to
                // send fails the round here.
                for (java.util.concurrent.Future<Object> f : sent) f.get();
                // Every row must show this round's text before the next round starts; the version
                // is the message of a failed assertion.
                assertTrue(version, await(() -> mails.stream().allMatch(m -> ImTestSupport.shows(ImTestSupport.laidOut(rows), m.getSubject() + version))));
            }
        } finally {
            // shutdownNow stops the pool even when an assertion failed, so its threads do not
            // outlive the test.
            works.shutdownNow();
            UserSession.Companion.setCurrentUser(null);
        }
    }

    @Test
    public void theListLoadsOlderMailAtItsEndAndNewMailWhenPulled() throws Exception {
        String ivy = "ivy@localhost"; // a mailbox of its own: its mail database holds no other test's mail
        mail.setUser(ivy, ivy, PASSWORD);
        saveServers(ivy);
        // Twelve mails dated 1 to 12 minutes after the epoch, so 第12封 is the newest and 第1封 the
        // oldest.
        for (int i = 1; i <= 12; i++) deliver(ivy, "第" + i + "封", "<p>" + i + "</p>", i * 60_000L);
        EmailAccountBean account = new EmailAccountBean();
        account.setMailId(ivy);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
        EmailAccountDaoCRUD.getInstance(app).saveEmailAccount("", "", ivy, PASSWORD);
        Activity list = Robolectric.buildActivity(EmailListActivity.class, new Intent(app, EmailListActivity.class)).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.email_list_rv);
        assertTrue(await(() -> "第12封".equals(firstTitle(rows))));
        assertEquals(10, rows.getAdapter().getItemCount()); // the newest page

        SmartRefreshLayout refresh = list.findViewById(R.id.email_refresh_layout);
        // autoLoadMore starts loading more as a swipe at the list's end would; true means the load
        // began.
        assertTrue(refresh.autoLoadMore()); // the list's end reached: the older mail follows
        // Waits for all twelve rows and for the load to have ended, so the loading state is not
        // left set.
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 12 && !refresh.isLoading()));
        // Scrolls to the last row so the oldest mail is laid out and can be found.
        rows.scrollToPosition(11);
        assertTrue(ImTestSupport.shows(ImTestSupport.laidOut(rows), "第1封"));

        deliver(ivy, "第13封", "<p>13</p>", 13 * 60_000L);
        assertTrue(refresh.autoRefresh()); // pulled down: the new mail comes on top of the ones shown
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 13 && !refresh.isRefreshing()));
        rows.scrollToPosition(0);
        // The new mail is the first row once the refresh is done.
        assertEquals("第13封", firstTitle(rows));
    }

    @Test
    public void aForwardedMailReachesItsRecipientWithItsAttachment() throws Exception {
        deliverContract(mail, ALICE);
        EmailAccountBean account = new EmailAccountBean(); // the account the mail is read and forwarded from
        account.setMailId(ALICE);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
        // The detail screen is opened on the contract mail's uid, read from the server.
        EmailDetailActivity.Companion.start(app, ALICE, firstInboxUid(mail, ALICE, PASSWORD), "INBOX");
        Activity detail = Robolectric.buildActivity(EmailDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> "合同".equals(((TextView) detail.findViewById(R.id.subject_tv)).getText().toString())));

        detail.findViewById(R.id.email_forward_tv).performClick(); // the whole mail, its attachment not downloaded
        Activity screen = Robolectric.buildActivity(SendEmailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        EditText subject = screen.findViewById(R.id.subject_et);
        assertTrue(await(() -> "Fw:合同".equals(subject.getText().toString())));
        ((EditText) screen.findViewById(R.id.receive_name_et)).append("gail@forward.example");
        screen.findViewById(R.id.email_send_btn).performClick();
        WebView editor = (WebView) ((ViewGroup) screen.findViewById(R.id.web_view)).getChildAt(0);
        // The encoded body decodes to a short HTML paragraph, sent along with the forwarded
        // attachment.
        shadowOf(editor).getLastEvaluatedJavascriptCallback().onReceiveValue("\"%3Cp%3E%E8%AF%B7%E7%9C%8B%3C%2Fp%3E\"");

        // Filters received mail by recipient domain, so other mail on the server does not count
        // toward the one expected.
        assertTrue(await(() -> mail.getReceivedMessagesForDomain("forward.example").length == 1));
        assertTrue(await(screen::isFinishing)); // the send reported: its work on the mail servers is done
        MimeMessage sent = mail.getReceivedMessagesForDomain("forward.example")[0];
        assertEquals("Fw:合同", sent.getSubject());
        MimeMultipart parts = (MimeMultipart) sent.getContent();
        // The attachment is the last part of the forwarded mail's multipart, after the body.
        BodyPart attached = parts.getBodyPart(parts.getCount() - 1);
        assertEquals("contract.txt", attached.getFileName());
        assertEquals("terms and prices", com.icegreen.greenmail.util.GreenMailUtil.getBody(attached));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // Built without an intent: the screen opens empty.
        Activity screen = Robolectric.buildActivity(AddEmailAccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.address_et)).setText(ALICE);
        PasswordViewLayout password = screen.findViewById(R.id.password_et);
        password.setText("not-" + PASSWORD);
        // The editor's done action starts the login with the wrong password.
        firstEditText(password).onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The server's refusal reaches the user as this toast.
        assertTrue(await(() -> "邮箱账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(EmailAccountDaoCRUD.getInstance(app).getEmailAccount("", "", ALICE)); // nothing is kept
        // No next screen is started and the add screen stays open for another try.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theListsSearchFindsTheMailWhoseSubjectHoldsTheKey() throws Exception {
        deliver("季度预算", "<p>预算</p>");
        deliver("午餐", "<p>吃饭</p>");
        EmailAccountBean account = new EmailAccountBean(); // the list's current account
        account.setMailId(ALICE);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
        EmailAccountDaoCRUD.getInstance(app).saveEmailAccount("", "", ALICE, PASSWORD); // as the add screen keeps it
        Activity list = Robolectric.buildActivity(EmailListActivity.class, new Intent(app, EmailListActivity.class)).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.email_list_rv);
        // The list must have loaded alice's mail before the search screen opens.
        assertTrue(await(() -> ImTestSupport.shows(ImTestSupport.laidOut(rows), "午餐")));

        list.findViewById(R.id.email_search_tv).performClick();
        Activity search = Robolectric.buildActivity(EmailSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        EditText key = search.findViewById(R.id.email_search_et);
        key.setText("预算");
        // The search keyboard action runs the search for the key typed.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.email_search_rv);
        assertTrue(await(() -> "季度预算".equals(firstTitle(found))));
        // Of the two delivered mails only one holds the key in its subject, so exactly one row is
        // laid out.
        assertEquals(1, found.getChildCount());
    }

    @Test
    public void theListsFoldersShowUnderTheirNamesAndOpenTheirMail() throws Exception {
        Store store = Session.getInstance(System.getProperties()).getStore("imap"); // the folders a mail program leaves
        store.connect("127.0.0.1", mail.getImap().getServerSetup().getPort(), ALICE, PASSWORD);
        for (String name : new String[]{"Sent Messages", "Drafts", "Trash", "Junk"}) {
            Folder folder = store.getFolder(name);
            // Created only when absent; setUp deletes every folder but INBOX before the next test.
            if (!folder.exists()) folder.create(Folder.HOLDS_MESSAGES);
        }
        MimeMessage sent = new MimeMessage(Session.getInstance(System.getProperties()));
        sent.setFrom(new InternetAddress(ALICE));
        sent.setRecipients(Message.RecipientType.TO, "bob@localhost");
        sent.setSubject("已寄出的报价", "UTF-8");
        sent.setSentDate(new Date(6_000_000L));
        sent.setContent("<p>报价</p>", "text/html;charset=UTF-8");
        // appendMessages stores the mail straight into the sent folder without sending it.
        store.getFolder("Sent Messages").appendMessages(new Message[]{sent});
        store.close();
        EmailAccountBean account = new EmailAccountBean();
        account.setMailId(ALICE);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
        EmailAccountDaoCRUD.getInstance(app).saveEmailAccount("", "", ALICE, PASSWORD);

        Activity list = Robolectric.buildActivity(EmailListActivity.class, new Intent(app, EmailListActivity.class)).setup().visible().get();
        list.findViewById(R.id.tv_actionbar_title).performClick(); // the title opens the accounts and folders
        RecyclerView folders = list.findViewById(R.id.email_folder_rv);
        // The folder list shows each server folder under the name the assertions give, so Sent
        // Messages is listed as 已发送.
        assertTrue(await(() -> ImTestSupport.shows(ImTestSupport.laidOut(folders), "已发送")));
        for (String shown : new String[]{"收件箱", "草稿箱", "已删除", "垃圾邮件"}) assertTrue(shown, ImTestSupport.shows(folders, shown));
        for (int i = 0; i < folders.getChildCount(); i++) {
            // Taps each row that shows the sent folder's name, which opens that folder's mail.
            if (ImTestSupport.shows(folders.getChildAt(i), "已发送")) folders.getChildAt(i).performClick();
        }
        RecyclerView rows = list.findViewById(R.id.email_list_rv);
        assertTrue(await(() -> "已寄出的报价".equals(firstTitle(rows))));
        // The title changes to the opened folder's name.
        assertEquals("已发送", ((TextView) list.findViewById(R.id.tv_actionbar_title)).getText().toString());
    }

    @Test
    public void aTappedRecipientIsChangedOnItsOwnScreen() throws Exception {
        Activity screen = alicesWriteScreenTo("dave@team.example");
        com.rallato.clientapp.email.widget.EmailContactsCompletionView to = screen.findViewById(R.id.receive_name_et);

        // Each recipient is a ReplacementSpan in the field's text; the first one is dave's token.
        Object token = to.getText().getSpans(0, to.getText().length(), android.text.style.ReplacementSpan.class)[0];
        java.lang.reflect.Method tap = token.getClass().getMethod("onClick"); // what a tap on the token calls (its class is the field's own)
        tap.setAccessible(true);
        tap.invoke(token);
        // The token starts its editor for a result. The same intent is used to build the editor
        // and to return its result.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(EmailUpdateContractAccountActivity.class, edit).setup().get();
        EditText input = editor.findViewById(R.id.input_et);
        assertEquals("dave@team.example", input.getText().toString());
        input.setText("dora@team.example");
        // Clicks the view whose text is the save string.
        ImTestSupport.click(editor.getWindow().getDecorView(), app.getString(R.string.save));
        assertTrue(editor.isFinishing());
        // Robolectric does not pass results between activities by itself, so the editor's result
        // code and data are handed to the write screen here.
        shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The token is replaced: the field now holds only dora's address plus a comma.
        assertTrue(await(() -> "dora@team.example,".equals(to.getAccountNameStr())));
    }

    @Test
    public void theFetchFrequencyChosenInItsSettingsPacesTheBackgroundRefresh() throws Exception {
        WorkTestSupport.actAsNewUser("收件人"); // the backend the refresh tells of new mail
        EmailAccountBean account = new EmailAccountBean();
        account.setMailId(ALICE);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
        ServiceController<EmailRefreshService> service = Robolectric.buildService(EmailRefreshService.class).create();
        Activity settings = Robolectric.buildActivity(EmailCollectFrequencySetActivity.class).setup().visible().get();
        ViewGroup rows = settings.findViewById(R.id.list_lly);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Clicks the row that shows the 15-minute label, choosing that frequency.
            if (ImTestSupport.shows(rows.getChildAt(i), "15分钟")) rows.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        deliver("例会", "<p>周五</p>");
        BooleanSupplier stored = () -> EmailDetailDaoCRUD.getInstance(app).getEmailDatas(ALICE, "INBOX").stream()
                .anyMatch(m -> "例会".equals(m.getSubject()));

        // Six ticks, one more than the default 5 minutes.
        for (int minute = 1; minute <= 6; minute++) app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertFalse("fetched at the default 5 minutes", await(stored)); // as long as a fetch at the 6th minute would take
        // Ten more ticks, 16 in all, which pass the chosen 15 minutes.
        for (int minute = 7; minute <= 16; minute++) app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(await(stored));
        service.destroy();
    }

    @Test
    public void theAccountSettingsOfferTheServerSettingsAndDeleteTheAccountWithItsMail() throws Exception {
        EmailAccountDaoCRUD accounts = EmailAccountDaoCRUD.getInstance(app);
        accounts.saveEmailAccount("", "", "erin@localhost", "x"); // another account, which stays
        accounts.saveEmailAccount("", "", ALICE, PASSWORD);
        // The current account is the one read back from the database, not a bean built by the
        // test.
        EmailAccountInfo.INSTANCE.setEmailAccount(app, accounts.getEmailAccount("", "", ALICE));
        EmailDetailBean kept = new EmailDetailBean(); // a mail of alice's in the mail database
        kept.setMailId(ALICE);
        kept.setFolderReqName("INBOX");
        kept.setUid(7L);
        kept.setSubject("存档");
        EmailDetailDaoCRUD.getInstance(app).saveEmailDatas(java.util.Collections.singletonList(kept));

        EmailAccountSetActivity.Companion.start(app, ALICE);
        Activity settings = Robolectric.buildActivity(EmailAccountSetActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // An account saved with no identifier or company is labeled as a personal mailbox.
        assertEquals("个人邮箱", ((TextView) settings.findViewById(R.id.mail_type_tv)).getText().toString());
        settings.findViewById(R.id.service_set_btn).performClick();
        // The server settings button starts the service settings screen.
        Intent server = shadowOf(settings).getNextStartedActivity();
        assertEquals(EmailServiceSettingActivity.class.getName(), server.getComponent().getClassName());

        settings.findViewById(R.id.delete_btn).performClick();
        // Confirms the delete dialog by clicking the button with the confirm text.
        ImTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.common_confirm));
        assertTrue(settings.isFinishing());
        assertNull(accounts.getEmailAccount("", "", ALICE));
        // Deleting the account also removes its service config.
        assertNull(EmailServiceDaoCRUD.getInstance(app).getEmailServiceConfig(ALICE));
        assertEquals("erin@localhost", EmailAccountInfo.INSTANCE.getMailId()); // the current account is the one left
        EmailAccountBean alice = new EmailAccountBean(); // alice's mail database again: her mail is gone
        alice.setMailId(ALICE);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, alice);
        // Making alice current again reopens her mail database, which the delete emptied.
        assertTrue(EmailDetailDaoCRUD.getInstance(app).getEmailDatas(ALICE, "INBOX").isEmpty());
    }

    @Test
    public void changedServerSettingsAreTheOnesTheAccountsMailIsFetchedFrom() throws Exception {
        EmailServiceDaoCRUD servers = EmailServiceDaoCRUD.getInstance(app);
        EmailServiceBean stored = servers.getEmailServiceConfig(ALICE); // the servers alice's account keeps: an old IMAP port
        stored.setReadPort("1");
        servers.saveEmailServiceConfig(stored);
        String port = String.valueOf(mail.getImap().getServerSetup().getPort());

        EmailServiceSettingActivity.Companion.start(app, ALICE);
        Activity screen = Robolectric.buildActivity(EmailServiceSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        EditText readPort = screen.findViewById(R.id.receive_vps_port_et);
        // The screen shows the port stored in the config.
        assertEquals("1", readPort.getText().toString());
        ((EditText) screen.findViewById(R.id.password_et)).setText(PASSWORD);
        readPort.setText(port);
        screen.findViewById(R.id.tv_actionbar_right).performClick();

        assertTrue(await(screen::isFinishing)); // the first fetch, from the stored servers, reached them
        assertEquals(EmailListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Saving writes the entered port into the stored config.
        assertEquals(port, servers.getEmailServiceConfig(ALICE).getReadPort());
    }

    @Test
    public void theCacheIsClearedAfterItsConfirmation() throws Exception {
        Activity screen = Robolectric.buildActivity(EmailClearCacheActivity.class).setup().get();
        // The total size varies, so only the start of the line is checked.
        assertTrue(((TextView) screen.findViewById(R.id.total_size_tv)).getText().toString().startsWith("共"));
        screen.findViewById(R.id.clear_btn).performClick();
        // The dialog's clear button confirms the clearing.
        ImTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.email_clear_str));
        assertTrue(await(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The IMAP uid of the first mail in [user]'s inbox, as the mail list hands it to the detail screen. */
    static long firstInboxUid(GreenMail mail, String user, String password) throws Exception {
        Store store = Session.getInstance(System.getProperties()).getStore("imap");
        store.connect("127.0.0.1", mail.getImap().getServerSetup().getPort(), user, password);
        // Cast to IMAPFolder for getUID. Message numbers start at 1, so message 1 is the first
        // mail in the inbox.
        com.sun.mail.imap.IMAPFolder inbox = (com.sun.mail.imap.IMAPFolder) store.getFolder("INBOX");
        inbox.open(Folder.READ_ONLY);
        long uid = inbox.getUID(inbox.getMessage(1));
        store.close();
        return uid;
    }

    /** Alice's write screen as a chat's mail link opens it, its recipient shown. */
    private Activity alicesWriteScreenTo(String address) throws Exception {
        EmailAccountBean account = new EmailAccountBean(); // the account the mail is written from
        account.setMailId(ALICE);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
        // The provider starts the write screen addressed to this address, and the screen is built
        // from that intent.
        IEmailProvider.EmailProviderHolder.get().loginEmailAccount(app, address, 0);
        Activity screen = Robolectric.buildActivity(SendEmailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        com.rallato.clientapp.email.widget.EmailContactsCompletionView to = screen.findViewById(R.id.receive_name_et);
        // Waits until the field holds the address as a token, shown as the address plus a comma.
        assertTrue(await(() -> (address + ",").equals(to.getAccountNameStr())));
        return screen;
    }

    /** Bob's mail "合同" with its attachment contract.txt, delivered to [to]'s inbox. */
    static void deliverContract(GreenMail mail, String to) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
        message.setFrom(new InternetAddress("bob@localhost", "Bob"));
        message.setRecipients(Message.RecipientType.TO, to);
        message.setSubject("合同", "UTF-8");
        message.setSentDate(new Date(6_000_000L));
        MimeBodyPart body = new MimeBodyPart();
        body.setContent("<p>见附件</p>", "text/html;charset=UTF-8");
        MimeBodyPart file = new MimeBodyPart();
        file.setText("terms and prices");
        file.setFileName("contract.txt");
        // The body part comes first and the file second, so the file is the last part of the mail.
        message.setContent(new MimeMultipart(body, file));
        message.saveChanges();
        // Put straight into the mailbox, so the mail is in the inbox as soon as this returns.
        mail.getUserManager().getUser(to).deliver(message);
    }
}
