/*
 * Stores and reads chat messages as QMsg rows in the local SQLCipher-backed table, reaching the
 * greenDAO DAO through DbManager on every call. Incoming batches are normalized and merged with
 * any stored copy, then written in one insert-or-replace transaction. Deletion never removes a
 * row; it only changes the local status, which the anchor queries filter on. Single-row lookups
 * match the session id, message id and client message id exactly, or go through queryMaxSortedMsg,
 * which builds a raw SQL max() query. createMsg numbers a new outgoing message from the session's
 * highest existing ids.
 */
package com.rallato.clientapp.qim.api.msg;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.text.TextUtils;
import android.util.Pair;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.api.common.bean.UserStatus;
import com.rallato.clientapp.qim.api.msg.bean.QMsg;
import com.rallato.clientapp.qim.api.msg.common.MsgContentType;
import com.rallato.clientapp.qim.api.msg.common.MsgSendStatus;
import com.rallato.clientapp.qim.api.msg.common.MsgOrigin;
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo;
import com.rallato.clientapp.qim.api.msg.common.RepealState;
import com.rallato.clientapp.qim.api.msg.common.SenderType;
import com.rallato.clientapp.qim.api.msg.common.SessionIdParts;
import com.rallato.clientapp.qim.api.msg.common.UnreadType;
import com.rallato.clientapp.qim.db.gen.QMsgDao;
import com.rallato.clientapp.qim.event.contract.Marker2;
import com.rallato.clientapp.qim.storage.DbManager;
import com.rallato.clientapp.qim.helper.CryptoUtils;
import com.rallato.clientapp.qim.helper.QimUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.EncryptedDatabase;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Holds no state of its own; every method fetches the DAO from DbManager.getDaoSession() when it
 * runs.
 */
public final class MsgDbHelper implements Marker2 {
    /**
     * Each message is normalized and compared with the stored row that has the same id triple, and
     * selected fields are carried over from that row before the whole list is written.
     */
    static void saveMsgs(@NonNull List<QMsg> msgs) {
        List<MsgContentType> localFileTypes = Arrays.asList(MsgContentType.localFileTypes());
        for (QMsg msg : msgs) {
            msg.msgTransform();
            MsgContentType contentType = msg.getContentTypeEnum();
            //HTML编码
            if (contentType.isNeedEncodeTextClass()) {
                //HTML文本解码
                msg.setContent(QimUtils.unescapeXml(msg.getContent()));
            }
            // A null result means the message is new, so it keeps its own local status and
            // content.
            QMsg storedMsg = findMsgByIdInfo(msg.getQMessageIdInfo());
            if (storedMsg != null) {
                // For a file or image this Android device sent, the stored content is the local
                // file path, and it replaces the incoming content so the path is not lost.
                if (msg.isSelfSend() && msg.isAndroidSend() && localFileTypes.contains(contentType)) {
                    //自己、安卓发出的文件或图片，内容为文件路径。
                    msg.setContent(storedMsg.getContent());
                }
                // Only a system deletion is undone on re-receipt, for example one made by
                // markSessionMsgsDeleted with isClearAction false; a user's Deleted status is
                // copied over unchanged.
                if (storedMsg.getLocalStatus() == UserStatus.Deleted_Sys.type) {
                    //被系统删除的消息，再次收到时改为未删除状态
                    storedMsg.setLocalStatus(UserStatus.Normal.type);
                }
                //本地状态
                msg.setLocalStatus(storedMsg.getLocalStatus());

            }
            //更新消息部分字段
            ApiHolder.msgApi.handleCustomInfo(msg, storedMsg);
        }
        // greenDAO runs the batch insert-or-replace inside one transaction.
        DbManager.getDaoSession().getQMsgDao().insertOrReplaceInTx(msgs);
    }

    /**
     * Runs the same insert-or-replace as replaceMsg.
     */
    static void saveMsg(@NonNull QMsg msg) {
        DbManager.getDaoSession().getQMsgDao().insertOrReplace(msg);
    }

    static void replaceMsg(@NonNull QMsg msg) {
        DbManager.getDaoSession().getQMsgDao().insertOrReplace(msg);
    }

    /**
     * 批量更新 read person counts
     */
    static List<QMsg> updateReadPersonCounts(@NonNull List<Pair<String, Integer>> readPersonCountPairs) {
        // The update is run on the raw SQLCipher database, because updateWithOnConflict needs a
        // hand-built where clause.
        Database database = DbManager.getDaoSession().getQMsgDao().getDatabase();
        SQLiteDatabase sqLiteDatabase = ((EncryptedDatabase) database).getSQLiteDatabase();
        List<QMsg> changedMsgs = new ArrayList<>(readPersonCountPairs.size());
        // One transaction covers all pairs; a pair that throws is skipped, and the other pairs are
        // still committed.
        sqLiteDatabase.beginTransaction();
        for (Pair<String, Integer> readPersonCountPair : readPersonCountPairs) {
            try {
                // The pair's first string is a combined id split into session id, message id and
                // client message id. The same string is later given to
                // QMessageIdInfo.createByMessageId to re-read the row.
                SessionIdParts parts = SessionIdParts.parse(readPersonCountPair.first);
                ContentValues values = new ContentValues();
                values.put(QMsgDao.Properties.ReadPersonCount.columnName, readPersonCountPair.second);
                String whereClause = String.format("%s=? and %s=? and %s=?", QMsgDao.Properties.SessionId.columnName,
                        QMsgDao.Properties.MessageIdLong.columnName, QMsgDao.Properties.ClientMsgIdLong.columnName);
                String[] whereArgs = new String[]{parts.sessionId, String.valueOf(parts.messageId), String.valueOf(parts.clientMessageId)};
                // Returns the number of rows changed; it is 0 when no row has this id triple, and
                // then the pair is not reported.
                int count = sqLiteDatabase.updateWithOnConflict("QMSG", values, whereClause, whereArgs, SQLiteDatabase.CONFLICT_REPLACE);
                if (count > 0) {
                    // The row is re-read after the update so the returned object carries the new
                    // read count.
                    changedMsgs.add(findMsgByIdInfo(QMessageIdInfo.createByMessageId(readPersonCountPair.first)));
                }
            } catch (Exception e) {
                //ignore
            }
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        // Results follow the input order, without pairs that matched nothing or threw.
        return changedMsgs;
    }

    /**
     * 获取最新的消息
     */
    @Nullable
    public static QMsg getLatestNormalMsg(@NonNull String sessionId) {
        // Returns the Normal-status row with the largest client sort value in the session, or null
        // when there is none.
        return queryMaxSortedMsg(QMsgDao.Properties.ClientMessageSortValue,
                QMsgDao.Properties.SessionId, sessionId,
                null, null,
                QMsgDao.Properties.LocalStatus, UserStatus.Normal.type,
                null, null, null, null);
    }

    /**
     * Soft-deletes the row stored under the source's current ids, then moves the source to the
     * given message id with client id 0. It then resolves a clash with any row that already has
     * those ids.
     */
    static void mergeMsg(@NonNull String messageId, @NonNull QMsg sourceMsg) {
        markMsgDeleted(sourceMsg.getQMessageIdInfo());
        sourceMsg.setHasSplit(false);
        sourceMsg.setMessageId(messageId);
        sourceMsg.setClientMsgIdLong(0);

        QMsg targetMsg = findMsgByIdInfo(sourceMsg.getQMessageIdInfoForce());
        //本地合并处理
        if (targetMsg != null) {
            List<MsgContentType> localFileTypes = Arrays.asList(MsgContentType.localFileTypes());
            // For a file this device sent, the target row is kept and takes the sent message's
            // content, which the send reply sets to the local file path.
            if (targetMsg.isSelfSend() && targetMsg.isAndroidSend() && localFileTypes.contains(targetMsg.getContentTypeEnum())) {
                //自己、安卓发出的文件或图片，内容为文件路径。
                targetMsg.setContent(sourceMsg.getContent());
                saveMsg(targetMsg);
                return;
            }
        }
        // When no target exists, or the target is not a file sent from this device, the moved
        // source replaces whatever row has its new key.
        saveMsg(sourceMsg);
    }

    /**
     * All three id parts must match; if several rows match, the first one returned is used, and
     * null means none.
     */
    @Nullable
    static QMsg findMsgByIdInfo(@NonNull QMessageIdInfo messageIdInfo) {
        List<QMsg> list = DbManager.getDaoSession().getQMsgDao().queryBuilder()
                .where(QMsgDao.Properties.SessionId.eq(messageIdInfo.sessionId),
                        QMsgDao.Properties.MessageIdLong.eq(messageIdInfo.messageIdLong),
                        QMsgDao.Properties.ClientMsgIdLong.eq(messageIdInfo.clientMessageIdLong))
                .list();
        return QimUtils.firstOrNull(list);
    }

    /**
     * 标记消息为 已删除
     */
    static void markMsgDeleted(@NonNull QMessageIdInfo messageIdInfo) {
        // Soft delete: the row stays with status Deleted, so the Normal-only anchor queries skip
        // it. A missing row is a no-op.
        QMsg msg = findMsgByIdInfo(messageIdInfo);
        if (msg != null) {
            msg.setLocalStatus(UserStatus.Deleted.type);
            replaceMsg(msg);
        }
    }

    /**
     * 获取本地会话最大消息
     */
    @Nullable
    public static QMsg getMsgByMessageId(@NonNull String sessionId) {
        // Finds the session row with the largest MessageIdLong, excluding rows whose sender and
        // company both equal the current account's values. A row from the same identifier under
        // another company still counts.
        return queryMaxSortedMsg(QMsgDao.Properties.MessageIdLong, QMsgDao.Properties.SessionId, sessionId,
                null, null, null, null,
                //排除当前账号在当前公司下发送的消息
                QMsgDao.Properties.Sender, AccountDbHelper.getIdentifier(),
                QMsgDao.Properties.CompanyId, AccountDbHelper.getCompanyId());
    }

    /**
     * All rows of the session are loaded into memory and rewritten in one transaction.
     * Deleted_Sys, used when isClearAction is false, is turned back to Normal by saveMsgs if the
     * message arrives again.
     */
    static void markSessionMsgsDeleted(@NonNull String sessionId, boolean isClearAction) {
        AbstractDao qMsgDao = DbManager.getDaoSession().getQMsgDao();
        List<QMsg> msgs = qMsgDao.queryBuilder().where(QMsgDao.Properties.SessionId.eq(sessionId)).list();
        for (QMsg msg : msgs) {
            msg.setLocalStatus((isClearAction ? UserStatus.Deleted : UserStatus.Deleted_Sys).type);
        }
        qMsgDao.insertOrReplaceInTx(msgs);
    }

    /**
     * 标记消息 repeal 状态
     */
    static void updateMsgStatus(@NonNull QMessageIdInfo messageIdInfo, @NonNull RepealState repealState) {
        // The repeal state goes into the Status column, and the keyword and content-type searches
        // keep only Status Normal.
        QMsg msg = findMsgByIdInfo(messageIdInfo);
        if (msg != null) {
            msg.setStatus(repealState.type);
            replaceMsg(msg);
        }
    }

    /**
     * 通过{@link QMsgDao}，获取会话消息
     *
     * @param clientMessageSortValue 以该值为锚点
     * @param pre7After              true:将取锚点前面的，false:取锚点后面的
     * @param includeAnchor          是否包含锚点数据
     */
    @NonNull
    static List<QMsg> queryMsgListByAnchor(String sessionId, @Nullable String clientMessageSortValue, boolean pre7After, boolean includeAnchor, int limit) {
        // Only Normal rows of the session are read. An empty or null anchor means no bound, so the
        // query returns the newest limit rows when pre7After is true and the oldest when it is
        // false.
        QueryBuilder<QMsg> builder = DbManager.getDaoSession().getQMsgDao().queryBuilder()
                .where(QMsgDao.Properties.SessionId.eq(sessionId),
                        QMsgDao.Properties.LocalStatus.eq(UserStatus.Normal.type));
        // Example with sort values A, B, C, anchor B and limit 10: pre7After true with
        // includeAnchor false uses lt and yields [A]; with includeAnchor true it uses le and
        // yields [A, B].
        if (!TextUtils.isEmpty(clientMessageSortValue)) {
            if (includeAnchor) {
                if (pre7After) {
                    builder.where(QMsgDao.Properties.ClientMessageSortValue.le(clientMessageSortValue));
                } else {
                    builder.where(QMsgDao.Properties.ClientMessageSortValue.ge(clientMessageSortValue));
                }
            } else {
                if (pre7After) {
                    builder.where(QMsgDao.Properties.ClientMessageSortValue.lt(clientMessageSortValue));
                } else {
                    builder.where(QMsgDao.Properties.ClientMessageSortValue.gt(clientMessageSortValue));
                }
            }
        }

        // The ordering is applied before the limit, so the rows kept are those nearest the anchor
        // on the requested side.
        if (pre7After)
            builder.orderDesc(QMsgDao.Properties.ClientMessageSortValue);
        else
            builder.orderAsc(QMsgDao.Properties.ClientMessageSortValue);
        List<QMsg> list = builder.limit(limit).list();
        // Whatever the direction of the fetch, the returned page is re-sorted ascending.
        sortMsgs(false, list);
        Log.d("QIM.QDbHelperMsg", "queryMsgListByAnchor,sessionId:%s,clientMessageSortValue:%s,pre7After:%s,list:%s", sessionId, clientMessageSortValue, pre7After, list);
        return list;
    }

    /**
     * 获取指定区域消息
     *
     * @param startClientMessageSortValue 开始值
     * @param endClientMessageSortValue   结束值
     */
    @NonNull
    static List<QMsg> queryMsgListBetweenAnchors(String sessionId, @NonNull String startClientMessageSortValue, @NonNull String endClientMessageSortValue, boolean isDesc) {
        // With isDesc true the range is inclusive, plus the one row just before start; with isDesc
        // false both ends are excluded. Example with values A to E, start B and end D: desc gives
        // A, B, C, D and asc gives only C.
        QueryBuilder<QMsg> builder = DbManager.getDaoSession().getQMsgDao().queryBuilder()
                .where(QMsgDao.Properties.SessionId.eq(sessionId),
                        QMsgDao.Properties.LocalStatus.eq(UserStatus.Normal.type));
        if (isDesc) {
            builder.where(QMsgDao.Properties.ClientMessageSortValue.le(endClientMessageSortValue));
            builder.where(QMsgDao.Properties.ClientMessageSortValue.ge(startClientMessageSortValue));
        } else {
            builder.where(QMsgDao.Properties.ClientMessageSortValue.lt(endClientMessageSortValue));
            builder.where(QMsgDao.Properties.ClientMessageSortValue.gt(startClientMessageSortValue));
        }
        List<QMsg> list = builder.list();

        if (isDesc) {
            //开始值之前的一条消息
            List<QMsg> prevFirstList = DbManager.getDaoSession().getQMsgDao().queryBuilder()
                    .where(QMsgDao.Properties.SessionId.eq(sessionId),
                            QMsgDao.Properties.LocalStatus.eq(UserStatus.Normal.type))
                    .where(QMsgDao.Properties.ClientMessageSortValue.lt(startClientMessageSortValue))
                    .orderDesc(QMsgDao.Properties.ClientMessageSortValue).limit(1).list();
            list.addAll(prevFirstList);
        }

        // The extra row was appended last, so the combined list is re-sorted ascending.
        sortMsgs(false, list);
        Log.d("QIM.QDbHelperMsg", "queryMsgListByAnchor,sessionId:%s,startClientMessageSortValue:%s,endClientMessageSortValue:%s,list:%s", sessionId, startClientMessageSortValue, endClientMessageSortValue, list);
        return list;
    }

    /**
     * 返回会话中最后一条消息
     */
    @Nullable
    private static QMsg findMsgByMessageIdLong(@NonNull String sessionId) {
        // Two steps: find the largest MessageIdLong in the session, whatever its status, then
        // among rows sharing that id take the one with the largest ClientMsgIdLong. createMsg
        // reuses a message id with rising client ids, so this gives the newest local numbering.
        QMsg msg = queryMaxSortedMsg(QMsgDao.Properties.MessageIdLong,
                QMsgDao.Properties.SessionId, sessionId,
                null, null, null, null, null, null, null, null);
        if (msg != null)
            return findMsgByClientMsgId(msg.getSessionId(), msg.getMessageIdLong());
        return null;
    }

    @Nullable
    private static QMsg findMsgByClientMsgId(@NonNull String sessionId, long messageId) {
        // The first equality here is MessageIdLong and the second is SessionId; both must match.
        return queryMaxSortedMsg(
                QMsgDao.Properties.ClientMsgIdLong,
                QMsgDao.Properties.MessageIdLong, messageId,
                QMsgDao.Properties.SessionId, sessionId,
                null, null, null, null, null, null);
    }

    /**
     * Builds SELECT all columns plus max(T.column) FROM QMSG T WHERE .... With a single max()
     * aggregate, SQLite takes the other columns from the row holding the maximum. The trailing max
     * column sits after the entity columns and is not read into the entity.
     */
    @Nullable
    private static QMsg queryMaxSortedMsg(@NonNull Property whereMaxProperty,
                                          @NonNull Property whereEqualCondition1, @NonNull Object whereEqualValue1,
                                          @Nullable Property whereEqualCondition2, @Nullable Object whereEqualValue2,
                                          @Nullable Property whereEqualCondition3, @Nullable Object whereEqualValue3,
                                          @Nullable Property whereNotEqualCondition1, @Nullable Object whereNotEqualValue1,
                                          @Nullable Property whereNotEqualCondition2, @Nullable Object whereNotEqualValue2) {
        AbstractDao qMsgDao = DbManager.getDaoSession().getQMsgDao();
        // Values are added in the same order as their '?' placeholders are appended, and that
        // order must be kept.
        final List<Object> parameters = new ArrayList<>();
        {
            parameters.add(whereEqualValue1);
        }
        boolean hasWhereEqualCondition2 = whereEqualCondition2 != null;
        boolean hasWhereEqualCondition3 = whereEqualCondition3 != null;
        // The not-equal clause is added only when both properties are given; a single one is
        // ignored.
        boolean hasWhereNotEqualCondition = whereNotEqualCondition1 != null && whereNotEqualCondition2 != null;

        StringBuilder builder = new StringBuilder("SELECT ");
        SqlUtils.appendColumns(builder, "T", qMsgDao.getAllColumns()).append(String.format(",max(T.%s) from %s T where T.%s=?", whereMaxProperty.columnName, "QMSG", whereEqualCondition1.columnName));
        if (hasWhereEqualCondition2) {
            builder.append(String.format(" AND T.%s=?", whereEqualCondition2.columnName));
            parameters.add(whereEqualValue2);
        }
        if (hasWhereEqualCondition3) {
            builder.append(String.format(" AND T.%s=?", whereEqualCondition3.columnName));
            parameters.add(whereEqualValue3);
        }

        if (hasWhereNotEqualCondition) {
            // Excludes a row only when both columns are non-null and equal their values; a row
            // matching just one of them is still returned.
            builder.append(String.format(
                    " AND NOT((T.%s=? AND T.%s IS NOT NULL) AND (T.%s=? AND T.%s IS NOT NULL))",
                    whereNotEqualCondition1.columnName, whereNotEqualCondition1.columnName,
                    whereNotEqualCondition2.columnName, whereNotEqualCondition2.columnName));
            parameters.add(whereNotEqualValue1);
            parameters.add(whereNotEqualValue2);
        }
        Query<QMsg> query = Query.internalCreate(qMsgDao, builder.toString(), parameters.toArray(new Object[0]));
        QMsg entity = QimUtils.firstOrNull(query.list());
        //聚合查询无匹配数据时也会返回一行空数据
        if (entity != null && entity.getSessionId() != null) {
            return entity;
        }
        return null;
    }

    /**
     * 查询文本消息，可指定会话。
     */
    static List<QMsg> queryTextMsgsByKeyword(@NonNull String key, @Nullable String sessionId) {
        // Matches user-origin, non-repealed text messages whose content contains key; any % or _
        // inside key acts as a LIKE wildcard.
        QueryBuilder<QMsg> builder = DbManager.getDaoSession().getQMsgDao().queryBuilder();
        builder.where(
                QMsgDao.Properties.MsgType.eq(MsgOrigin.User.type),
                QMsgDao.Properties.Status.eq(RepealState.Normal.type)
        ).where(
                builder.and(QMsgDao.Properties.ContentType.eq(MsgContentType.Text.mineType),
                        QMsgDao.Properties.Content.like(String.format("%%%s%%", key))));
        // A null or empty sessionId searches all sessions.
        if (!TextUtils.isEmpty(sessionId)) {
            builder.where(QMsgDao.Properties.SessionId.eq(sessionId));
        }
        List<QMsg> list = builder.list();
        // The results are sorted newest first.
        sortMsgs(true, list);
        Log.d("QIM.QDbHelperMsg", "queryTextMsgListByKey,list:%s", list);
        return list;
    }

    /**
     * 按内容类型查询消息，可指定会话。
     */
    static List<QMsg> queryMsgsByContentTypes(@NonNull @Size(min = 1) MsgContentType[] msgContentTypes, @Nullable String sessionId) {
        QueryBuilder<QMsg> builder = DbManager.getDaoSession().getQMsgDao().queryBuilder();
        builder.where(
                QMsgDao.Properties.MsgType.eq(MsgOrigin.User.type),
                QMsgDao.Properties.Status.eq(RepealState.Normal.type)
        );
        if (!TextUtils.isEmpty(sessionId)) {
            builder.where(QMsgDao.Properties.SessionId.eq(sessionId));
        }
        // builder.or needs at least two conditions, so a single type uses a plain eq. Otherwise
        // types 0 and 1 are passed directly and the rest are added from index 2: [Text, Image,
        // File] becomes or(Text, Image, File).
        if (msgContentTypes.length == 1) {
            builder.where(QMsgDao.Properties.ContentType.eq(msgContentTypes[0].mineType));
        } else {
            List<WhereCondition> whereConditions = new ArrayList<>();
            for (int i = 2; i < msgContentTypes.length; i++) {
                whereConditions.add(QMsgDao.Properties.ContentType.eq(msgContentTypes[i].mineType));
            }
            builder.where(
                    builder.or(QMsgDao.Properties.ContentType.eq(msgContentTypes[0].mineType),
                            QMsgDao.Properties.ContentType.eq(msgContentTypes[1].mineType),
                            whereConditions.toArray(new WhereCondition[0]))
            );
        }
        List<QMsg> list = builder.list();
        sortMsgs(true, list);
        Log.d("QIM.QDbHelperMsg", "queryMsgByContentType,list:%s", list);
        return list;
    }

    /**
     * Sorts in place by comparing the sort values as strings, so the order is lexicographic, not
     * numeric. isDesc flips the sign of each comparison.
     */
    static void sortMsgs(final boolean isDesc/*倒序*/, @NonNull List<QMsg> msgs) {
        Collections.sort(msgs, new Comparator<QMsg>() {
            @Override
            public int compare(QMsg o1, QMsg o2) {
                return o1.getClientMessageSortValue().compareTo(o2.getClientMessageSortValue()) * (isDesc ? -1 : 1);
            }
        });
    }

    @NonNull
    static QMsg createMsg(@NonNull String sessionId, @NonNull String content, @NonNull MsgContentType contentType, @Nullable String customInfo, @Nullable String idempotentId) {
        // The new message takes the session's latest message id and the next client id. Example:
        // latest row 120/3 gives 120/4, and an empty session gives 0/1.
        QMsg qtMsg = findMsgByMessageIdLong(sessionId);
        long messageIdLong = qtMsg != null ? qtMsg.getMessageIdLong() : 0;
        long clientMsgId = qtMsg != null ? qtMsg.getClientMsgIdLong() + 1 : 1;
        // Without an idempotent id, the MD5 hex of content plus the current milliseconds is used.
        // If hashing throws, the id stays as it was passed.
        if (TextUtils.isEmpty(idempotentId)) {
            try {
                idempotentId = CryptoUtils.md5Hex(content + System.currentTimeMillis());
            } catch (Exception e) {
            }
        }
        // The arguments go to the QMsg constructor by position, so their order must match it. The
        // message starts with send status Initial and local status Normal.
        return new QMsg(AccountDbHelper.getIdentifier(),
                SenderType.User.type,
                MsgOrigin.User.type,
                contentType.mineType,
                customInfo,
                content,
                UserStatus.Normal.type,
                RepealState.Normal.type,
                System.currentTimeMillis(),
                AccountDbHelper.getCompanyId(),
                sessionId,
                messageIdLong,
                idempotentId,
                257,
                clientMsgId,
                "",
                MsgSendStatus.Initial.type,
                "",
                UnreadType.NotShow.value);
    }

    /**
     * Soft-deletes the old row and builds a fresh message with new ids but the old idempotent id.
     * The result is returned unsaved, so the caller must store it.
     */
    static QMsg resendMsg(@NonNull QMsg msg) {
        markMsgDeleted(msg.getQMessageIdInfo());
        return createMsg(msg.getSessionId(),
                msg.getContent(),
                msg.getContentTypeEnum(),
                msg.getCustomInfo(),
                msg.getIdempotentId());
    }
}
