/*
 * Reads and writes group member rows in the local greenDAO database. saveMembers passes a group's
 * members to registered group interceptors, then replaces or upserts them. removeMembers deletes
 * named members. updateUserInfo copies one user's changed profile into their member rows in groups
 * of the Normal type and notifies the matching sessions. queryMembers and getMember search the
 * table.
 */
package com.rallato.clientapp.qim.api.group;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.ListenerRegistry;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.group.bean.QGroup;
import com.rallato.clientapp.qim.api.group.bean.QGroupMember;
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;
import com.rallato.clientapp.qim.api.group.common.MemberIdentity;
import com.rallato.clientapp.qim.api.session.SessionDbHelper;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.api.user.bean.QUser;
import com.rallato.clientapp.qim.db.gen.QGroupMemberDao;
import com.rallato.clientapp.qim.event.contract.Marker2;
import com.rallato.clientapp.qim.storage.DbManager;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public final class GroupMemberManager implements Marker2 {

    /**
     * With isPart false, every stored member of the group is deleted first, so members becomes
     * the whole member set; with isPart true, rows are only upserted.
     */
    public static void saveMembers(@NonNull final String groupId, @NonNull List<QGroupMember> members, boolean isPart) {
        /// 不是部分刷新是全量刷新，先清空以前的
        if (!isPart) {
            // The bulk delete runs before the interceptors and inserts, and entities already
            // cached in the session are not detached.
            DbManager.getDaoSession()
                    .getQGroupMemberDao()
                    .queryBuilder()
                    .where(QGroupMemberDao.Properties.GroupId.eq(groupId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }

        Collection<?> interceptors =
                ListenerRegistry.getListeners("QInterceptorGroup");

        // Interceptors registered under "QInterceptorGroup" see the members before their groupId
        // is set below. Each must be a GroupInterceptor, or the cast throws ClassCastException.
        if (interceptors != null) {
            for (Object interceptor : interceptors) {
                ((GroupInterceptor) interceptor).onMembersSaved(groupId, members);
            }
        }

        // Every member is stamped with groupId, overriding any group id it carried, so the rows
        // land in this group.
        for (QGroupMember member : members) {
            member.setGroupId(groupId);
        }

        // All rows are written in one transaction, and rows with an existing key are replaced.
        DbManager.getDaoSession().getQGroupMemberDao().insertOrReplaceInTx(members);
    }

    static void removeMembers(@NonNull final String groupId,
                              @NonNull List<QUserIdPart> idParamList) {
        // Runs one delete per id, each matching group, user and company together; an empty list
        // deletes nothing.
        for (QUserIdPart idParam : idParamList) {
            DbManager.getDaoSession()
                    .getQGroupMemberDao()
                    .queryBuilder()
                    .where(
                            QGroupMemberDao.Properties.GroupId.eq(groupId),
                            QGroupMemberDao.Properties.UserId.eq(idParam.getUserId()),
                            QGroupMemberDao.Properties.CompanyId.eq(idParam.getCompanyId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 更新某个用户的名称信息
     */
    public static void updateUserInfo(@NonNull QUser userInfo) {
        // Makes two passes over the stored rows. The first matches user and company and copies
        // username and company name. The second matches the user id in any company, copies
        // nickname, portrait and pinyin, then notifies each live session of that group. Rows in
        // groups that are missing or not of the Normal type are written back unchanged.
        List<QGroupMember> entityList =
                DbManager.getDaoSession().getQGroupMemberDao().queryBuilder()
                        .where(QGroupMemberDao.Properties.UserId.eq(userInfo.getUserId()),
                                QGroupMemberDao.Properties.CompanyId.eq(userInfo.getCompanyId()))
                        .list();

        Map<String, QGroup> groupMap = new HashMap<>();

        for (QGroupMember entity : entityList) {
            QGroup group = groupMap.get(entity.getGroupId());
            // groupMap caches each looked-up group across both passes, so a group shared by
            // several rows is fetched once. A group that is not found is not cached and is looked
            // up again for each of its rows.
            if (group == null) {
                group = ApiHolder.groupApi.getGroup(entity.getGroupId());
                if (group != null) {
                    groupMap.put(group.getGroupId(), group);
                }
            }
            if (group != null && group.getGroupBusiTypeEnum().equals(MemberIdentity.Normal)) {
                entity.setUsername(userInfo.getUsername());
                entity.setCompany(userInfo.getCompany());
            }
        }
        DbManager.getDaoSession().getQGroupMemberDao().insertOrReplaceInTx(entityList);

        entityList =
                DbManager.getDaoSession().getQGroupMemberDao().queryBuilder()
                        .where(QGroupMemberDao.Properties.UserId.eq(userInfo.getUserId()))
                        .list();

        for (QGroupMember entity : entityList) {
            QGroup group = groupMap.get(entity.getGroupId());
            if (group == null) {
                group = ApiHolder.groupApi.getGroup(entity.getGroupId());
                if (group != null) {
                    groupMap.put(group.getGroupId(), group);
                }
            }

            if (group != null && group.getGroupBusiTypeEnum().equals(MemberIdentity.Normal)) {
                entity.setNickName(userInfo.getNickName());
                entity.setHeadPortrait(userInfo.getHeadPortrait());
                entity.setUsernamePinyin(userInfo.getUsernamePinyin());

                // Dispatch happens only when the group's session exists and is not marked deleted.
                // The dispatched member info is built from the entity before it is saved below.
                QSession session = SessionDbHelper.querySession(entity.getGroupId());

                if (session != null && !session.isDeleted()) {
                    ApiHolder.sessionManager.dispatchMemberInfo(new QSessionInfo(session),
                            Collections.singletonList(new QGroupMemberInfo(entity)));
                }
            }
        }
        DbManager.getDaoSession().getQGroupMemberDao().insertOrReplaceInTx(entityList);

    }

    /**
     * @param accurateCompany true指company精准匹配，false指company过滤匹配
     */
    @NonNull
    public static List<QGroupMember> queryMembers(
            @Nullable String groupId,
            @Nullable String keywords,
            @Nullable String company,
            boolean accurateCompany,
            boolean filterMe) {
        // Each non-empty filter is ANDed onto the query. An empty or null groupId, company or
        // keywords adds no condition, so with all of them empty every stored member is returned.
        QueryBuilder<QGroupMember> query = DbManager.getDaoSession().getQGroupMemberDao().queryBuilder();
        if (!TextUtils.isEmpty(groupId)) {
            query.where(QGroupMemberDao.Properties.GroupId.eq(groupId));
        }

        if (!TextUtils.isEmpty(company)) {
            // accurateCompany true keeps only that company id, and false keeps every other company
            // id.
            if (accurateCompany) {
                query.where(QGroupMemberDao.Properties.CompanyId.eq(company));
            } else {
                query.where(QGroupMemberDao.Properties.CompanyId.notEq(company));
            }
        }

        if (!TextUtils.isEmpty(keywords)) {
            // The keyword conditions are ORed with each other and ANDed with the rest. For
            // keywords "li", username and nickname match %li% and pinyin matches %LI%. A % or _ in
            // keywords acts as a LIKE wildcard.
            query.whereOr(
                    QGroupMemberDao.Properties.Username.like(String.format("%%%s%%", keywords)),
                    QGroupMemberDao.Properties.NickName.like(String.format("%%%s%%", keywords)),
                    QGroupMemberDao.Properties.UsernamePinyin.like(String.format("%%%s%%", keywords.toUpperCase())));
        }
        // Results come newest JoinTime first.
        List<QGroupMember> retList = query.orderDesc(QGroupMemberDao.Properties.JoinTime).list();

        // With filterMe set, a row is dropped only when it matches both the current identifier and
        // the current company id. A row with the same user id in another company stays.
        return Observable.fromIterable(retList)
                .filter(member -> !filterMe ||
                        !AccountDbHelper.getIdentifier().equals(member.getUserId()) ||
                        !AccountDbHelper.getCompanyId().equals(member.getCompanyId()))
                .toList()
                .blockingGet();
    }

    @Nullable
    static QGroupMember getMember(@NonNull String groupId, @NonNull String userId, @NonNull String companyId) {
        // Returns null when no row matches the group, user and company.
        return DbManager.getDaoSession()
                .getQGroupMemberDao()
                .queryBuilder()
                .where(
                        QGroupMemberDao.Properties.GroupId.eq(groupId),
                        QGroupMemberDao.Properties.UserId.eq(userId),
                        QGroupMemberDao.Properties.CompanyId.eq(companyId))
                .unique();
    }
}
