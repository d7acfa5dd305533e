package com.rallato.clientapp.qim;

import static com.rallato.clientapp.qim.ImTestSupport.await;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallato.clientapp.im.ImServiceProviderImpl;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;
import com.rallato.clientapp.qim.api.msg.bean.MsgChangeEvent;
import com.rallato.clientapp.qim.api.msg.bean.QMsgReadInfo;
import com.rallato.clientapp.qim.api.msg.common.RepealState;
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;
import com.rallato.clientapp.qim.api.msg.common.MsgSendStatus;
import com.rallato.clientapp.qim.api.session.SessionDbHelper;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.storage.DbManager;
import com.rallato.stub.im.ImState;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Two users on the IM server stand-in: the app's user signs in over the long link, and what either one
 * writes reaches the other; the server's group pushes (a member leaves, the user is removed) change what qim keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QimChatTest {

    private String[] alice;
    private String[] bob;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.initQim();
        DbManager.closeDb();
        alice = newUser("Alice");
        bob = newUser("Bob");
        ImTestSupport.signIn(alice);
    }

    @Test
    public void textGoesBothWaysAndCountsUnread() throws Exception {
        String sessionId = SessionType.joinSingleSessionId(bob[0], "c1");
        ImState state = im().state();

        state.send(bob[0] + ":c1", sessionId, "text/plain", "hello Alice", "", "257-0-1");
        until(() -> ApiHolder.session.bindSessionInfo(sessionId) != null);
        QSessionInfo session = ApiHolder.session.bindSessionInfo(sessionId);
        assertEquals(1, session.getMsgUnreadCounts());
        assertEquals("Bob", session.getSessionName());

        await(ApiHolder.msgApi.sendTextMsg(sessionId, "hi Bob", null).filter(m -> m.getSendStatusEnum() == MsgSendStatus.Success));
        List<ImState.Msg> onServer = state.messages(sessionId);
        assertEquals(2, onServer.size());
        assertEquals("hi Bob", onServer.get(1).content);
        assertEquals(alice[0], onServer.get(1).sender);

        state.send(bob[0] + ":c1", sessionId, "text/plain", "how are you?", "", "257-0-2");
        until(() -> ApiHolder.session.bindSessionInfo(sessionId).getMsgUnreadCounts() == 2);
        MsgInfo last = ApiHolder.msgApi.getLastMsgInfo(sessionId);
        assertEquals("how are you?", last.getContent());
    }

    /** The session key that the sign-in agreed on with the server: its 16 bytes take any value, not hex digits alone. */
    @Test
    public void theSessionKeyTakesAnyByte() {
        byte[] key = ApiHolder.globalConfig.getKeyBytes();
        assertEquals(16, key.length);
        assertFalse(new String(key, java.nio.charset.StandardCharsets.ISO_8859_1).matches("[0-9a-f]{16}"));
    }

    /**
     * A new chat's messages count once each, whenever they come: two before its session is stored, one while its
     * first fetch is on its way (that fetch runs up to the server's last message, beside the pushed message's own).
     */
    @Test
    public void aNewChatCountsEachMessageOnce() throws Exception {
        String sessionId = SessionType.joinSingleSessionId(bob[0], "c1");
        ImState state = im().state();

        state.send(bob[0] + ":c1", sessionId, "text/plain", "are you in?", "", "257-0-4");
        state.send(bob[0] + ":c1", sessionId, "text/plain", "the door is shut", "", "257-0-5");
        until(() -> ApiHolder.session.bindSessionInfo(sessionId) != null);
        state.send(bob[0] + ":c1", sessionId, "text/plain", "never mind", "", "257-0-6");
        until(() -> ApiHolder.session.bindSessionInfo(sessionId).getMsgUnreadCounts() == 3
                && ApiHolder.msgApi.getLastMsgInfo(sessionId) != null
                && "never mind".equals(ApiHolder.msgApi.getLastMsgInfo(sessionId).getContent()));
    }

    /** The im service's unread total emits each change: a colleague's first message starts a chat and counts too. */
    @Test
    public void theUnreadTotalCountsANewChat() throws Exception {
        String[] carol = newUser("Carol");
        List<Integer> totals = new ArrayList<>();
        Disposable watch = new ImServiceProviderImpl().obUnreadChange().skip(1).subscribe(totals::add);
        String first = ImTestSupport.chatFrom(bob, "lunch at one?");
        until(() -> ApiHolder.msgApi.getLastMsgInfo(first) != null);
        String second = ImTestSupport.chatFrom(carol, "the printer is jammed");
        until(() -> ApiHolder.msgApi.getLastMsgInfo(second) != null);
        im().state().send(bob[0] + ":c1", first, "text/plain", "or two", "", "259-0-1");
        until(() -> totals.contains(3));
        watch.dispose();
        assertEquals(Arrays.asList(1, 2, 3), totals);
    }

    /**
     * A chat's unread count is its messages', whichever of the session list's load (the server's counts) and a pushed
     * message's fetch comes first: the first message is fetched before the list, the next two after it (the list is
     * stored off the main thread while their pushes wait on it), and a later one adds to the list's count.
     */
    @Test
    public void unreadCountsOnceWhetherTheListOrTheFetchComesFirst() throws Exception {
        String sessionId = SessionType.joinSingleSessionId(bob[0], "c1");
        ImState state = im().state();

        AtomicReference<MsgChangeEvent> fetched = new AtomicReference<>();
        Disposable news = ApiHolder.msgService.getMsgChangeObservable(sessionId, MsgChangeEvent.MsgEventType.NewMsg).subscribe(fetched::set);
        state.send(bob[0] + ":c1", sessionId, "text/plain", "the keys", "", "258-0-1");
        until(() -> fetched.get() != null); // fetched and counted
        state.send(bob[0] + ":c1", sessionId, "text/plain", "are on", "", "258-0-2");
        state.send(bob[0] + ":c1", sessionId, "text/plain", "the desk", "", "258-0-3");
        Disposable list = ApiHolder.session.query7ReqSessionList(true, true).subscribe(result -> { }, e -> { });
        for (long end = System.currentTimeMillis() + 20000; SessionDbHelper.querySession(sessionId).getMsgUnreadCounts() != 3; ) {
            assertTrue("the list's count", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        state.send(bob[0] + ":c1", sessionId, "text/plain", "by the door", "", "258-0-4");
        until(() -> ApiHolder.session.bindSessionInfo(sessionId).getMsgUnreadCounts() == 4
                && "by the door".equals(ApiHolder.msgApi.getLastMsgInfo(sessionId).getContent()));
        list.dispose();
        news.dispose();
    }

    /** Text goes out XML-escaped in the send request and reads back as typed, an escape typed as text included. */
    @Test
    public void textIsEscapedOnTheWayOutAndReadBackAsTyped() throws Exception {
        String sessionId = SessionType.joinSingleSessionId(bob[0], "c1");
        await(ApiHolder.session.reqSpecifySessionList(sessionId));
        String typed = "a<b & \"&lt;\" is '<'";
        String escaped = "a&lt;b &amp; &quot;&amp;lt;&quot; is &apos;&lt;&apos;";
        MsgInfo sent = await(ApiHolder.msgApi.sendTextMsg(sessionId, typed, null).filter(m -> m.getSendStatusEnum() == MsgSendStatus.Success));
        assertEquals(typed, sent.getContent());
        assertEquals(escaped, im().state().message(sent.getMessageIdInfo().joinMessageId()).content);

        im().state().send(bob[0] + ":c1", sessionId, "text/plain", escaped, "", "257-0-3"); // Bob's client escapes it alike
        until(() -> !ApiHolder.msgApi.getLastMsgInfo(sessionId).isSelfSend());
        assertEquals(typed, ApiHolder.msgApi.getLastMsgInfo(sessionId).getContent());
    }

    @Test
    public void recallTakesTheMessageBack() throws Exception {
        String sessionId = SessionType.joinSingleSessionId(bob[0], "c1");
        await(ApiHolder.session.reqSpecifySessionList(sessionId));
        MsgInfo sent = await(ApiHolder.msgApi.sendTextMsg(sessionId, "oops", null).filter(m -> m.getSendStatusEnum() == MsgSendStatus.Success));

        assertTrue(await(ApiHolder.msgApi.repealMsg(sent.getMessageIdInfo())));
        assertEquals(1, im().state().message(sent.getMessageIdInfo().joinMessageId()).status);
        assertEquals(RepealState.Repealed, ApiHolder.msgApi.getMsgInfo(sent.getMessageIdInfo()).getMsgStatusEnum());
    }

    @Test
    public void groupMessageCountsItsReaders() throws Exception {
        String[] carol = newUser("Carol");
        String groupId = ImTestSupport.teamWith(bob, carol);
        assertEquals(3, im().state().group(groupId).members.size());

        MsgInfo sent = await(ApiHolder.msgApi.sendTextMsg(groupId, "hello team", null).filter(m -> m.getSendStatusEnum() == MsgSendStatus.Success));
        im().state().read(bob[0] + ":c1", sent.getMessageIdInfo().joinMessageId());
        until(() -> ApiHolder.msgApi.getMsgInfo(sent.getMessageIdInfo()).getReadPersonCount() == 1);

        QMsgReadInfo.QMsgReadInfoHttpWrapper readers = await(ApiHolder.msgApi.reqMsgReadInfo(sent.getMessageIdInfo().joinMessageId()));
        assertEquals(1, readers.getReadPersonCount());
        assertEquals(1, readers.getUnReadUserList().size());
    }

    @Test
    public void groupPushesChangeTheMembersAndAKickEndsTheChat() throws Exception {
        String[] carol = newUser("Carol");
        String groupId = ImTestSupport.teamWith(bob, carol);
        ImState state = im().state();
        assertEquals(3, await(ApiHolder.groupApi.getMembersWithRefresh(groupId)).size()); // kept on the device
        assertEquals(3, memberIds(groupId).size());

        state.leave(carol[0] + ":c1", groupId); // on Carol's client
        until(() -> !memberIds(groupId).contains(carol[0]));
        assertFalse(SessionDbHelper.querySession(groupId).isDeleted());

        state.transfer(alice[0] + ":c1", groupId, bob[0] + ":c1");
        state.removeMembers(bob[0] + ":c1", groupId, Collections.singletonList(alice[0] + ":c1"), true); // the new owner removes Alice
        until(() -> SessionDbHelper.querySession(groupId).isDeleted());
    }

    /** After a process restart the cache is empty, but the account stored active still counts as logged in. */
    @Test
    public void theStoredAccountIsLoggedInAfterARestart() throws Exception {
        java.lang.reflect.Field cached = AccountDbHelper.class.getDeclaredField("account");
        cached.setAccessible(true);
        cached.set(null, null); // a new process starts with no account in memory
        DbManager.closeDb();
        assertTrue(AccountDbHelper.isLoggedIn());
    }

    /** The group's members as qim keeps them on the device. */
    private static List<String> memberIds(String groupId) {
        List<String> ids = new ArrayList<>();
        for (QGroupMemberInfo member : ApiHolder.groupApi.queryMembers(groupId, null, null, false, false).blockingFirst()) {
            ids.add(member.getUserId());
        }
        return ids;
    }
}
