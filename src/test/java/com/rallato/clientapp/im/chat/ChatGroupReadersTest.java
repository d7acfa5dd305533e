/*
 * Tests read receipts in a group chat, seen from the sender's side. Alice types and sends a text
 * through the keyboard bar, and Bob's read is then recorded on the IM server's state. After that
 * the row's unread count is checked, and so is the readers page, which is built by hand from the
 * intent the count's tap starts. The names helper reads each tab fragment's list adapter, chosen
 * by the fragment's "type" argument.
 */
package com.rallato.clientapp.im.chat;

import static com.rallato.clientapp.qim.ImTestSupport.await;
import static com.rallato.clientapp.qim.ImTestSupport.click;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.openChat;
import static com.rallato.clientapp.qim.ImTestSupport.row;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.widget.richtextview.XhsEmoticonsKeyBoard;
import com.rallato.stub.im.ImState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Alice's message in a group chat with Bob and Carol: once Bob reads it, its row counts one member who has not,
 * and tapping the count opens the readers page, whose tabs list Carol as not having read it and Bob as having.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.chat")
public class ChatGroupReadersTest {

    @Test
    public void theReadCountOpensTheReaders() throws Exception {
        ImTestSupport.startModules();
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        String[] carol = newUser("Carol");
        ImTestSupport.signIn(alice);
        // The group's id also serves as the session id for openChat and messages.
        String groupId = ImTestSupport.teamWith(bob, carol);
        ImState state = im().state();
        CvsDetailActivity page = openChat(groupId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        XhsEmoticonsKeyBoard bar = page.findViewById(R.id.ek_bar);
        // setText and 发送 act only after the edit field is attached to the window.
        until(() -> bar.getEtChat().isAttachedToWindow());
        bar.getEtChat().setText("the agenda");
        click(bar, "发送");
        // The group already holds one message, so Alice's text is the one at index 1, which Bob
        // reads.
        until(() -> shows(laidOut(rows), "the agenda") && state.messages(groupId).size() == 2);

        state.read(bob[0] + ":c1", state.messages(groupId).get(1).messageId()); // Bob opens the chat
        Application app = RuntimeEnvironment.getApplication();
        // With Bob as the one reader, one member is left unread, so im_someRead is formatted with
        // "1".
        String oneUnread = app.getString(R.string.im_someRead, "1");
        until(() -> shows(row(rows, "the agenda"), oneUnread));
        // hasRead is the row's count view; its tap starts CvsMsgReadPersonCountActivity.
        row(rows, "the agenda").findViewById(R.id.hasRead).performClick();
        Intent readers = shadowOf(page).getNextStartedActivity();
        assertEquals(CvsMsgReadPersonCountActivity.class.getName(), readers.getComponent().getClassName());
        CvsMsgReadPersonCountActivity screen = Robolectric.buildActivity(CvsMsgReadPersonCountActivity.class, readers).setup().get();
        View content = screen.getWindow().getDecorView();
        // Each tab title carries its count: im_noRead(1) for Carol and im_hasRead(1) for Bob.
        until(() -> shows(content, app.getString(R.string.im_noRead) + "(1)") && shows(content, app.getString(R.string.im_hasRead) + "(1)"));
        until(() -> names(screen, 1).equals(Arrays.asList("Carol")) && names(screen, 0).equals(Arrays.asList("Bob"))); // unread, read
    }

    /** The names that the readers page's tab of this type lists. */
    private static List<Object> names(CvsMsgReadPersonCountActivity screen, int type) {
        // Tabs of another type add nothing, and so does a tab whose adapter is null. Type 1 gives
        // the unread names and type 0 the read ones, as the test's call uses them.
        List<Object> names = new ArrayList<>();
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            ListAdapter list = tab.getArguments().getInt("type") == type ? ((ListView) tab.getView()).getAdapter() : null;
            for (int i = 0; list != null && i < list.getCount(); i++) names.add(list.getItem(i));
        }
        return names;
    }
}
