package com.rallato.clientapp.im.chat;

import static com.rallato.clientapp.qim.ImTestSupport.await;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallato.clientapp.im.chat.bean.ImMsgBaseListWrapBean;
import com.rallato.clientapp.im.chat.bean.TextMsgBean;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.storage.DbManager;
import com.rallato.stub.im.ImState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A chat between two users of the IM server stand-in, through the chat screen's presenter: the page shows
 * the session's messages, what Alice writes reaches Bob, and Bob's reply comes up as a new row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.chat")
public class ChatTextTest {

    @Test
    public void textGoesToTheOtherUserAndTheReplyShows() throws Exception {
        ImTestSupport.initQim();
        DbManager.closeDb();
        String[] alice = newUser("Alice");
        String[] bob = newUser("Bob");
        ImTestSupport.signIn(alice);
        String sessionId = SessionType.joinSingleSessionId(bob[0], "c1");
        ImState state = im().state();
        state.send(bob[0] + ":c1", sessionId, "text/plain", "hello Alice", "", "chat-1");
        until(() -> ApiHolder.session.bindSessionInfo(sessionId) != null);

        List<Object[]> calls = new CopyOnWriteArrayList<>();
        CvsDetailContract.View view = (CvsDetailContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CvsDetailContract.View.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args});
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        CvsDetailPresenter presenter = new CvsDetailPresenter(view, new CvsDetailModel(RuntimeEnvironment.getApplication(), sessionId));
        presenter.start();
        presenter.refresh();
        until(() -> arg(calls, "refreshListData") != null);
        ImMsgBaseListWrapBean page = (ImMsgBaseListWrapBean) arg(calls, "refreshListData");
        assertEquals("hello Alice", ((TextMsgBean) page.getList().get(page.getList().size() - 1)).getQMsgInfo().getContent());

        presenter.sendText("hi Bob", null);
        until(() -> state.messages(sessionId).size() == 2);
        ImState.Msg sent = state.messages(sessionId).get(1);
        assertEquals(alice[0], sent.sender);
        assertEquals("hi Bob", sent.content);

        state.send(bob[0] + ":c1", sessionId, "text/plain", "how are you?", "", "chat-2");
        until(() -> {
            Object last = arg(calls, "onNewMessage");
            return last instanceof TextMsgBean && "how are you?".equals(((TextMsgBean) last).getQMsgInfo().getContent());
        });
        TextMsgBean reply = (TextMsgBean) arg(calls, "onNewMessage");
        assertFalse(reply.isSelfSend());
        assertTrue(calls.stream().anyMatch(c -> c[0].equals("onNewMessage") && ((TextMsgBean) ((Object[]) c[1])[0]).isSelfSend()));
        presenter.detach();
    }

    /** The first argument of the newest call of this method on the view, or null. */
    private static Object arg(List<Object[]> calls, String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(method)) {
                return ((Object[]) calls.get(i)[1])[0];
            }
        }
        return null;
    }
}
