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

import java.util.Date;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * A mail's attachment forwarded into IM (the detail's attachment menu, ForwardMenuFactory's "发送到星桥"): a tap
 * downloads the attachment, its long press offers the menu, and the action hands the file to the IM service and
 * opens the forward page on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.email.detail")
public class EmailForwardTest {
    private static final String ALICE = "dora@localhost";
    private static final String PASSWORD = "secret";

    private GreenMail mail;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ServerSetup[] setups = ServerSetupTest.SMTP_IMAP;
        mail = new GreenMail(new ServerSetup[]{setups[0].dynamicPort(), setups[1].dynamicPort()});
        mail.start();
        mail.setUser(ALICE, ALICE, PASSWORD);
        ImTestSupport.startModules();
        ImTestSupport.signIn(ImTestSupport.newUser("Dora"));
        EmailServiceBean service = new EmailServiceBean(); // alice's servers, as the settings screen stores them
        service.setMailId(ALICE);
        service.setReadHost("127.0.0.1");
        service.setReadPort(String.valueOf(mail.getImap().getServerSetup().getPort()));
        service.setSendHost("127.0.0.1");
        service.setSendPort(String.valueOf(mail.getSmtp().getServerSetup().getPort()));
        EmailServiceDaoCRUD.getInstance(app).saveEmailServiceConfig(service);
        EmailAccountBean account = new EmailAccountBean();
        account.setMailId(ALICE);
        account.setPassword(PASSWORD);
        EmailAccountInfo.INSTANCE.setEmailAccount(app, account);
    }

    @After
    public void stopMail() {
        mail.stop();
    }

    @Test
    public void anAttachmentIsForwardedIntoAChat() throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
        message.setFrom(new InternetAddress("bob@localhost", "Bob"));
        message.setRecipients(Message.RecipientType.TO, ALICE);
        message.setSubject("合同", "UTF-8");
        message.setSentDate(new Date(6_000_000L));
        MimeBodyPart body = new MimeBodyPart();
        body.setContent("<p>见附件</p>", "text/html;charset=UTF-8");
        MimeBodyPart file = new MimeBodyPart();
        file.setText("terms and prices");
        file.setFileName("contract.txt");
        message.setContent(new MimeMultipart(body, file));
        message.saveChanges();
        mail.getUserManager().getUser(ALICE).deliver(message);
        long uid = EmailScreensTest.firstInboxUid(mail, ALICE, PASSWORD);

        EmailDetailActivity.Companion.start(app, ALICE, uid, "INBOX");
        Activity screen = Robolectric.buildActivity(EmailDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView attachments = screen.findViewById(R.id.enclosure_rv);
        ImTestSupport.until(() -> ImTestSupport.shows(ImTestSupport.laidOut(attachments), "contract.txt"));
        View row = attachments.getChildAt(0);
        row.performClick(); // downloads it
        ImTestSupport.until(() -> {
            row.performLongClick(); // the menu comes once the file is here
            Dialog shown = ShadowDialog.getLatestDialog(); // the download's progress dialog shows first
            return shown != null && shown.isShowing() && ImTestSupport.shows(shown.getWindow().getDecorView(), "发送到星桥");
        });
        Dialog menu = ShadowDialog.getLatestDialog();
        ImTestSupport.click(menu.getWindow().getDecorView(), "发送到星桥");

        ImTestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent forward = shadowOf(app).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        assertTrue(forward.getBooleanExtra("isTempMsg", false));
        MsgInfo held = ApiHolder.msgApi.getMsgInfo(QMessageIdInfo.createByMessageId(forward.getStringExtra("messageId")));
        assertEquals("contract.txt", held.<QMsgContentFile>parseContent().getFileName());
    }
}
