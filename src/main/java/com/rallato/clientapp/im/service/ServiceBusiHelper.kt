/*
 * Adjusts how a group chat session is presented from the business roles of its members: the role
 * type shown for the session, the tags added to it, and the roles and display fields of a message
 * sender. Every lookup reads the session's member list synchronously through the group API and
 * finds the current user by the identifier and company id from the account store. The counterpart
 * search picks the other side of the conversation, skipping fellow staff when the current user is
 * staff, and the hooks use it to replace the session's role or add a company tag. The resolve hook
 * changes the given user detail in place and returns that same object.
 */
package com.rallato.clientapp.im.service

import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.account.AccountDbHelper
import com.rallato.clientapp.qim.api.common.bean.QPermission
import com.rallato.clientapp.qim.api.common.bean.UserDetail
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo
import com.rallato.clientapp.qim.api.group.common.MemberIdentity
import com.rallato.clientapp.qim.api.group.common.QGroupTag
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.user.bean.UserInfo

/**
 * Holds no state of its own, so each hook call reads the member list again and always sees its
 * current contents.
 */
class ServiceBusiHelper: QSessionInfo.SessionHook, MsgInfo.ContactResolver {

    /** The business roles found among a group's members. */
    class GroupBusiInfo(val busiTypes: List<MemberIdentity>)

    companion object {
        /** The group's business roles, from its members held here; null for no known member. */
        fun getGroupInfo(sessionId: String): GroupBusiInfo? {
            val members = ApiHolder.groupApi.getMembersSync(sessionId)
            if (members.isEmpty()) return null
            // Roles are merged across members in first-seen order; for example, members with
            // [Staff] and [Staff, Adviser] give [Staff, Adviser].
            return GroupBusiInfo(members.flatMap { it.getBusiRoleEnums() }.distinct())
        }

        /**
         * A member matches only when both the user id and the company id equal the account's
         * values; the result is null when the current user is not in the list.
         */
        fun findCurrentUserMember(sessionId: String): QGroupMemberInfo? {
            return ApiHolder.groupApi.getMembersSync(sessionId).find {
                it.getUserId() == AccountDbHelper.getIdentifier() && it.getCompanyId() == AccountDbHelper.getCompanyId()
            }
        }

        private fun findMemberByIds(sessionId: String, userId: String, companyId: String): QGroupMemberInfo? {
            return ApiHolder.groupApi.getMembersSync(sessionId).find {
                it.getUserId() == userId && it.getCompanyId() == companyId
            }
        }

        // First other member of the session; when the current user is staff, other staff members are skipped
        private fun findCounterpartMember(sessionId: String): QGroupMemberInfo? {
            val list = ApiHolder.groupApi.getMembersSync(sessionId)
            if (list.isEmpty()) {
                return null
            }
            val me = list.find {
                it.getUserId() == AccountDbHelper.getIdentifier() && it.getCompanyId() == AccountDbHelper.getCompanyId()
            } ?: return null
            for (item in list) {
                if (item != me && (!me.getBusiRoleEnums().contains(MemberIdentity.Staff) || !item.getBusiRoleEnums().contains(MemberIdentity.Staff))) {
                    return item
                }
            }
            return null
        }
    }

    /**
     * Staff, adviser, professor and org-VIP sessions show the counterpart's first role instead of
     * their own type; any other type is returned unchanged.
     */
    override fun filterGroupBusiType(
        qSessionInfo: QSessionInfo,
        qGroupBusiType: MemberIdentity
    ): MemberIdentity {
        var result = qGroupBusiType
        when (qGroupBusiType) {
            MemberIdentity.Staff,
            MemberIdentity.Adviser,
            MemberIdentity.Professor,
            MemberIdentity.OrgVip -> {
                val oppositeMember = findCounterpartMember(qSessionInfo.getSessionId())
                // Falls back to Invalid both when no counterpart is found and when the counterpart
                // has an empty role list.
                result = oppositeMember?.getBusiRoleEnums()?.firstOrNull() ?: MemberIdentity.Invalid
            }
            else -> {}
        }
        return result
    }

    override fun filterTags(qSessionInfo: QSessionInfo, tags: List<QGroupTag>): List<QGroupTag> {
        // A copy is filled, so the caller's tag list is never modified.
        val result = ArrayList<QGroupTag>(tags)
        // Switches on the hook role type, whereas filterPermission and resolve switch on
        // getGroupBusiTypeEnum.
        when(qSessionInfo.getHookGroupBusiTypeEnum()) {
            MemberIdentity.OrgVip -> {
                val oppositeMember = findCounterpartMember(qSessionInfo.getSessionId())
                if (oppositeMember != null) {
                    val companySimpleName = oppositeMember.getCompany()?.getCompanySimpleName()
                    val companyName = oppositeMember.getCompany()?.getCompanyName()
                    // The short company name wins over the full name; when both are null or empty,
                    // no tag is added.
                    if (!companySimpleName.isNullOrEmpty()) {
                        result.add(QGroupTag("orgvip", companySimpleName))
                    } else if (!companyName.isNullOrEmpty()) {
                        result.add(QGroupTag("orgvip", companyName))
                    }
                } else {
                    // Without a counterpart, the session's own company name becomes the tag, if it
                    // has one.
                    if (!qSessionInfo.getCompanyName().isNullOrEmpty()) {
                        result.add(QGroupTag("orgvip", qSessionInfo.getCompanyName()))
                    }
                }
            }
            else -> {}
        }
        return result
    }

    override fun filterPermission(
        qSessionInfo: QSessionInfo,
        permission: QPermission
    ): QPermission {
        when(qSessionInfo.getGroupBusiTypeEnum()) {
            MemberIdentity.Adviser -> {

            }
            MemberIdentity.OrgVip -> {

            }
            MemberIdentity.Professor -> {

            }
            MemberIdentity.Staff -> {

            }
            MemberIdentity.Invalid -> {

            }
            else -> {}
        }
        // Every role type reaches this line, so the permission is returned as received.
        return permission
    }

    override fun resolve(
        qSessionInfo: QSessionInfo,
        qMsgInfo: MsgInfo,
        qiUserInfoBase: UserDetail?
    ): UserDetail? {
        // A null sender detail yields null, and every other path returns the same object it
        // received.
        qiUserInfoBase ?: return null
        when(qSessionInfo.getGroupBusiTypeEnum()) {
            MemberIdentity.Adviser -> {
                if (qiUserInfoBase is UserInfo) {
                    val member = findMemberByIds(qSessionInfo.getSessionId(), qiUserInfoBase.getUserId(), qiUserInfoBase.getCompanyId())
                    if (member != null) {
                        // The roles are cleared before copying, so the sender ends up with exactly
                        // the member's roles instead of an accumulation; a sender with no member
                        // entry keeps its roles.
                        qiUserInfoBase.busiRoleEnums.clear()
                        qiUserInfoBase.busiRoleEnums.addAll(member.getBusiRoleEnums())
                    }
                }
            }
            MemberIdentity.OrgVip -> {
                if (qiUserInfoBase is UserInfo) {
                    val member = findMemberByIds(qSessionInfo.getSessionId(), qiUserInfoBase.getUserId(), qiUserInfoBase.getCompanyId())
                    if (member != null) {
                        qiUserInfoBase.busiRoleEnums.clear()
                        qiUserInfoBase.busiRoleEnums.addAll(member.getBusiRoleEnums())
                    }
                }
            }
            MemberIdentity.Professor -> {
                if (qiUserInfoBase is UserInfo) {
                    val member = findMemberByIds(qSessionInfo.getSessionId(), qiUserInfoBase.getUserId(), qiUserInfoBase.getCompanyId())
                    if (member != null) {
                        qiUserInfoBase.busiRoleEnums.clear()
                        qiUserInfoBase.busiRoleEnums.addAll(member.getBusiRoleEnums())
                    }
                }
            }
            MemberIdentity.Staff -> {
                val oppositeMember = findMemberByIds(qSessionInfo.getSessionId(), qiUserInfoBase.getUserId(), qiUserInfoBase.getCompanyId())
                val currentMember = findCurrentUserMember(qSessionInfo.getSessionId())
                // This branch covers the staff side, or a current user not found among the
                // members. Here only a sender missing from the member list is marked as Staff, and
                // other senders are left as they are.
                if (currentMember == null || currentMember.getBusiRoleEnums().contains(MemberIdentity.Staff)) {
                    if (qiUserInfoBase is UserInfo && oppositeMember == null) {
                        qiUserInfoBase.busiRoleEnums.clear()
                        qiUserInfoBase.busiRoleEnums.add(MemberIdentity.Staff)
                    }
                } else {
                    // On the customer side, a sender who is staff or not a member is shown as the
                    // session itself. The company name becomes the session name, the position and
                    // username are blanked, and the avatar becomes the session icon.
                    if (oppositeMember == null || oppositeMember.getBusiRoleEnums().contains(MemberIdentity.Staff)) {
                        qiUserInfoBase.company?.companyName = qSessionInfo.getSessionName()
                        qiUserInfoBase.company?.positionName = ""
                        qiUserInfoBase.setUsername("")
                        qiUserInfoBase.setHeadPortrait(qSessionInfo.getIcon())
                        if (qiUserInfoBase is UserInfo) {
                            qiUserInfoBase.busiRoleEnums.clear()
                            qiUserInfoBase.busiRoleEnums.add(MemberIdentity.Staff)
                        }
                    } else {
                        // Otherwise the sender is a non-staff member, whose member roles replace
                        // those it carried.
                        if (qiUserInfoBase is UserInfo) {
                            qiUserInfoBase.busiRoleEnums.clear()
                            qiUserInfoBase.busiRoleEnums.addAll(oppositeMember.getBusiRoleEnums())
                        }
                    }
                }
            }
            else -> {}
        }
        return qiUserInfoBase
    }
}
