package com.rallato.clientapp.im.chat;

import static com.rallato.clientapp.qim.ImTestSupport.chatFrom;
import static com.rallato.clientapp.qim.ImTestSupport.click;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.messageMenu;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.openChat;
import static com.rallato.clientapp.qim.ImTestSupport.row;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.widget.richtextview.XhsEmoticonsKeyBoard;
import com.rallato.stub.im.ImState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/**
 * Alice's own message in the chat page: its row says unread until Bob reads it on the IM server stand-in, then
 * read, while Bob's rows carry no read label; the open chat reads Bob's messages (her unread count stays 0, the server learns it); its long-press menu
 * recalls it, which the server learns and the row shows as recalled; a message Bob recalls shows as recalled too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.chat")
public class ChatReadReceiptTest {

    private Application app;
    private String[] alice;
    private String[] bob;
    private ImState state;
    private String sessionId;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.startModules();
        alice = newUser("Alice");
        bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        sessionId = chatFrom(bob, "hello Alice");
        state = im().state();
        app = RuntimeEnvironment.getApplication();
        CvsDetailActivity page = openChat(sessionId);
        rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "hello Alice"));
        XhsEmoticonsKeyBoard bar = page.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("the minutes");
        click(bar, "发送");
        until(() -> state.messages(sessionId).size() == 2 && shows(laidOut(rows), "the minutes"));
    }

    @Test
    public void theRowSaysReadOnceBobReadsIt() throws Exception {
        until(() -> shows(row(rows, "the minutes"), app.getString(R.string.im_noRead)));
        ImState.Msg sent = state.messages(sessionId).get(1);
        state.read(bob[0] + ":c1", sent.messageId()); // Bob opens the chat
        until(() -> shows(row(rows, "the minutes"), app.getString(R.string.im_hasRead)));
    }

    @Test
    public void bobsMessageCarriesNoReadLabel() throws Exception {
        until(() -> shows(row(rows, "the minutes"), app.getString(R.string.im_noRead)));
        View received = row(rows, "hello Alice");
        assertFalse(shows(received, app.getString(R.string.im_noRead)) || shows(received, app.getString(R.string.im_hasRead)));
    }

    @Test
    public void theOpenChatReadsWhatBobSends() throws Exception {
        // opening the chat read Bob's "hello Alice"; what he sends while it is open is read at once
        state.send(bob[0] + ":c1", sessionId, "text/plain", "one more thing", "", "read-" + bob[0]);
        until(() -> shows(laidOut(rows), "one more thing"));
        until(() -> state.messages(sessionId).get(2).readBy.contains(alice[0] + ":c1") && state.seat(alice[0] + ":c1", sessionId).unread == 0);
        assertTrue(state.messages(sessionId).get(0).readBy.contains(alice[0] + ":c1"));
        assertEquals(0, ApiHolder.session.bindSessionInfo(sessionId).getMsgUnreadCounts());
    }

    @Test
    public void theMenuRecallsTheMessage() throws Exception {
        ImState.Msg sent = state.messages(sessionId).get(1);
        ImTestSupport.tapRow(messageMenu(row(rows, "the minutes")), app.getString(R.string.im_msg_pull_back));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // the first recall explains the two minutes
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> ShadowDialog.getLatestDialog() != ShadowAlertDialog.getLatestAlertDialog());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.im_msg_pull_back)); // the bottom menu

        until(() -> state.messages(sessionId).get(1).status != 0);
        assertEquals(sent.messageId(), state.messages(sessionId).get(1).messageId());
        String recalled = app.getString(R.string.withdraw_message, app.getString(R.string.im_you));
        // the row keeps its place: the recall tip shows and the message's own content is gone
        until(() -> row(rows, recalled) != null && row(rows, recalled).findViewById(R.id.msgContainer).getVisibility() == View.GONE);
    }

    @Test
    public void aMessageBobRecallsLeavesHisRecallTip() throws Exception {
        state.repeal(bob[0] + ":c1", state.messages(sessionId).get(0).messageId()); // Bob recalls his "hello Alice"
        String recalledBy = app.getString(R.string.withdraw_message, "").trim(); // after the sender's name
        until(() -> row(rows, recalledBy) != null && row(rows, recalledBy).findViewById(R.id.msgContainer).getVisibility() == View.GONE);
        until(() -> ((TextView) row(rows, recalledBy).findViewById(R.id.tip_msg)).getText().toString()
                .startsWith("Bob")); // his name, once the chat has his member details
    }
}
