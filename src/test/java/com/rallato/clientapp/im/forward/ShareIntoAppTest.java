package com.rallato.clientapp.im.forward;

import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.stub.im.ImState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Sharing a file into the app from another app: SysPartyShareActivity (ACTION_SEND) keeps it as a temporary
 * message and opens the forward page, whose chosen chat gets the file on the IM server stand-in; a shared text (no file)
 * ends there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.forward")
public class ShareIntoAppTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the users, sign-ins and chats each test makes.
        ImTestSupport.startModules();
    }

    @Test
    public void aSharedFileIsSentToTheChosenChat() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        ImTestSupport.appLogin(alice); // the app's login, which the share asks for
        // Bob's chat now holds one message, so the forwarded file is expected as the second, at
        // index 1.
        String bobChat = ImTestSupport.chatFrom(bob, "send the contract");
        ImState state = im().state();
        File contract = new File(Files.createTempDirectory("other-app").toFile(), "contract.pdf"); // another app's file
        // The bytes are all zero; the checks below look only at the content type and the file's
        // name.
        Files.write(contract.toPath(), new byte[2048]);

        Application app = RuntimeEnvironment.getApplication();
        Intent share = new Intent(Intent.ACTION_SEND).setClass(app, SysPartyShareActivity.class).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(contract));
        SysPartyShareActivity entry = Robolectric.buildActivity(SysPartyShareActivity.class, share).setup().get();
        // Polls until the entry has started something, since the hand-off need not happen during
        // setup.
        until(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent forward = shadowOf(entry).getNextStartedActivity(); // through ARouter's /im/ForwardActivity
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        // The entry closes itself once it has handed the share to the forward page.
        assertTrue(entry.isFinishing());

        // Built from the entry's own intent, so the page works on the message the entry kept.
        ForwardActivity page = Robolectric.buildActivity(ForwardActivity.class, forward).setup().get();
        RecyclerView chats = page.findViewById(R.id.rv_forward_cvs);
        until(() -> shows(laidOut(chats), "Bob"));
        ImTestSupport.tapRow(chats, "Bob");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImTestSupport.click(dialog.getWindow().getDecorView(), "发送(1)"); // the dialog's send, by its word

        until(() -> state.messages(bobChat).size() == 2);
        ImState.Msg sent = state.messages(bobChat).get(1);
        assertEquals(alice[0], sent.sender);
        assertEquals("file/*", sent.contentType);
        // The content is the assertion's message, so a failure shows what was actually sent.
        assertTrue(sent.content, sent.content.contains("contract.pdf"));
    }

    @Test
    public void aSharedTextEndsWithoutAForward() throws Exception {
        String[] alice = newUser("Alice");
        ImTestSupport.signIn(alice);
        ImTestSupport.appLogin(alice);
        Application app = RuntimeEnvironment.getApplication();
        Intent share = new Intent(Intent.ACTION_SEND).setClass(app, SysPartyShareActivity.class).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "the agenda for Monday"); // another app's text: no stream

        // No polling here: the entry has already finished and shown its toast by the end of setup.
        SysPartyShareActivity entry = Robolectric.buildActivity(SysPartyShareActivity.class, share).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        // Null means no forward page was started.
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
