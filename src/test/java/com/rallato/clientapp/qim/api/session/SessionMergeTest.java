/*
 * Checks how SessionDbHelper.insertOrUpdateSessions merges a list of sessions from the server into
 * the stored ones, and how the merge keeps the unread total in QSessionMsgUnread. setUp starts
 * each test with an empty session table and a zero total. Each test stores a first list and then a
 * second one, either full or incremental. It then reads the result back through querySessionList,
 * which gives the shown order, and through getUnreadNumTotal.
 */
package com.rallato.clientapp.qim.api.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.clientapp.qim.api.common.bean.UserStatus;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.api.session.bean.QSessionMsgUnread;
import com.rallato.clientapp.qim.storage.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How a session list from the server merges into the stored one: order, unread total, sessions gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionMergeTest {

    /**
     * The total is set through a static call on QSessionMsgUnread, so it is reset to zero here.
     * Otherwise a total left by an earlier test would shift every expected sum. deleteAll runs on
     * the DAO session after closeDb, so any rows already in the table are removed.
     */
    @Before
    public void setUp() throws Exception {
        ImTestSupport.initQim();
        DbManager.closeDb();
        DbManager.getDaoSession().getQSessionDao().deleteAll();
        QSessionMsgUnread.setUnreadNumTotal(0);
    }

    /**
     * Builds a session whose id also serves as its name, in the normal user state, with the unread
     * count given. Every other constructor value is the same for each session built here.
     */
    private static QSession group(String id, int unread) {
        QSession s = new QSession(id, id, 2, "", "c1", UserStatus.Normal.type, 0);
        s.setMsgUnreadCounts(unread);
        return s;
    }

    private static List<String> ids(List<QSession> sessions) {
        List<String> out = new ArrayList<>();
        for (QSession s : sessions) {
            out.add(s.getSessionId());
        }
        return out;
    }

    @Test
    public void fullListKeepsServerOrderSumsUnreadAndDeletesWhatIsGone() {
        QSession tmp = group("g-tmp", 0);
        // Marking the session temporary is what lets it survive the next full list, even though
        // the server's list leaves it out.
        tmp.setLocalStatus(UserStatus.Tmp.type);
        SessionDbHelper.insertOrUpdateSessions(new ArrayList<>(Arrays.asList(group("g-old", 4), tmp)), false);

        // The second call passes false, so this is a full list. g-old is not in it, and neither is
        // the temporary session.
        SessionDbHelper.insertOrUpdateSessions(new ArrayList<>(Arrays.asList(group("g-a", 2), group("g-b", 3))), false);

        // The total is 2 + 3 from the full list. The 4 from g-old no longer counts once that
        // session is gone.
        assertEquals(5, QSessionMsgUnread.getUnreadNumTotal());
        List<QSession> shown = SessionDbHelper.querySessionList(Integer.MAX_VALUE, false);
        // the temporary session stays (moved to the top), the server's order follows, the missing one is gone
        assertEquals(Arrays.asList("g-tmp", "g-a", "g-b"), ids(shown));
        // Read with deleted sessions included, the list still holds g-old, marked deleted rather
        // than removed, and it sorts last.
        List<QSession> all = SessionDbHelper.querySessionList(Integer.MAX_VALUE, true);
        assertTrue(all.get(all.size() - 1).isDeleted());
    }

    @Test
    public void incrementalListAdjustsTheTotalAndKeepsTheRest() {
        SessionDbHelper.insertOrUpdateSessions(new ArrayList<>(Arrays.asList(group("g-a", 2), group("g-b", 3))), false);

        QSession muted = group("g-c", 7);
        muted.setMuteNotify(true);
        // Passing true makes this an incremental list. g-b drops from 3 to 1 and g-c arrives
        // muted, while g-a is left as it was.
        SessionDbHelper.insertOrUpdateSessions(new ArrayList<>(Arrays.asList(group("g-b", 1), muted)), true);

        // 5 - 3 + 1; a muted session does not count
        assertEquals(3, QSessionMsgUnread.getUnreadNumTotal());
        // The sessions in the incremental list come first, in the list's order, and the session it
        // left out follows.
        assertEquals(Arrays.asList("g-b", "g-c", "g-a"), ids(SessionDbHelper.querySessionList(Integer.MAX_VALUE, false)));
    }
}
