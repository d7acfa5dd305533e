/*
 * Exercises EmailApi against a GreenMail SMTP and IMAP server on loopback, with two users who
 * share one password. The helper deliver drops a hand-built MIME message straight into alice's
 * inbox, and uidOf finds its IMAP UID. The tests pass that UID to EmailApi calls and to
 * EmailDetailPresenterImpl. Tests that read through the mail database first call
 * aliceIsTheMailAccount, which stores her server ports and her account; later calls that get only
 * the app, a folder and a UID rely on that. Each test starts and stops its own server, so the
 * ports differ from test to test.
 */
package com.rallato.clientapp.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException;
import com.rallato.clientapp.common.widget.stateview.IStateView;
import com.rallato.clientapp.common.widget.stateview.IStateViewListener;
import com.rallato.clientapp.common.widget.stateview.StateViewBean;
import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean;
import com.rallato.clientapp.email.detail.EmailDetailContract;
import com.rallato.clientapp.email.detail.EmailDetailDataSourceImpl;
import com.rallato.clientapp.email.detail.EmailDetailPresenterImpl;
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean;
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo;
import com.rallato.clientapp.email.utils.EmailAccountInfo;
import com.rallato.clientapp.email.utils.EmailApi;
import com.rallato.greendao.curd.EmailDetailDaoCRUD;
import com.rallato.greendao.curd.EmailServiceDaoCRUD;
import com.rallato.greendao.email.EmailAccountBean;
import com.rallato.greendao.email.EmailDetailBean;
import com.rallato.greendao.email.EmailServiceBean;
import com.rallato.service.autoinject.AutoInjectLibraryInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.activation.DataHandler;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;

import android.os.Looper;
import android.view.View;

import kotlin.Triple;

import static org.robolectric.Shadows.shadowOf;


/**
 * The mail jobs' JavaMail path (EmailApi and the tasks it runs) against GreenMail on loopback: the account check,
 * sending with a file, the flag types, and reading a mail through the detail presenter and the mail database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmailApiTest {
    /**
     * Each address is also the GreenMail login name, because setUser below passes it as both email
     * and login; both users share PASSWORD.
     */
    private static final String ALICE = "alice@localhost";
    private static final String BOB = "bob@localhost";
    private static final String PASSWORD = "secret";

    private GreenMail mail;
    private Application app;
    private int imapPort;
    private int smtpPort;

    @Before
    public void setUp() {
        // SMTP_IMAP holds the SMTP setup at index 0 and the IMAP setup at index 1, and dynamicPort
        // copies each so that runs don't fight over fixed ports.
        ServerSetup[] setups = ServerSetupTest.SMTP_IMAP;
        mail = new GreenMail(new ServerSetup[]{setups[0].dynamicPort(), setups[1].dynamicPort()});
        mail.start();
        mail.setUser(ALICE, ALICE, PASSWORD);
        mail.setUser(BOB, BOB, PASSWORD);
        // The ports are read back only after start, when the servers have taken them.
        smtpPort = mail.getSmtp().getServerSetup().getPort();
        imapPort = mail.getImap().getServerSetup().getPort();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mail.stop();
    }

    /**
     * Builds a multipart/mixed mail from BOB to ALICE with an HTML body, plus an attachment part
     * holding the bytes when attachmentName is non-null. The sent time is milliseconds since the
     * epoch; for example, 4_000_000L is 4000 seconds past it. The mail goes into alice's mailbox
     * through GreenMail's user manager, so no SMTP traffic is involved.
     */
    private void deliver(String subject, String html, long sent, String attachmentName, byte[] attachment) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
        message.setFrom(new InternetAddress(BOB, "Bob"));
        message.setRecipients(Message.RecipientType.TO, ALICE);
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new Date(sent));
        MimeMultipart mixed = new MimeMultipart("mixed");
        MimeBodyPart body = new MimeBodyPart();
        body.setContent(html, "text/html;charset=UTF-8");
        mixed.addBodyPart(body);
        if (attachmentName != null) {
            MimeBodyPart file = new MimeBodyPart();
            file.setDataHandler(new DataHandler(new ByteArrayDataSource(attachment, "application/octet-stream")));
            file.setFileName(attachmentName);
            file.setDisposition(MimeBodyPart.ATTACHMENT);
            mixed.addBodyPart(file);
        }
        message.setContent(mixed);
        // saveChanges fills in headers such as the Content-Type of the parts before the message is
        // handed to the mailbox.
        message.saveChanges();
        mail.getUserManager().getUser(ALICE).deliver(message);
    }

    /**
     * Logs in to IMAP as alice, scans the inbox and returns the UID of the first message whose
     * subject equals subject. The finally block closes the store even when no mail matches and the
     * AssertionError is thrown.
     */
    private long uidOf(String subject) throws Exception {
        Store store = Session.getInstance(System.getProperties()).getStore("imap");
        store.connect("127.0.0.1", imapPort, ALICE, PASSWORD);
        try {
            // The cast to IMAPFolder is what provides getUID; a UID stays fixed for its message,
            // whereas a sequence number can shift.
            com.sun.mail.imap.IMAPFolder inbox = (com.sun.mail.imap.IMAPFolder) store.getFolder("INBOX");
            inbox.open(Folder.READ_ONLY);
            for (Message m : inbox.getMessages()) {
                if (subject.equals(m.getSubject())) return inbox.getUID(m);
            }
            throw new AssertionError("no mail " + subject);
        } finally {
            store.close();
        }
    }

    @Test
    public void addAccountRefusesAWrongPassword() {
        // A wrong password must map to CODE_AUTH_FAILED, while the right one gives code 0, which
        // these tests treat as success throughout.
        assertEquals(EmailApi.CODE_AUTH_FAILED, EmailApi.INSTANCE.checkServer("127.0.0.1", imapPort, ALICE, "wrong").getCode());
        assertEquals(0, EmailApi.INSTANCE.checkServer("127.0.0.1", imapPort, ALICE, PASSWORD).getCode());
    }

    @Test
    public void sendsAMailWithAFileToTheOtherAccount() throws Exception {
        // The attachment is a real file under the cache directory because sendEmail takes
        // attachments by path.
        File file = new File(app.getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "agenda".getBytes(StandardCharsets.UTF_8));
        AtomicReference<EmailSendResultWrapBean> result = new AtomicReference<>();

        // The body is passed as Base64 of its UTF-8 HTML and the file by its path; result::set
        // keeps whatever the callback reports.
        EmailApi.INSTANCE.sendEmail("127.0.0.1", imapPort, "127.0.0.1", smtpPort, ALICE, PASSWORD, BOB, null, null,
                java.util.Base64.getEncoder().encodeToString("<p>见附件</p>".getBytes(StandardCharsets.UTF_8)), "会议", Collections.singletonList(file.getPath()), null, null, null, null, result::set);

        // Waits up to 5000 ms for one incoming mail; the callback can still lag behind, hence the
        // poll of up to 50 times 100 ms on the next line.
        assertTrue(mail.waitForIncomingEmail(5000, 1));
        for (int i = 0; i < 50 && result.get() == null; i++) Thread.sleep(100); // JavaMail hands transport events on from its own thread
        assertEquals(0, result.get().getCode());
        // BOB's address is at localhost, so the one mail for that domain is the sent one; the test
        // expects the file as part 1, after the body.
        MimeMessage received = mail.getReceivedMessagesForDomain("localhost")[0];
        assertEquals("会议", received.getSubject());
        assertEquals(BOB, received.getAllRecipients()[0].toString());
        MimeMultipart parts = (MimeMultipart) received.getContent();
        assertEquals("notes.txt", parts.getBodyPart(1).getFileName());
    }

    @Test
    public void flagTypesMarkReadAndRedFlagOnTheServer() throws Exception {
        // A plain mail without an attachment, delivered only so that its UID can be flagged.
        deliver("todo", "<p>x</p>", 4_000_000L, null, null);
        long uid = uidOf("todo");

        // Two updates on the same UID in the inbox, with type 3 and then type 1. The checks below
        // need both SEEN and FLAGGED at the end, so the later call must leave the earlier call's
        // flag in place.
        EmailApi.INSTANCE.updateEmailFlags(app, "127.0.0.1", imapPort, ALICE, PASSWORD, "INBOX", Collections.singletonList(uid), 3);
        EmailApi.INSTANCE.updateEmailFlags(app, "127.0.0.1", imapPort, ALICE, PASSWORD, "INBOX", Collections.singletonList(uid), 1);

        // A fresh IMAP session reads the flags as the server stores them, not from any state
        // EmailApi holds.
        Store store = Session.getInstance(System.getProperties()).getStore("imap");
        store.connect("127.0.0.1", imapPort, ALICE, PASSWORD);
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_ONLY);
        // Message number 1 is the only mail in this test's inbox.
        Message m = inbox.getMessage(1);
        assertTrue("read", m.isSet(Flags.Flag.SEEN));
        assertTrue("red flag", m.isSet(Flags.Flag.FLAGGED));
        store.close();
    }

    /** Alice is the current mail account, with her servers stored. */
    private void aliceIsTheMailAccount() {
        new AutoInjectLibraryInit(app).shoot(); // as the start does: the mail database opens on the application
        EmailServiceBean service = new EmailServiceBean();
        service.setMailId(ALICE);
        service.setReadHost("127.0.0.1");
        service.setReadPort(String.valueOf(imapPort));
        service.setSendHost("127.0.0.1");
        service.setSendPort(String.valueOf(smtpPort));
        EmailServiceBean kept = EmailServiceDaoCRUD.getInstance(app).getEmailServiceConfig(ALICE); // the mail database stays
        if (kept != null) service.setId(kept.getId()); // open in the sandbox: alice's one row takes this test's ports
        EmailServiceDaoCRUD.getInstance(app).saveEmailServiceConfig(service);
        EmailAccountBean account = new EmailAccountBean();
        account.setMailId(ALICE);
        account.setPassword(PASSWORD);
        // Makes alice the current account; the later EmailApi calls that get no host or password
        // take them from this account and from the service row saved above.
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
    }

    @Test
    public void aMailIsReadFromTheServerOnceThenFromTheMailDatabase() throws Exception {
        aliceIsTheMailAccount();
        // The subject and the HTML body are what the detail must show, both on the first load and
        // on the second.
        deliver("周报", "<p>本周完成</p>", 5_000_000L, null, null);
        long uid = uidOf("周报");

        List<EmailDetailBean> shown = new ArrayList<>();
        // The presenter gets a DetailScreen that records each loaded detail into shown, and a data
        // source built on the app. Any toast or enclosure error fails the test through an
        // AssertionError.
        EmailDetailPresenterImpl presenter = new EmailDetailPresenterImpl(new DetailScreen(shown), new EmailDetailDataSourceImpl(app));
        // The call returns before loading ends, so awaitCount polls for the result.
        presenter.getEmailDetail(new NoStateView(), "INBOX", uid, "");
        awaitCount(shown, 1);
        assertEquals("周报", shown.get(0).getSubject());
        assertTrue(shown.get(0).getContent().contains("本周完成"));
        // getHaveDetail returning true means the full mail is now stored in the mail database,
        // keyed by alice, the UID and the folder.
        assertTrue(EmailDetailDaoCRUD.getInstance(app).getEmailData(ALICE, uid, "INBOX").getHaveDetail());

        // With GreenMail stopped, any server read fails, so a second load that shows the same
        // subject proves the mail came from the mail database.
        mail.stop();
        presenter.getEmailDetail(new NoStateView(), "INBOX", uid, "");
        awaitCount(shown, 2);
        assertEquals("周报", shown.get(1).getSubject());
    }

    @Test
    public void encodedNamesSubjectsAndFileNamesAreReadDecoded() throws Exception {
        aliceIsTheMailAccount();
        // from a mail program that writes GBK: the sender's name, the subject and the file name as encoded words
        MimeMessage gbk = new MimeMessage(Session.getInstance(System.getProperties()));
        // The third argument encodes the personal name in GBK, giving an encoded word in the From
        // header.
        gbk.setFrom(new InternetAddress(BOB, "王小明", "GBK"));
        gbk.setRecipients(Message.RecipientType.TO, ALICE);
        gbk.setSubject("季度预算", "GBK");
        gbk.setSentDate(new Date(7_000_000L));
        MimeMultipart mixed = new MimeMultipart("mixed");
        MimeBodyPart body = new MimeBodyPart();
        body.setContent("<p>见附件</p>", "text/html;charset=GBK");
        mixed.addBodyPart(body);
        MimeBodyPart file = new MimeBodyPart();
        file.setDataHandler(new DataHandler(new ByteArrayDataSource(new byte[]{1, 2, 3}, "application/pdf")));
        // encodeText with "B" gives a Base64 encoded word in GBK, which the read must turn back
        // into the Chinese file name.
        file.setFileName(MimeUtility.encodeText("报价单.pdf", "GBK", "B"));
        file.setDisposition(MimeBodyPart.ATTACHMENT);
        mixed.addBodyPart(file);
        gbk.setContent(mixed);
        gbk.saveChanges();
        mail.getUserManager().getUser(ALICE).deliver(gbk);
        // and one the app sends alice with a file of a Chinese name (the name goes out encoded)
        File notes = new File(app.getCacheDir(), "会议纪要.txt");
        Files.write(notes.toPath(), "纪要".getBytes(StandardCharsets.UTF_8));
        // Alice mails herself, so her inbox ends up with two mails; the empty lambda ignores the
        // send result.
        EmailApi.INSTANCE.sendEmail("127.0.0.1", imapPort, "127.0.0.1", smtpPort, ALICE, PASSWORD, ALICE, null, null,
                java.util.Base64.getEncoder().encodeToString("<p>纪要</p>".getBytes(StandardCharsets.UTF_8)), "纪要",
                Collections.singletonList(notes.getPath()), null, null, null, null, result -> { });
        // Waits up to 5000 ms until GreenMail holds two mails.
        assertTrue(mail.waitForIncomingEmail(5000, 2));

        // The list rows are picked by their subjects, so the subjects must arrive decoded as well
        // as the sender name.
        List<EmailDetailBean> rows = EmailApi.INSTANCE.fetchEmailList(app, "127.0.0.1", imapPort, ALICE, PASSWORD, "INBOX", 0L, 0).getData();
        EmailDetailBean fromGbk = rows.stream().filter(m -> "季度预算".equals(m.getSubject())).findFirst().get();
        assertEquals("王小明", fromGbk.getSenderName());
        EmailDetailBean own = rows.stream().filter(m -> "纪要".equals(m.getSubject())).findFirst().get();
        // fileNames yields the List.toString form of the names, for example [报价单.pdf] for one
        // attachment.
        assertEquals("[报价单.pdf]", fileNames(fromGbk.getUid()));
        assertEquals("[会议纪要.txt]", fileNames(own.getUid()));
    }

    @Test
    public void aDraftSavedAgainKeepsItsFilesNotDownloaded() throws Exception {
        aliceIsTheMailAccount();
        File file = new File(app.getCacheDir(), "plan.txt");
        Files.write(file.toPath(), "steps".getBytes(StandardCharsets.UTF_8));
        // The same Base64 body is used for both saves, so only the way the attachment is given
        // differs between them.
        String html = java.util.Base64.getEncoder().encodeToString("<p>草稿</p>".getBytes(StandardCharsets.UTF_8));
        // The first save stores the draft in the Drafts folder, with the file attached from its
        // local path.
        EmailApi.INSTANCE.saveDraft("127.0.0.1", imapPort, "127.0.0.1", smtpPort, "Drafts", ALICE, PASSWORD, BOB, null, null,
                html, "计划", Collections.singletonList(file.getPath()), null, null, null, null);
        Store store = Session.getInstance(System.getProperties()).getStore("imap");
        store.connect("127.0.0.1", imapPort, ALICE, PASSWORD);
        com.sun.mail.imap.IMAPFolder drafts = (com.sun.mail.imap.IMAPFolder) store.getFolder("Drafts");
        drafts.open(Folder.READ_ONLY);
        // Drafts holds a single message at this point, so message 1 is the saved draft; its UID
        // identifies it for the reload and for the second save.
        long uid = drafts.getUID(drafts.getMessage(1));
        // close(false) closes without expunging, and reopening after the second save shows the
        // server's new state.
        drafts.close(false);
        // the draft opened again lists its file, not downloaded, and is saved again as it is
        String listed = EmailApi.INSTANCE.getEmailDetail(app, "Drafts", uid, true).getData().getEnclosureStr();
        // The second save passes no local file paths. Instead it passes the old draft's UID and
        // folder, plus the enclosure beans parsed from its detail, so the attachment must come
        // from the stored draft. Drafts must then hold exactly one message, so the old draft has
        // been replaced rather than kept beside the new one.
        EmailApi.INSTANCE.saveDraft("127.0.0.1", imapPort, "127.0.0.1", smtpPort, "Drafts", ALICE, PASSWORD, BOB, null, null,
                html, "计划", null, uid, "Drafts", java.util.Arrays.asList(new com.google.gson.Gson().fromJson(listed, EmailEnclosureBean[].class)), null);

        drafts.open(Folder.READ_ONLY);
        assertEquals(1, drafts.getMessageCount());
        MimeMultipart parts = (MimeMultipart) drafts.getMessage(1).getContent();
        // The attachment is expected as the last part of the saved draft.
        assertEquals("plan.txt", parts.getBodyPart(parts.getCount() - 1).getFileName());
        store.close();
    }

    @Test
    public void aFileInANestedPartIsDownloaded() throws Exception {
        aliceIsTheMailAccount();
        MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
        message.setFrom(new InternetAddress(BOB));
        message.setRecipients(Message.RecipientType.TO, ALICE);
        message.setSubject("条款");
        MimeMultipart inner = new MimeMultipart("mixed"); // as some mail programs nest the body with its files
        MimeBodyPart body = new MimeBodyPart();
        body.setContent("<p>见附件</p>", "text/html;charset=UTF-8");
        inner.addBodyPart(body);
        MimeBodyPart file = new MimeBodyPart();
        file.setDataHandler(new DataHandler(new ByteArrayDataSource("terms".getBytes(StandardCharsets.UTF_8), "text/plain")));
        file.setFileName("terms.txt");
        file.setDisposition(MimeBodyPart.ATTACHMENT);
        inner.addBodyPart(file);
        MimeBodyPart nested = new MimeBodyPart();
        nested.setContent(inner);
        // The outer multipart's single part is the inner mixed multipart, so the attachment sits
        // one level down.
        message.setContent(new MimeMultipart(nested));
        message.saveChanges();
        mail.getUserManager().getUser(ALICE).deliver(message);
        long uid = uidOf("条款");
        // The detail lists the nested attachment by name and size, and downloadEnclosure is given
        // exactly those two values.
        EmailEnclosureBean listed = new com.google.gson.Gson().fromJson(
                EmailApi.INSTANCE.getEmailDetail(app, "INBOX", uid, true).getData().getEnclosureStr(), EmailEnclosureBean[].class)[0];

        // The Triple's second element is the path of the saved file; the progress listener ignores
        // updates.
        Triple<String, String, Integer> saved = EmailApi.INSTANCE.downloadEnclosure(app, "INBOX", uid, listed.getAttachmentName(),
                listed.getAttachmentSize(), new com.rallato.clientapp.vendor.utils.OnProgressListener() {
                    @Override public void onProgress(long current, long total) { }
                });
        assertEquals("terms", new String(Files.readAllBytes(new File(saved.getSecond()).toPath()), StandardCharsets.UTF_8));
    }

    /** The attachments' names that the detail of the inbox's mail [uid] lists. */
    private String fileNames(long uid) {
        // getEnclosureStr holds a JSON array of EmailEnclosureBean, which Gson reads back into
        // beans.
        String enclosures = EmailApi.INSTANCE.getEmailDetail(app, "INBOX", uid, true).getData().getEnclosureStr();
        List<String> names = new ArrayList<>();
        for (EmailEnclosureBean bean : new com.google.gson.Gson().fromJson(enclosures, EmailEnclosureBean[].class)) {
            names.add(bean.getAttachmentName());
        }
        return names.toString();
    }

    /**
     * Polls up to 400 times, 25 ms apart (about 10 seconds), and idles the main looper each time
     * so that results posted there reach the list. The final assert fails both when n never
     * arrives and when more than n arrived.
     */
    private static void awaitCount(List<?> list, int n) throws InterruptedException {
        for (int i = 0; i < 400 && list.size() < n; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, list.size());
    }

    /** The detail screen's part the presenter talks to. */
    private static final class DetailScreen implements EmailDetailContract.View {
        /**
         * Shared with the test, which reads each detail in the order onDetailLoaded received it.
         */
        private final List<EmailDetailBean> shown;

        DetailScreen(List<EmailDetailBean> shown) {
            this.shown = shown;
        }

        @Override public void attachPresenter(EmailDetailContract.Presenter presenter) { }
        /**
         * A toast means the presenter took a failure path, so the test fails with the toast's
         * text.
         */
        @Override public void showToast(String msg) { throw new AssertionError(msg); }
        @Override public boolean isContextReady() { return true; }
        @Override public void onDetailLoaded(EmailDetailBean any) { shown.add(any); }
        @Override public void onLoadStart() { }
        @Override public void onLoadEnd() { }
        @Override public void onFlagResult(EmailFlagResultVo bean) { }
        @Override public void onDownloadResult(Triple<String, String, Integer> resultWrap, long uid) { }
        @Override public void onEnclosureResult(long uid, String msg) { throw new AssertionError(msg); }
    }

    /**
     * Ignores every state callback except showStateError, which fails the test with the error's
     * message; the chaining methods return this.
     */
    private static final class NoStateView implements IStateView {
        @Override public void showStateLoading() { }
        @Override public void showStateEmpty() { }
        @Override public void showStateNormal() { }
        @Override public void showStateReLogin() { }
        @Override public void showStateNoPermission() { }
        @Override public void showStateLogin() { }
        @Override public void showStateError(ApiException exception) { throw new AssertionError(exception.getMsg()); }
        @Override public void doFinally() { }
        @Override public IStateView inject(View target, Float offsetY) { return this; }
        @Override public IStateView addIStateViewListener(IStateViewListener l) { return this; }
        @Override public IStateView performRefreshData(StateViewBean data) { return this; }
        @Override public com.rallato.clientapp.common.widget.stateview.StateViewApi withStateViewBean(StateViewBean b) { return this; }
        @Override public void showContent() { }
        @Override public void showError() { }
        @Override public void showNetworkError() { }
        @Override public void showApiError(ApiException e) { }
        @Override public void showEmpty() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public com.rallato.clientapp.common.widget.stateview.StateViewApi setOnRetryListener(IStateViewListener l) { return this; }
        @Override public void restoreState() { }
    }
}
