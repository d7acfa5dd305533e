/*
 * Tests the attachment handling of the mail detail screen under Robolectric, with GreenMail, the
 * IM modules from ImTestSupport and a signed-in IM user. setUp stores the servers for a per-test
 * address and makes it the current mail account. attachmentMenu delivers a contract mail through
 * EmailScreensTest, opens its detail, taps the attachment row and then long-presses until the menu
 * dialog shows. The forward tests click one of its entries and check either the IM forward page,
 * holding a temporary file message, or a new mail that carries the attachment.
 */
package com.rallato.clientapp.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.rallato.clientapp.email.detail.EmailDetailActivity;
import com.rallato.clientapp.email.utils.EmailAccountInfo;
import com.rallato.clientapp.im.forward.ForwardActivity;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFile;
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo;
import com.rallato.greendao.curd.EmailServiceDaoCRUD;
import com.rallato.greendao.email.EmailAccountBean;
import com.rallato.greendao.email.EmailServiceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.BodyPart;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.rallato.clientapp.email.send.SendEmailActivity;
import com.rallato.clientapp.widget.readfile.WidgetReadFileActivity;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * A mail's attachment forwarded into IM (the detail's attachment menu, ForwardMenuFactory's "发送到星桥"): a tap
 * downloads the attachment, its long press offers the menu, and the action hands the file to the IM service and
 * opens the forward page on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.email.detail")
public class EmailForwardTest {
    private final String alice = "dora" + System.nanoTime() % 100000 + "@localhost"; // a mail database of her own in each test
    private static final String PASSWORD = "secret";

    private GreenMail mail;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ServerSetup[] setups = ServerSetupTest.SMTP_IMAP;
        mail = new GreenMail(new ServerSetup[]{setups[0].dynamicPort(), setups[1].dynamicPort()});
        mail.start();
        mail.setUser(alice, alice, PASSWORD);
        // The IM side is started and signed in before the mail account is set; the chat forward
        // test later reads its message back through ApiHolder.msgApi.
        ImTestSupport.startModules();
        ImTestSupport.signIn(ImTestSupport.newUser("Dora"));
        EmailServiceBean service = new EmailServiceBean(); // alice's servers, as the settings screen stores them
        service.setMailId(alice);
        service.setReadHost("127.0.0.1");
        service.setReadPort(String.valueOf(mail.getImap().getServerSetup().getPort()));
        service.setSendHost("127.0.0.1");
        service.setSendPort(String.valueOf(mail.getSmtp().getServerSetup().getPort()));
        EmailServiceDaoCRUD.getInstance(app).saveEmailServiceConfig(service);
        EmailAccountBean account = new EmailAccountBean();
        account.setMailId(alice);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
    }

    @After
    public void stopMail() {
        mail.stop();
    }

    /** A mail with an attachment, opened in its detail; the attachment downloaded by a tap and its menu by a long press. */
    private Dialog attachmentMenu() throws Exception {
        // deliverContract and firstInboxUid come from EmailScreensTest; the checks below expect
        // the attachment they deliver to be named contract.txt, with the text terms and prices.
        EmailScreensTest.deliverContract(mail, alice);
        long uid = EmailScreensTest.firstInboxUid(mail, alice, PASSWORD);

        // start launches from the application context, so the intent is taken from shadowOf(app)
        // and used to build the activity.
        EmailDetailActivity.Companion.start(app, alice, uid, "INBOX");
        Activity screen = Robolectric.buildActivity(EmailDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView attachments = screen.findViewById(R.id.enclosure_rv);
        // Rows appear only after the detail has loaded, so the test polls until a laid-out row
        // shows the file name.
        ImTestSupport.until(() -> ImTestSupport.shows(ImTestSupport.laidOut(attachments), "contract.txt"));
        View row = attachments.getChildAt(0);
        row.performClick(); // downloads it and opens it
        ImTestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).getNextStartedActivity(); // the read-file screen
        ImTestSupport.until(() -> {
            row.performLongClick(); // the menu comes once the file is here
            Dialog shown = ShadowDialog.getLatestDialog(); // the download's progress dialog shows first
            return shown != null && shown.isShowing() && ImTestSupport.shows(shown.getWindow().getDecorView(), "发送到星桥");
        });
        // Returns the latest dialog, the same one that passed the check in the loop.
        return ShadowDialog.getLatestDialog();
    }

    /** A received CSV attachment lists its size; a tap downloads it and opens it on the read-file screen. */
    @Test
    public void aTappedAttachmentIsDownloadedAndOpened() throws Exception {
        MimeBodyPart body = new MimeBodyPart();
        body.setText("见附件", "UTF-8");
        MimeBodyPart file = new MimeBodyPart();
        file.setText("item,cost\npaper,12\npens,3\n", "UTF-8");
        file.setFileName("budget.csv");
        MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
        message.setFrom(new InternetAddress("bob@localhost"));
        message.setSubject("预算表", "UTF-8");
        // Only a file name marks the second part, with no disposition set, and the detail must
        // still list it as an attachment.
        message.setContent(new MimeMultipart(body, file));
        message.saveChanges();
        mail.getUserManager().getUser(alice).deliver(message);

        EmailDetailActivity.Companion.start(app, alice, EmailScreensTest.firstInboxUid(mail, alice, PASSWORD), "INBOX");
        Activity screen = Robolectric.buildActivity(EmailDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView attachments = screen.findViewById(R.id.enclosure_rv);
        ImTestSupport.until(() -> ImTestSupport.shows(ImTestSupport.laidOut(attachments), "budget.csv"));
        assertTrue(ImTestSupport.shows(attachments, "0.02KB")); // its size under a KB, in KB as the row shows sizes
        attachments.getChildAt(0).performClick();

        ImTestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent read = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetReadFileActivity.class.getName(), read.getComponent().getClassName());
        assertTrue(new String(Files.readAllBytes(Paths.get(read.getStringExtra("url"))), "UTF-8").contains("paper,12")); // the saved file
    }

    @Test
    public void anAttachmentIsForwardedIntoAChat() throws Exception {
        // The entry is clicked by its label; the forward page must open with isTempMsg set to true
        // and with a messageId whose stored message is a file message named contract.txt.
        ImTestSupport.click(attachmentMenu().getWindow().getDecorView(), "发送到星桥");

        ImTestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent forward = shadowOf(app).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        assertTrue(forward.getBooleanExtra("isTempMsg", false));
        // createByMessageId turns the intent's id back into the key that the message API looks the
        // held message up by.
        MsgInfo held = ApiHolder.msgApi.getMsgInfo(QMessageIdInfo.createByMessageId(forward.getStringExtra("messageId")));
        assertEquals("contract.txt", held.<QMsgContentFile>parseContent().getFileName());
    }

    @Test
    public void anAttachmentIsForwardedInANewMail() throws Exception {
        ImTestSupport.click(attachmentMenu().getWindow().getDecorView(), "转发附件");
        // The forward entry starts the compose screen with the attachment; append keeps any text
        // the screen has already put in the recipient field.
        Activity screen = Robolectric.buildActivity(SendEmailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ((EditText) screen.findViewById(R.id.receive_name_et)).append("hugo@forward.example");
        ((EditText) screen.findViewById(R.id.subject_et)).setText("合同附件");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // past the send button's throttle (the row's tap)
        screen.findViewById(R.id.email_send_btn).performClick();
        WebView editor = (WebView) ((ViewGroup) screen.findViewById(R.id.web_view)).getChildAt(0);
        // The send reads the editor's HTML through evaluateJavascript, and the test answers that
        // callback itself with a JSON string of percent-encoded HTML, an empty paragraph, so the
        // send goes ahead.
        shadowOf(editor).getLastEvaluatedJavascriptCallback().onReceiveValue("\"%3Cp%3E%3C%2Fp%3E\"");

        // Waits for the one mail to the forward.example domain.
        ImTestSupport.until(() -> mail.getReceivedMessagesForDomain("forward.example").length == 1);
        ImTestSupport.until(screen::isFinishing); // the send reported: its work on the mail servers is done
        MimeMultipart parts = (MimeMultipart) mail.getReceivedMessagesForDomain("forward.example")[0].getContent();
        BodyPart attached = parts.getBodyPart(parts.getCount() - 1);
        // decodeText undoes any encoded word in the file name; the attachment's body must be the
        // contract text that the helper delivered.
        assertEquals("contract.txt", MimeUtility.decodeText(attached.getFileName()));
        assertEquals("terms and prices", GreenMailUtil.getBody(attached));
    }
}
