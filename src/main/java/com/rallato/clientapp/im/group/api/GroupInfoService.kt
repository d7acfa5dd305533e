package com.rallato.clientapp.im.group.api

import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo
import com.rallato.clientapp.qim.api.group.bean.QGroupNotice
import io.reactivex.Observable

/**
 * The group screens' calls, over qim's group API: a group's detail, members and notice, and
 * the owner's changes to it.
 */
class GroupInfoService {
    companion object {
        /** The group as the server holds it now. */
        fun fetchGroupDetail(groupId: String): Observable<QGroupInfo> = ApiHolder.groupApi.observeGroupInfo(groupId).take(1)

        fun getGroupInfo(groupId: String): Observable<QGroupInfo> = fetchGroupDetail(groupId)

        /** The members, refreshed from the server when the ones held here are out of date. */
        fun fetchGroupMembers(groupId: String): Observable<List<QGroupMemberInfo>> = ApiHolder.groupApi.getMembersWithRefresh(groupId)

        fun getGroupMembers(groupId: String): Observable<List<QGroupMemberInfo>> = fetchGroupMembers(groupId)

        fun getGroupNotice(groupId: String): Observable<QGroupNotice> = ApiHolder.groupApi.fetchNotice(groupId)

        fun updateGroupNotice(groupId: String, content: String): Observable<Boolean> = ApiHolder.groupApi.updateNotice(groupId, content)

        fun updateGroupInfo(groupId: String, name: String, avatarPath: String?): Observable<QGroupInfo> =
                ApiHolder.groupApi.updateGroupInfo(groupId, name, avatarPath)

        fun dissolveGroup(groupId: String): Observable<Boolean> = ApiHolder.groupApi.dissolveGroup(groupId)

        /** Adds members of this company, given as "userId:companyId". */
        fun addMembers(groupId: String, members: List<String>): Observable<QGroupInfo> =
                ApiHolder.groupApi.addMemberNames(groupId, members.toTypedArray())

        /** Adds members of other companies (an external group). */
        fun addExternalMembers(groupId: String, members: List<QUserIdPart>): Observable<QGroupInfo> =
                ApiHolder.groupApi.inviteMembers(groupId, members)

        fun inviteMembers(groupId: String, members: Array<QUserIdPart>): Observable<Boolean> =
                ApiHolder.groupApi.inviteMemberArray(groupId, members)

        fun transferOwner(groupId: String, userId: String): Observable<Boolean> = ApiHolder.groupApi.transferOwnerById(groupId, userId)

        fun transferExternalOwner(groupId: String, owner: QUserIdPart): Observable<Boolean> =
                ApiHolder.groupApi.transferOwner(groupId, owner)
    }
}
