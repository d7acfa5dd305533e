package com.rallato.clientapp.im.chat;

import static com.rallato.clientapp.qim.ImTestSupport.await;
import static com.rallato.clientapp.qim.ImTestSupport.click;
import static com.rallato.clientapp.qim.ImTestSupport.laidOut;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter;
import com.rallato.clientapp.R;
import com.rallato.clientapp.im.chat.bean.ImMsgBaseBean;
import com.rallato.clientapp.im.conversation.bean.CvsListBean;
import com.rallato.clientapp.im.conversation.holder.CvsListBaseHolder;
import com.rallato.clientapp.im.group.GroupMembersActivity;
import com.rallato.clientapp.im.group.UserChatSettingActivity;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;
import com.rallato.clientapp.widget.richtextview.XhsEmoticonsKeyBoard;
import com.rallato.stub.im.ImState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/**
 * The chat page between two users of the IM server stand-in: it opens on the session's messages, a text
 * typed and sent shows as a row and reaches Bob, and Bob's reply comes up as a new row; its title's settings
 * button opens the chat settings, where the chat is pinned; an @ typed in a group chat opens the member picker
 * and the picked member is mentioned; a message the server refuses shows its error mark, from which it is resent;
 * the title's back counts the other chats' unread messages; a chat whose messages came without a push is
 * reported read up to the newest as it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.chat")
public class ChatTextTest {

    @Before
    public void setUp() throws Exception {
        ImTestSupport.startModules();
    }

    @Test
    public void typedTextIsSentAndTheReplyShows() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        String sessionId = ImTestSupport.chatFrom(bob, "hello Alice");
        ImState state = im().state();
        CvsDetailActivity page = ImTestSupport.openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "hello Alice"));

        XhsEmoticonsKeyBoard bar = page.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("hi Bob");
        click(bar, "发送");
        until(() -> state.messages(sessionId).size() == 2);
        ImState.Msg sent = state.messages(sessionId).get(1);
        assertEquals(alice[0], sent.sender);
        assertEquals("hi Bob", sent.content);
        until(() -> shows(laidOut(rows), "hi Bob"));
        assertEquals("", bar.getEtChat().getText().toString());

        state.send(bob[0] + ":c1", sessionId, "text/plain", "how are you?", "", "chat-2");
        until(() -> shows(laidOut(rows), "how are you?"));
    }

    /** Older messages sent within the same minutes show one time above the first, none above the second. */
    @Test
    public void earlierMessagesPulledInShowOneTime() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        String sessionId = ImTestSupport.chatFrom(bob, "message 1");
        ImState state = im().state();
        for (int i = 2; i <= 33; i++) state.send(bob[0] + ":c1", sessionId, "text/plain", "message " + i, "", "page-" + i);
        until(() -> state.messages(sessionId).size() == 33);
        CvsDetailActivity page = ImTestSupport.openChat(sessionId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "message 33"));
        ((SmartRefreshLayout) page.findViewById(R.id.smartRefreshLayout)).autoRefresh(); // the pull for older ones
        List<ImMsgBaseBean> data = ((BaseAdapter<ImMsgBaseBean>) rows.getAdapter()).dataList();
        until(() -> data.size() == 33);
        assertTrue(data.get(0).getNeedShowTime());
        assertFalse(data.get(1).getNeedShowTime());
    }

    /** A chat's back counts the other chats' unread messages as it opens, as a new chat's first one comes and as a chat is read. */
    @Test
    public void theBackCountsTheOtherChatsUnreadMessages() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        String[] carol = newUser("Carol");
        ImTestSupport.signIn(alice);
        String bobs = ImTestSupport.chatFrom(bob, "hello Alice");
        CvsDetailActivity page = ImTestSupport.openChat(ImTestSupport.chatFrom(carol, "hi"));
        TextView back = page.findViewById(R.id.txt_back);
        until(() -> back.getVisibility() == View.VISIBLE && "1".equals(back.getText().toString()));

        ImTestSupport.chatFrom(newUser("Dave"), "a new chat");
        until(() -> "2".equals(back.getText().toString()));
        ImTestSupport.openChat(bobs);
        until(() -> "1".equals(back.getText().toString()));
    }

    /** Bob wrote twice before Alice's link was bound (no push): opening the chat tells the server it is read up to
     * his last message, so the server's list, which a pull or the next login asks for, keeps the chat's count at 0. */
    @Test
    public void aChatOfUnpushedMessagesIsReportedReadOnOpen() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        String aliceKey = alice[0] + ":c1";
        String bobKey = bob[0] + ":c1";
        String sessionId = aliceKey.compareTo(bobKey) < 0 ? aliceKey + "!" + bobKey : bobKey + "!" + aliceKey;
        ImState state = im().state();
        state.send(bobKey, sessionId, "text/plain", "the draft is ready", "", "unpushed-1");
        state.send(bobKey, sessionId, "text/plain", "please check page 4", "", "unpushed-2");
        ImTestSupport.signIn(alice);
        await(ApiHolder.session.query7ReqSessionList(true, true));
        assertEquals(2, ApiHolder.session.bindSessionInfo(sessionId).getMsgUnreadCounts());

        AtomicInteger marked = new AtomicInteger();
        Disposable heard = ApiHolder.sessionManager.observeChangesFor(sessionId, SessionChangeEvent.SessionEventType.SessionMsgHaveRead)
                .subscribe(e -> marked.incrementAndGet());
        CvsDetailActivity page;
        synchronized (state) { // the server answers the chat's first page after the chat has marked itself read
            page = ImTestSupport.openChat(sessionId);
            until(() -> marked.get() >= 2); // as it starts and as it resumes
        }
        heard.dispose();
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "please check page 4"));
        until(() -> state.seat(aliceKey, sessionId).unread == 0);
        assertTrue(state.messages(sessionId).get(1).readBy.contains(aliceKey));
        await(ApiHolder.session.query7ReqSessionList(true, true)); // the list's pull
        assertEquals(0, ApiHolder.session.bindSessionInfo(sessionId).getMsgUnreadCounts());
    }

    @Test
    public void chatSettingsPinTheChat() throws Exception {
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        String sessionId = ImTestSupport.chatFrom(bob, "hello Alice");
        CvsDetailActivity page = ImTestSupport.openChat(sessionId);
        until(() -> page.findViewById(R.id.im_more2) != null);

        page.findViewById(R.id.im_more2).performClick(); // the title's settings button
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(UserChatSettingActivity.class.getName(), settings.getComponent().getClassName());
        UserChatSettingActivity screen = Robolectric.buildActivity(UserChatSettingActivity.class, settings).setup().get();
        SwitchButton pin = screen.findViewById(R.id.switch_btn_stick);
        assertFalse(pin.isOn());
        pin.performClick();
        until(pin::isOn);
        assertTrue(ApiHolder.session.bindSessionInfo(sessionId).isTop());
    }

    @Test
    public void atInAGroupChatPicksAMember() throws Exception {
        String groupId = aliceInAGroupWithBobAndCarol();
        CvsDetailActivity page = ImTestSupport.openChat(groupId);
        XhsEmoticonsKeyBoard bar = page.findViewById(R.id.ek_bar);
        until(() -> bar.getEtChat().isAttachedToWindow());

        bar.getEtChat().getText().append("@"); // typing @ opens the member picker
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(GroupMembersActivity.class.getName(), pick.intent.getComponent().getClassName());
        GroupMembersActivity picker = Robolectric.buildActivity(GroupMembersActivity.class, pick.intent).setup().get();
        RecyclerView members = picker.findViewById(R.id.group_member_recycler_view);
        until(() -> shows(laidOut(members), "Bob"));
        ImTestSupport.tapRow(members, "Bob"); // the member's row
        assertTrue(picker.isFinishing());

        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        until(() -> bar.getEtChat().getText().toString().contains("@Bob"));
    }

    /** A group's notices (made, a member left) read as text, in its chat's rows and in its row on the message tab. */
    @Test
    public void aGroupsNoticesReadAsText() throws Exception {
        String groupId = aliceInAGroupWithBobAndCarol();
        CvsDetailActivity page = ImTestSupport.openChat(groupId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        until(() -> shows(laidOut(rows), "Alice 创建了群聊"));

        im().state().leave(carol[0] + ":c1", groupId);
        until(() -> shows(laidOut(rows), "Carol 退出了群聊"));
        assertFalse(shows(rows, "\"type\""));
        CvsListBaseHolder holder = new CvsListBaseHolder(new FrameLayout(page), R.layout.holder_cvs_list_base_item);
        holder.rootView();
        holder.performUpdate(new CvsListBean(ApiHolder.session.bindSessionInfo(groupId)), new ArrayList<>());
        assertEquals("Carol 退出了群聊", holder.tvSummary.getText().toString());
    }

    @Test
    public void aRefusedMessageIsResentFromItsErrorMark() throws Exception {
        String groupId = aliceInAGroupWithBobAndCarol();
        ImState state = im().state();
        Long seat = state.group(groupId).members.remove(alice[0] + ":c1"); // the server refuses Alice's messages for a while
        CvsDetailActivity page = ImTestSupport.openChat(groupId);
        RecyclerView rows = page.findViewById(R.id.rvContent);
        XhsEmoticonsKeyBoard bar = page.findViewById(R.id.ek_bar);
        until(() -> bar.getEtChat().isAttachedToWindow());
        bar.getEtChat().setText("the agenda");
        click(bar, "发送");
        until(() -> ImTestSupport.row(rows, "the agenda") != null
                && ImTestSupport.row(rows, "the agenda").findViewById(R.id.msgError).getVisibility() == View.VISIBLE);

        state.group(groupId).members.put(alice[0] + ":c1", seat);
        ImTestSupport.row(rows, "the agenda").findViewById(R.id.msgError).performClick(); // the mark asks to resend
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.re_send));
        until(() -> state.messages(groupId).stream().anyMatch(m -> "the agenda".equals(m.content)));
        until(() -> ImTestSupport.row(rows, "the agenda") != null
                && ImTestSupport.row(rows, "the agenda").findViewById(R.id.msgError).getVisibility() != View.VISIBLE);
    }

    private String[] alice;
    private String[] carol;

    /** Alice signed in, in a group with Bob and Carol: the group's id. */
    private String aliceInAGroupWithBobAndCarol() throws Exception {
        alice = newUser("Alice");
        String[] bob = newUser("Bob");
        carol = newUser("Carol");
        ImTestSupport.signIn(alice);
        return ImTestSupport.teamWith(bob, carol);
    }
}
