package com.rallato.clientapp.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean;
import com.rallato.clientapp.email.utils.EmailApi;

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
import java.util.Collections;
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
import javax.mail.util.ByteArrayDataSource;


/**
 * The mail jobs' JavaMail path (EmailApi and the tasks it runs) against GreenMail on loopback: the account check,
 * sending with a file, the flag types. (Paths through the mail database wait on GreenDaoHelper opening it in tests.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmailApiTest {
    private static final String ALICE = "alice@localhost";
    private static final String BOB = "bob@localhost";
    private static final String PASSWORD = "secret";

    private GreenMail mail;
    private Application app;
    private int imapPort;
    private int smtpPort;

    @Before
    public void setUp() {
        ServerSetup[] setups = ServerSetupTest.SMTP_IMAP;
        mail = new GreenMail(new ServerSetup[]{setups[0].dynamicPort(), setups[1].dynamicPort()});
        mail.start();
        mail.setUser(ALICE, ALICE, PASSWORD);
        mail.setUser(BOB, BOB, PASSWORD);
        smtpPort = mail.getSmtp().getServerSetup().getPort();
        imapPort = mail.getImap().getServerSetup().getPort();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mail.stop();
    }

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
        message.saveChanges();
        mail.getUserManager().getUser(ALICE).deliver(message);
    }

    private long uidOf(String subject) throws Exception {
        Store store = Session.getInstance(System.getProperties()).getStore("imap");
        store.connect("127.0.0.1", imapPort, ALICE, PASSWORD);
        try {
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
        assertEquals(EmailApi.CODE_AUTH_FAILED, EmailApi.INSTANCE.checkServer("127.0.0.1", imapPort, ALICE, "wrong").getCode());
        assertEquals(0, EmailApi.INSTANCE.checkServer("127.0.0.1", imapPort, ALICE, PASSWORD).getCode());
    }

    @Test
    public void sendsAMailWithAFileToTheOtherAccount() throws Exception {
        File file = new File(app.getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "agenda".getBytes(StandardCharsets.UTF_8));
        AtomicReference<EmailSendResultWrapBean> result = new AtomicReference<>();

        EmailApi.INSTANCE.sendEmail("127.0.0.1", imapPort, "127.0.0.1", smtpPort, ALICE, PASSWORD, BOB, null, null,
                "<p>见附件</p>", "会议", Collections.singletonList(file.getPath()), null, null, null, null, result::set);

        assertTrue(mail.waitForIncomingEmail(5000, 1));
        assertEquals(0, result.get().getCode());
        MimeMessage received = mail.getReceivedMessagesForDomain("localhost")[0];
        assertEquals("会议", received.getSubject());
        assertEquals(BOB, received.getAllRecipients()[0].toString());
        MimeMultipart parts = (MimeMultipart) received.getContent();
        assertEquals("notes.txt", parts.getBodyPart(1).getFileName());
    }

    @Test
    public void flagTypesMarkReadAndRedFlagOnTheServer() throws Exception {
        deliver("todo", "<p>x</p>", 4_000_000L, null, null);
        long uid = uidOf("todo");

        EmailApi.INSTANCE.updateEmailFlags(app, "127.0.0.1", imapPort, ALICE, PASSWORD, "INBOX", Collections.singletonList(uid), 3);
        EmailApi.INSTANCE.updateEmailFlags(app, "127.0.0.1", imapPort, ALICE, PASSWORD, "INBOX", Collections.singletonList(uid), 1);

        Store store = Session.getInstance(System.getProperties()).getStore("imap");
        store.connect("127.0.0.1", imapPort, ALICE, PASSWORD);
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_ONLY);
        Message m = inbox.getMessage(1);
        assertTrue("read", m.isSet(Flags.Flag.SEEN));
        assertTrue("red flag", m.isSet(Flags.Flag.FLAGGED));
        store.close();
    }
}
