/*
 * Holds no state. Each companion function forwards its arguments unchanged to the shared group API
 * and returns that API's Observable, so the functions do not depend on one another and can be
 * called in any order.
 */
package com.rallato.clientapp.im.group.presenter

import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo
import com.rallato.clientapp.qim.api.group.bean.QGroupNotice
import io.reactivex.Observable

/**
 * 群信息相关请求
 */
class GroupPresenterNew {
    companion object {

        fun getGroupDetail(groupId: String): Observable<QGroupInfo> {
            return ApiHolder.groupApi.observeGroupInfo(groupId)
        }

        fun disbandGroup(groupId: String): Observable<Boolean> {
            return ApiHolder.groupApi.dissolveGroup(groupId)
        }

        /**
         * Takes the user id parts as an array and yields a Boolean, while addMembers takes a list
         * and yields group info.
         */
        fun inviteMembers(groupId: String, array: Array<QUserIdPart>): Observable<Boolean> {
            return ApiHolder.groupApi.inviteMemberArray(groupId, array)
        }

        fun addMembers(groupId: String, params: List<QUserIdPart>): Observable<QGroupInfo> {
            return ApiHolder.groupApi.inviteMembers(groupId, params)
        }

        fun addMembersByIdentifiers(groupId: String, identifier: List<String>): Observable<QGroupInfo> {
            // Copies the list into an Array of the same size, element by element by index, because
            // the API takes an array. An empty list gives an empty array.
            return ApiHolder.groupApi.addMemberNames(groupId, Array(identifier.size) { identifier[it] })
        }

        fun getAllMembers(groupId: String): Observable<List<QGroupMemberInfo>> {
            return ApiHolder.groupApi.getMembersWithRefresh(groupId)
        }

        fun getGroupNotice(groupId: String): Observable<QGroupNotice> {
            return ApiHolder.groupApi.fetchNotice(groupId)
        }

        fun transferOwner(groupId: String, newOwnerId: QUserIdPart): Observable<Boolean> {
            return ApiHolder.groupApi.transferOwner(groupId, newOwnerId)

        }


        /**
         * Works like transferOwner, but takes the new owner as a plain id string instead of a
         * QUserIdPart.
         */
        fun transferOwnerById(groupId: String, newOwnerId: String): Observable<Boolean> {
            return ApiHolder.groupApi.transferOwnerById(groupId, newOwnerId)
        }

        fun updateGroupNotice(groupId: String, updateNotice: String?): Observable<Boolean> {
            return ApiHolder.groupApi.updateNotice(groupId, updateNotice)
        }

        /**
         * The group name and icon are both nullable and are passed through as given. The call
         * yields the group's QGroupInfo.
         */
        fun modifyGroupInfo(
            groupId: String,
            groupName: String?,
            groupIcon: String?
        ): Observable<QGroupInfo> {
            return ApiHolder.groupApi.updateGroupInfo(groupId, groupName, groupIcon)
        }

    }
}
