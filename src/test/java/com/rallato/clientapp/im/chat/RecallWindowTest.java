package com.rallato.clientapp.im.chat;

import static com.rallato.clientapp.qim.ImTestSupport.chatFrom;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.messageMenu;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.openChat;
import static com.rallato.clientapp.qim.ImTestSupport.row;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.stub.im.ImState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The recall window of one's own messages (two minutes, on the device's clock): in the chat page, a message Alice
 * sent just now offers "recall" in its long-press menu; one she sent three minutes ago (from her other device: the
 * chat loads it from the IM server stand-in) still offers "forward", but no recall. Own sandbox that leaves the chat
 * rows (im.chat.holder) uninstrumented, so that they read the real clock, as the server's send times are on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.chat.bean")
public class RecallWindowTest {

    @Test
    public void onlyAMessageSentUnderTwoMinutesAgoCanBeRecalled() throws Exception {
        ImTestSupport.startModules();
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        String sessionId = chatFrom(bob, "hello Alice");
        ImState state = im().state();
        state.send(alice[0] + ":c1", sessionId, "text/plain", "the old plan", "", "window-old").sendTime -= 180_000;
        state.send(alice[0] + ":c1", sessionId, "text/plain", "the new plan", "", "window-new");
        state.send(bob[0] + ":c1", sessionId, "text/plain", "noted", "", "window-bob"); // its push brings Alice's two
        RecyclerView rows = openChat(sessionId).findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "noted") && shows(rows, "the old plan") && shows(rows, "the new plan"));
        Application app = RuntimeEnvironment.getApplication();
        String recall = app.getString(R.string.im_msg_pull_back);

        assertNotNull(row(messageMenu(row(rows, "the new plan")), recall));
        shadowOf(app).getLatestPopupWindow().dismiss();
        RecyclerView menu = messageMenu(row(rows, "the old plan"));
        assertNotNull(row(menu, app.getString(R.string.im_msg_forward)));
        assertNull(row(menu, recall));
    }
}
