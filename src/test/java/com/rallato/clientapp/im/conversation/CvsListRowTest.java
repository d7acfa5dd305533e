package com.rallato.clientapp.im.conversation;

import static com.rallato.clientapp.qim.ImTestSupport.await;
import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.newUser;
import static com.rallato.clientapp.qim.ImTestSupport.until;
import static com.rallato.clientapp.qim.ImTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.im.chat.CvsDetailActivity;
import com.rallato.clientapp.im.conversation.bean.CvsListBean;
import com.rallato.clientapp.im.conversation.holder.CvsListBaseHolder;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.org.OrgTestSupport;
import com.rallato.service.common.AppApplication;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message tab's rows: what another user sends shows in the row, and pinned rows sort first; the tab
 * (MessageFragment with its conversation list) lists the chat with its unread count, follows what Bob sends while it
 * shows (a new chat's row with its first message), and its row opens the chat. Own sandbox
 * (instrumentedPackages), so qim's WorkManager and IM link start fresh for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.im.conversation")
public class CvsListRowTest {

    private String[] alice;
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ImTestSupport.startModules(); // the start's module inits: the tab's rows route through ARouter, ask the login
        alice = newUser("Alice");
        ImTestSupport.signIn(alice);
    }

    // the tab's list keeps listening to the IM while its screen lives, so the next test's chats would reach it
    @After
    public void tearDown() {
        homes.forEach(ActivityController::destroy);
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

    @Test
    public void theMessageTabListsTheChatAndOpensIt() throws Exception {
        ImTestSupport.appLogin(alice); // the app's login, which the tab asks for
        String[] bob = newUser("Bob");
        String sessionId = chatFrom(bob, "lunch at noon?", "257-4");

        HomeActivity home = messageTab();
        RecyclerView list = home.findViewById(R.id.rcy_content);
        rowShows(list, "lunch at noon?", "2");
        assertTrue(shows(ImTestSupport.row(list, "lunch at noon?"), "Bob"));

        im().state().send(bob[0] + ":c1", sessionId, "text/plain", "or at one?", "", "257-4-3"); // while the tab shows
        View row = rowShows(list, "or at one?", "3");

        row.findViewById(R.id.ctl_item).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity(); // through ARouter's /im/CvsDetailActivity
        assertEquals(CvsDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(sessionId, chat.getStringExtra("sessionId"));
    }

    @Test
    public void aNewChatsFirstMessageShowsInItsRow() throws Exception {
        ImTestSupport.appLogin(alice);
        HomeActivity home = messageTab();
        RecyclerView list = home.findViewById(R.id.rcy_content);
        String[] carol = newUser("Carol");
        until(() -> { // the tab's load has come (暂无消息): a load replaces the rows, so Carol writes to the loaded tab
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                return OrgTestSupport.showing(home.getWindow().getDecorView(), home.getString(R.string.state_view_empty_msg_str)) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });

        im().state().send(carol[0] + ":c1", SessionType.joinSingleSessionId(carol[0], "c1"), "text/plain", "a first hello", "", "257-7-1");
        View row = rowShows(list, "a first hello", "1"); // while the tab shows
        assertTrue(shows(row, "Carol"));
    }

    @Test
    public void aChatPinnedFromTheTabsMenuMovesFirst() throws Exception {
        ImTestSupport.appLogin(alice);
        chatFrom(newUser("Bob"), "first", "257-5");
        chatFrom(newUser("Carol"), "second", "257-6");
        RecyclerView list = messageTab().findViewById(R.id.rcy_content);
        rowShows(list, "first", "2");
        assertTrue(shows(list.getChildAt(0), "second")); // the newest chat first

        Application app = RuntimeEnvironment.getApplication();
        ImTestSupport.row(list, "first").findViewById(R.id.ctl_item).performLongClick();
        ImTestSupport.click(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(R.string.im_stick_top));
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ImTestSupport.laidOut(list);
            return shows(list.getChildAt(0), "first");
        });
    }

    /** Each pull asks the server for the list again: a chat that it lists and that nothing pushed (opened on another
     * device) shows, and the header closes. Bob's such chat shows once the tab's first load is done. */
    @Test
    public void eachPullAsksTheServerForTheList() throws Exception {
        ImTestSupport.appLogin(alice);
        HomeActivity home = null;
        for (String peer : new String[]{"Bob", "Carol", "Dan"}) {
            im().state().seat(alice[0] + ":c1", SessionType.joinSingleSessionId(newUser(peer)[0], "c1")).removed = false;
            if (home == null) {
                home = messageTab();
            } else {
                ((SmartRefreshLayout) home.findViewById(R.id.srl_refresh)).autoRefresh();
            }
            SmartRefreshLayout header = home.findViewById(R.id.srl_refresh);
            RecyclerView list = home.findViewById(R.id.rcy_content);
            until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return ImTestSupport.row(list, peer) != null && !header.isRefreshing();
            });
        }
    }

    /** New chats' sessions are stored and told on several threads at once (one per chat's fetch, and the message work):
     * the list hears each (a lost one left its chat without a row). */
    @Test
    public void newChatsToldAtOnceAllReachTheList() throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        new CvsListDataSourceImpl().obSessionChangeByAllSession().subscribe(e -> heard.add(e.getSessionId()));
        java.util.concurrent.CyclicBarrier atOnce = new java.util.concurrent.CyclicBarrier(3);
        List<Thread> fetches = new ArrayList<>();
        for (int t = 0; t < 3; t++) {
            String chat = "chat" + t;
            fetches.add(new Thread(() -> {
                for (int i = 0; i < 1000; i++) {
                    try {
                        atOnce.await();
                    } catch (Exception e) {
                        return;
                    }
                    QSession session = new QSession();
                    session.setSessionId(chat + "-" + i);
                    ApiHolder.sessionManager.dispatchNewSession(new QSessionInfo(session));
                }
            }));
        }
        fetches.forEach(Thread::start);
        for (Thread fetch : fetches) fetch.join();
        until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return heard.size() >= 3000;
        });
        assertEquals(3000, new java.util.HashSet<>(heard).size());
    }

    /** The home screen opened on its message tab (its "position" extra), as the tab bar shows it. */
    private HomeActivity messageTab() {
        Application app = RuntimeEnvironment.getApplication();
        homes.add(Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)
                .putExtra("position", HomeActivity.TAB_MESSAGE)).setup());
        return homes.get(homes.size() - 1).get();
    }

    /** Waits for the list's row that shows the text with this unread count; the list refreshes at most every 100 ms
     * (its adapter's throttle), so time passes between looks. */
    private static View rowShows(RecyclerView list, String text, String unread) throws InterruptedException {
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = ImTestSupport.row(list, text);
            return row != null && unread.contentEquals(((TextView) row.findViewById(R.id.tv_unread_num)).getText());
        });
        return ImTestSupport.row(list, text);
    }
}
