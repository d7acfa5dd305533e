/*
 * Stores, reads, searches and deletes QGroup rows through the greenDAO QGroupDao that DbManager
 * supplies on each call. Both save paths first read the stored row with the same id and copy its
 * locally kept reqAllMemByMemChgTime into the incoming object, so that field survives when server
 * data replaces the row. The single-field updates load the row, change one field and write it back
 * with insertOrReplace, and do nothing when the group is not stored.
 */
package com.rallato.clientapp.qim.api.group;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.group.bean.QGroup;
import com.rallato.clientapp.qim.api.session.SessionDbHelper;
import com.rallato.clientapp.qim.db.gen.QGroupDao;
import com.rallato.clientapp.qim.event.contract.Marker2;
import com.rallato.clientapp.qim.storage.DbManager;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 基础群聊的增删改查
 */
public final class GroupDbHelper implements Marker2 {
    /**
     * Stored groups are read before the optional deleteAll, because after the delete there would
     * be nothing left to copy the local field from. They come from queryGroupsCreatedAfter(0), so
     * only rows with createTime above 0 are matched. With isAppend false the table ends up holding
     * exactly groupList. With isAppend true, stored groups missing from groupList are kept. The
     * final insert runs in one transaction.
     */
    static void saveGroupList(@NonNull List<QGroup> groupList, boolean isAppend) {
        //开始数据库操作----------------------
        final List<QGroup> allGroup = queryGroupsCreatedAfter(0);
        for (QGroup groupNew : groupList) {
            for (QGroup groupOld : allGroup) {
                if (groupOld.getGroupId().equals(groupNew.getGroupId())) {
                    // groupOld is the source here: its reqAllMemByMemChgTime is written into
                    // groupNew, which is the object inserted below.
                    groupOld.transferLocalField(groupNew);
                }
            }
        }
        //是否增量更新
        if (!isAppend) {
            //走全量
            DbManager.getDaoSession().getQGroupDao().deleteAll();
        }
        DbManager.getDaoSession().getQGroupDao().insertOrReplaceInTx(groupList);
        //结束数据库操作----------------------
    }

    /**
     * 从数据库中根据群Id查询群聊
     */
    @Nullable
    static QGroup queryGroup(@NonNull String groupId) {
        // greenDAO's load by primary key returns null when no row has this id.
        return DbManager.getDaoSession().getQGroupDao().load(groupId);
    }

    /**
     * 重置群成员的信息变更时间
     *
     * @param groupId 群ID
     */
    static void resetReqAllMemSyncTime(@NonNull String groupId) {
        QGroup qGroup = queryGroup(groupId);
        if (qGroup != null) {
            // Making the two times equal turns isMemChgTimeChange false. For example, memChgTime
            // 1500 stores 1500, and it stays false until a later save brings a different
            // memChgTime.
            qGroup.setReqAllMemByMemChgTime(qGroup.getMemChgTime());
            DbManager.getDaoSession().getQGroupDao().insertOrReplace(qGroup);
        }
    }

    /**
     * 保存群信息
     */
    static void saveGroup(@NonNull QGroup group) {
        //若这个群已经保存在数据库中
        final QGroup oldGroup = queryGroup(group.getGroupId());
        // For a group not yet stored, nothing is transferred, and group keeps whatever
        // reqAllMemByMemChgTime it already carries.
        if (oldGroup != null) {
            //转移数据库字段
            oldGroup.transferLocalField(group);
        }
        //保存群会话
        SessionDbHelper.saveGroupSession(group);
        //开始数据库操作----------------------
        DbManager.getDaoSession().getQGroupDao().insertOrReplace(group);
        //结束数据库操作----------------------
    }

    /**
     * 从数据库中根据群Id删除群聊
     *
     * @param groupId 群Id
     */
    public static void deleteGroup(@NonNull String groupId) {
        DbManager.getDaoSession().getQGroupDao().deleteByKey(groupId);
    }

    public static void updateMemCount(@NonNull String groupId, int count) {
        QGroup qGroup = queryGroup(groupId);
        if (qGroup != null) {
            qGroup.setMemCount(count);
            DbManager.getDaoSession().getQGroupDao().insertOrReplace(qGroup);
        }
    }

    /**
     * 根据关键字模糊搜索群会话
     *
     * @param searchKey    搜索关键字
     * @param limit        limit 个数
     * @param sessionTypes type
     * @return 会话列表
     */
    @NonNull
    static List<QGroup> searchGroups(@Nullable String searchKey, int limit, @Nullable SessionType... sessionTypes) {
        final QueryBuilder<QGroup> builder = DbManager.getDaoSession()
                .getQGroupDao()
                .queryBuilder();
        // A null or empty key adds no name filter. Otherwise the key is wrapped as %key%, so "dev"
        // matches "web dev team".
        if (!TextUtils.isEmpty(searchKey)) {
            builder.where(QGroupDao.Properties.Name.like(String.format("%%%s%%", searchKey)));
        }
        if (sessionTypes != null && sessionTypes.length > 0) {
            if (sessionTypes.length == 1) {
                builder.where(QGroupDao.Properties.Conversation.eq(sessionTypes[0].type));
            } else {
                // greenDAO's or() takes two fixed conditions plus varargs, so types 0 and 1 are
                // passed directly and the rest are collected from index 2. For example, [A, B, C]
                // becomes conversation = A or B or C.
                List<WhereCondition> andList = new ArrayList<>();
                for (int i = 2; i < sessionTypes.length; i++) {
                    andList.add(QGroupDao.Properties.Conversation.eq(sessionTypes[i].type));
                }
                builder.where(builder.or(QGroupDao.Properties.Conversation.eq(sessionTypes[0].type),
                                QGroupDao.Properties.Conversation.eq(sessionTypes[1].type),
                                andList.toArray(new WhereCondition[0]))
                );
            }
        }
        List<QGroup> list = builder.limit(limit).list();
        Log.i("QIM.QDbHelperGroup", "querySessionListBySearchKey,key:%s ,list:%s", searchKey, list);
        return list;
    }

    /**
     * 查询所有的群
     *
     * @return 群组列表
     */
    @NonNull
    static List<QGroup> queryAllGroups() {
        // No filter or ordering is applied, so the order is whatever the database returns.
        return DbManager.getDaoSession().getQGroupDao().queryBuilder().list();
    }

    /**
     * 查询此创建时间之后的所有群组
     *
     * @param createTime 创建时间
     * @return 群组列表
     */
    private static List<QGroup> queryGroupsCreatedAfter(int createTime) {
        // Returns rows whose createTime is strictly greater than the argument, newest first. The
        // int argument is compared against the long column.
        QGroupDao qGroupDao = DbManager.getDaoSession().getQGroupDao();
        QueryBuilder<QGroup> builder = qGroupDao.queryBuilder();
        return builder.where(QGroupDao.Properties.CreateTime.gt(createTime))
                .orderDesc(QGroupDao.Properties.CreateTime)
                .list();
    }
}
