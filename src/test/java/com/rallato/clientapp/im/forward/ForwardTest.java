package com.rallato.clientapp.im.forward;

import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.rallato.clientapp.R;
import com.rallato.clientapp.im.chat.CvsDetailActivity;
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

/**
 * Forwarding from the chat: a message's long-press menu "forward" opens the forward page (/im/ForwardActivity),
 * which lists the user's chats; the chat tapped is the dialog's target, and sending puts the message into that
 * chat on the IM server stand-in. The page's search bar opens it in search mode (SelectForwardContactFragment), where
 * a typed key finds the chat to forward to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.forward")
public class ForwardTest {

    @Before
    public void setUp() throws Exception {
        ImTestSupport.startModules();
    }

    private String[] alice;
    private String carolChat;

    /** Alice's chat with Bob, his message's menu "forward": the forward page the chat opens (Carol's chat is also Alice's). */
    private ForwardActivity forwardPage() throws Exception {
        alice = newUser("Alice");
        String[] bob = newUser("Bob");
        String[] carol = newUser("Carol");
        ImTestSupport.signIn(alice);
        carolChat = ImTestSupport.chatFrom(carol, "hi Alice");
        String bobChat = ImTestSupport.chatFrom(bob, "the plan for Monday");
        Application app = RuntimeEnvironment.getApplication();
        CvsDetailActivity chat = ImTestSupport.openChat(bobChat);
        RecyclerView rows = chat.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "the plan for Monday"));
        ImTestSupport.tapRow(ImTestSupport.messageMenu(ImTestSupport.row(rows, "the plan for Monday")), app.getString(R.string.im_msg_forward));

        until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent forward = shadowOf(chat).getNextStartedActivity(); // through ARouter's /im/ForwardActivity
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        return Robolectric.buildActivity(ForwardActivity.class, forward).setup().get();
    }

    /** The chat tapped in the list is the dialog's target; its send puts the message into Carol's chat on the server. */
    private void sendToCarol(RecyclerView chats) throws Exception {
        until(() -> shows(laidOut(chats), "Carol"));
        ImTestSupport.tapRow(chats, "Carol");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.findViewById(R.id.tv_msg).getRootView(), "the plan for Monday")); // what is forwarded
        assertTrue(shows(laidOut(dialog.findViewById(R.id.rv_forward)), "Carol")); // to whom: the target's row
        ImTestSupport.click(dialog.getWindow().getDecorView(), "发送(1)"); // the dialog's send, by its word

        ImState state = im().state();
        until(() -> state.messages(carolChat).size() == 2);
        ImState.Msg sent = state.messages(carolChat).get(1);
        assertEquals(alice[0], sent.sender);
        assertTrue(sent.content.contains("the plan for Monday"));
    }

    @Test
    public void aMessageIsForwardedToAnotherChat() throws Exception {
        ForwardActivity page = forwardPage();
        sendToCarol(page.findViewById(R.id.rv_forward_cvs));
        until(page::isFinishing);
    }

    @Test
    public void theSearchModeFindsTheChatByAKey() throws Exception {
        ForwardActivity page = forwardPage();
        page.findViewById(R.id.tv_forward_search).performClick();
        Intent open = shadowOf(page).getNextStartedActivity(); // the page again, in search mode
        ForwardActivity search = Robolectric.buildActivity(ForwardActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.cet_search_key)).setText("Car");
        sendToCarol(search.findViewById(R.id.result_rv));
        until(() -> search.isFinishing() && page.isFinishing()); // the search page tells the list page to close too
    }
}
