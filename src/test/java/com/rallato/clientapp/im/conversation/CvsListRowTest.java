package com.rallato.clientapp.im.conversation;

import static com.rallato.clientapp.qim.ImTestSupport.await;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.rallato.clientapp.R;
import com.rallato.clientapp.im.conversation.bean.CvsListBean;
import com.rallato.clientapp.im.conversation.holder.CvsListBaseHolder;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.storage.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message tab's rows: what another user sends shows in the row, and pinned rows sort first. Own sandbox
 * (instrumentedPackages), so qim's WorkManager and IM link start fresh for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.im.conversation")
public class CvsListRowTest {

    private String[] alice;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.initQim();
        DbManager.closeDb();
        alice = newUser("Alice");
        ImTestSupport.signIn(alice);
    }

    /** The other user writes twice: the first message makes the session, the second is fetched into it. */
    private String chatFrom(String[] from, String text, String id) throws Exception {
        String sessionId = SessionType.joinSingleSessionId(from[0], "c1");
        im().state().send(from[0] + ":c1", sessionId, "text/plain", "hello Alice", "", id + "-1");
        until(() -> ApiHolder.session.bindSessionInfo(sessionId) != null);
        im().state().send(from[0] + ":c1", sessionId, "text/plain", text, "", id + "-2");
        until(() -> ApiHolder.msgApi.getLastMsgInfo(sessionId) != null
                && text.equals(ApiHolder.msgApi.getLastMsgInfo(sessionId).getContent()));
        return sessionId;
    }

    @Test
    public void rowShowsSenderLastMessageAndUnread() throws Exception {
        String[] bob = newUser("Bob");
        String sessionId = chatFrom(bob, "are you there?", "257-1");

        CvsListBaseHolder holder = new CvsListBaseHolder(new FrameLayout(RuntimeEnvironment.getApplication()), R.layout.holder_cvs_list_base_item);
        holder.rootView();
        holder.performUpdate(new CvsListBean(ApiHolder.session.bindSessionInfo(sessionId)), new ArrayList<>());

        assertEquals("Bob", holder.tvName.getText().toString());
        assertEquals("are you there?", holder.tvSummary.getText().toString());
        assertEquals("2", holder.tv_unread_num.getText().toString());
        assertEquals(View.VISIBLE, holder.tv_unread_num.getVisibility());
    }

    @Test
    public void pinnedSessionSortsFirst() throws Exception {
        String bobSession = chatFrom(newUser("Bob"), "first", "257-2");
        String carolSession = chatFrom(newUser("Carol"), "second", "257-3");
        List<CvsListBean> rows = new ArrayList<>();
        for (QSessionInfo info : await(ApiHolder.session.query7ReqSessionList(true, true)).sessions) {
            rows.add(new CvsListBean(info));
        }
        Collections.sort(rows);
        assertEquals(carolSession, rows.get(0).getQSessionInfo().getSessionId());

        ApiHolder.session.setOnTopSession(bobSession, true);
        rows.replaceAll(row -> new CvsListBean(ApiHolder.session.bindSessionInfo(row.getQSessionInfo().getSessionId())));
        Collections.sort(rows);
        assertEquals(bobSession, rows.get(0).getQSessionInfo().getSessionId());
    }
}
