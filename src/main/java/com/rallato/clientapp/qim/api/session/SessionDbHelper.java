package com.rallato.clientapp.qim.api.session;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.common.bean.UserStatus;
import com.rallato.clientapp.qim.api.group.bean.QGroup;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.api.session.bean.QSessionMsgAnchorInfo;
import com.rallato.clientapp.qim.api.session.bean.QSessionMsgUnread;
import com.rallato.clientapp.qim.storage.DbManager;
import com.rallato.clientapp.qim.db.gen.QSessionDao;
import com.rallato.clientapp.qim.event.contract.Marker2;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Local database access for sessions. The local order comes from a counter that starts at the
 * current clock time and only grows.
 */
public final class SessionDbHelper implements Marker2 {
    /**
     * Seeding with the clock keeps sort values above most values stored in an earlier run.
     */
    private static AtomicLong sortCounter = new AtomicLong(System.currentTimeMillis());

    /**
     * SessionList合并
     *
     * @param sessions  新SessionList
     * @param forceLoad 为true时按增量合并未读总数；为false时未读总数取新SessionList之和，并标记新SessionList中没有的本地会话为删除
     */
    static void insertOrUpdateSessions(@NonNull List<QSession> sessions, boolean forceLoad) {
        // Starts from the stored total, so the incremental path adjusts it instead of recomputing
        // it.
        int totalUnread = QSessionMsgUnread.getUnreadNumTotal();
        // 新SessionList的未读数之和
        int newUnread = 0;
        // 本地SessionList
        List<QSession> localSessions = querySessionList(Integer.MAX_VALUE, true);
        // 新SessionList中没有的本地Session
        List<QSession> removeSessions = new ArrayList<>(localSessions);
        // 有草稿的Session,需要更新草稿sortValue
        List<QSession> shouldUpdateDraft = new ArrayList<>();

        // Walks the list backwards. The last element gets the smallest sort value, so index 0 ends
        // up newest under the descending order used by querySessionList.
        for (int i = sessions.size() - 1; i >= 0; --i) {
            QSession newSession = sessions.get(i);
            boolean contain = false;
            boolean needAddUnread = newSession.canCaleUnread();
            if (needAddUnread) {
                newUnread += newSession.getMsgUnreadCounts();
            }

            // Every incoming session is re-stamped. Its position in the new list decides the local
            // order, not any earlier value.
            newSession.setClientSessionSortValue(nextSortValue());

            for (QSession localSession : localSessions) {
                if (localSession.getSessionId().equals(newSession.getSessionId())) {
                    // 合并本地字段
                    localSession.transferLocalField(newSession);
                    if (!TextUtils.isEmpty(localSession.getDraft())) {
                        // 草稿SessionList
                        shouldUpdateDraft.add(newSession);
                    }

                    if (needAddUnread) {
                        // 用新Session的未读数替换老Session的未读数
                        totalUnread += newSession.getMsgUnreadCounts() - localSession.getMsgUnreadCounts();
                    }

                    // Only single chats compare names. A mismatch triggers a user info refresh for
                    // the other party.
                    if (SessionType.valueOfBySessionId(newSession.getSessionId()).equals(SessionType.Single)) {
                        if (!newSession.getSessionName().equals(localSession.getSessionName())) {
                            // 单聊名称不一致,刷新用户信息
                            QUserIdPart part = SessionType.splitSingleUserId(newSession.getSessionId());
                            if (part != null) {
                                ApiHolder.userApi.requestUserInfo(part.getUserId(), part.getCompanyId(), true);
                            }
                        }
                    }
                    // 已合并的Session不再移除
                    removeSessions.remove(localSession);
                    contain = true;
                    break;
                }
            }
            // A session not stored before adds its whole unread count to the total.
            if (!contain && needAddUnread) {
                totalUnread += newSession.getMsgUnreadCounts();
            }
        }

        // When forceLoad is true the adjusted total is used. When it is false, the sum over the
        // new list alone is used.
        if (forceLoad) {
            newUnread = totalUnread;
        }
        QSessionMsgUnread.setUnreadNumTotal(newUnread);

        ApiHolder.sessionManager.dispatchTotalUnreadChange();

        // 草稿Session按原草稿顺序重新分配sortValue
        Collections.sort(shouldUpdateDraft, new Comparator<QSession>() {
            @Override
            public int compare(QSession o1, QSession o2) {
                return Long.compare(o1.getDraftSortValue(), o2.getDraftSortValue());
            }
        });
        for (QSession temp : shouldUpdateDraft) {
            temp.setDraftSortValue(SessionDbHelper.nextSortValue());
        }

        // When forceLoad is false, local sessions absent from the new list are marked deleted,
        // except temporary ones, which are only moved forward. In both cases they are still
        // written back below.
        if (!forceLoad) {
            for (QSession temp : removeSessions) {
                if (temp.isTmp()) {
                    temp.setClientSessionSortValue(SessionDbHelper.nextSortValue());
                } else {
                    // 新SessionList中没有的会话标记删除
                    temp.setLocalStatus(UserStatus.Deleted.type);
                }
            }
        }
        // Sessions left out are written before the new list, so any overlapping row ends with the
        // new data.
        DbManager.getDaoSession().getQSessionDao().insertOrReplaceInTx(removeSessions);
        DbManager.getDaoSession().getQSessionDao().insertOrReplaceInTx(sessions);

        Log.i("QIM.QDbHelperSession", "insertOrReplaceByRawDatas,increment:%s , QSessionMsgUnread.setUnreadNumTotal:%s", forceLoad, newUnread);
    }

    public static void updateSession(@NonNull QSession session) {
        DbManager.getDaoSession().getQSessionDao().update(session);
    }

    /**
     * Moves the session to the top of the local order, because it gets the highest sort value so
     * far.
     */
    public static void touchSession(@NonNull QSession session) {
        session.setClientSessionSortValue(nextSortValue());
        updateSession(session);
    }

    @Nullable
    public static QSession querySession(@NonNull String sessionId) {
        // unique() expects at most one row per session id.
        QSessionDao dao = DbManager.getDaoSession().getQSessionDao();
        return dao.queryBuilder()
                .where(QSessionDao.Properties.SessionId.eq(sessionId))
                .unique();
    }

    /**
     * 获得某个sessionId下库中保存的本地消息锚点
     *
     * @return QSessionMsgAnchorInfo 若会话不存在则为null
     */
    public static QSessionMsgAnchorInfo queryMsgAnchorInfo(@NonNull String sessionId) {
        QSession session = querySession(sessionId);
        return session != null ? session.parseMsgAnchorInfo() : null;
    }

    public static void insertSession(@NonNull QSession session) {
        DbManager.getDaoSession().getQSessionDao().insert(session);
    }

    /**
     * A newly created session is passed to update, not insert, so a group not yet stored is not
     * added here.
     */
    public static void saveGroupSession(@NonNull QGroup group) {
        QSession gs = querySession(group.getGroupId());
        if (gs == null) {
            gs = new QSession();
        }
        gs.transferByQGroup(group);
        DbManager.getDaoSession().getQSessionDao().update(gs);
    }

    /**
     * Also clears the at-me ids and resets the reported-read id to 0, so a re-created session
     * starts fresh.
     */
    static void markSessionDeleted(String sessionId) {
        QSession session = querySession(sessionId);
        if (session != null) {
            session.setLocalStatus(UserStatus.Deleted.type);
            session.removeAllAtMeMessageIdLong();
            session.setLocalMaxReportReadMessageIdLong(0);
            updateSession(session);
        }
    }

    /**
     * 更新消息锚点信息
     */
    public static void saveMsgAnchorInfo(@NonNull String sessionId, @NonNull QSessionMsgAnchorInfo anchorInfo) {
        QSession session = querySession(sessionId);
        if (session != null) {
            session.buildMsgAnchorInfo(anchorInfo);
            updateSession(session);
        }
    }

    /**
     * Returns false when the session is missing or is not a single chat. Nothing is written in
     * that case.
     */
    public static boolean setSingleMaxHaveRead(@NonNull String sessionId, long time) {
        QSession session = querySession(sessionId);
        if (session != null && session.getConversationTypeEnum().equals(SessionType.Single)) {
            session.setSingleMaxHaveReadMessageIdLong(time);
            updateSession(session);
            return true;
        }
        return false;
    }

    /**
     * 按本地排序值倒序查询会话
     *
     * @param anyStatus 为false时只查询正常和临时会话
     */
    static List<QSession> querySessionList(int count, boolean anyStatus) {
        QueryBuilder<QSession> queryBuilder = DbManager.getDaoSession().getQSessionDao().queryBuilder();
        // Callers pass Integer.MAX_VALUE to get every row.
        queryBuilder.limit(count);
        if (!anyStatus) {
            queryBuilder.whereOr(QSessionDao.Properties.LocalStatus.eq(UserStatus.Normal.type),
                    QSessionDao.Properties.LocalStatus.eq(UserStatus.Tmp.type));
        }
        List<QSession> list = queryBuilder.orderDesc(QSessionDao.Properties.ClientSessionSortValue).list();
        Log.i("QIM.QDbHelperSession", "querySessionListBySearchKey,list:%s", list);
        return list;
    }


    /**
     * 查询正常和临时会话
     *
     * @param key sessionName相似匹配(%key%),可以是null
     */
    @NonNull
    static List<QSession> searchSessions(@Nullable String key, int count, @Nullable SessionType... types) {
        QueryBuilder<QSession> queryBuilder = DbManager.getDaoSession().getQSessionDao().queryBuilder()
                .whereOr(QSessionDao.Properties.LocalStatus.eq(UserStatus.Normal.type),
                        QSessionDao.Properties.LocalStatus.eq(UserStatus.Tmp.type));
        if (!TextUtils.isEmpty(key)) {
            // %% gives a literal percent sign. For example, the key "ab" becomes "%ab%". Wildcards
            // inside the key are not escaped.
            queryBuilder.where(QSessionDao.Properties.SessionName.like(String.format("%%%s%%", key)));
        }
        if (types != null && types.length > 0) {
            if (types.length == 1) {
                // With exactly one type a plain equality is used, because or() needs at least two
                // conditions.
                queryBuilder.where(QSessionDao.Properties.Conversation.eq(types[0].type));
            } else {
                List<WhereCondition> conditions = new ArrayList<>();
                // Starts at 2 because types[0] and types[1] are passed as the two required
                // arguments of or().
                for (int i = 2; i < types.length; i++) {
                    conditions.add(QSessionDao.Properties.Conversation.eq(types[i].type));
                }
                queryBuilder.where(queryBuilder.or(
                        QSessionDao.Properties.Conversation.eq(types[0].type),
                        QSessionDao.Properties.Conversation.eq(types[1].type),
                        conditions.toArray(new WhereCondition[0])));
            }
        }
        // A null or empty types array applies no type filter.
        List<QSession> list = queryBuilder.limit(count).list();
        Log.i("QIM.QDbHelperSession", "querySessionListBySearchKey,key:%s ,list:%s", key, list);
        return list;
    }

    /**
     * getAndIncrement keeps values unique across threads.
     */
    public static long nextSortValue() {
        return sortCounter.getAndIncrement();
    }
}
