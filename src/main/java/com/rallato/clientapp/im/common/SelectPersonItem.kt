/*
 * Adapts a UserDetail record into the CommonSelectPersonBean shape used for picking people,
 * reading name, company, portrait, position and id from the wrapped record. Selection, session and
 * display flags are plain mutable fields on each item that start false or null for callers to set.
 * Ordering uses the optional comparable key given at construction.
 */
package com.rallato.clientapp.im.common

import com.rallato.clientapp.qim.account.AccountDbHelper
import com.rallato.clientapp.qim.api.common.bean.UserDetail
import com.rallato.greendao.temp_org.CommonSelectPersonBean

class SelectPersonItem (private val userInfoBase: UserDetail, private val comparable: Comparable<Any>?): CommonSelectPersonBean,
    Comparable<SelectPersonItem> {

    override var isHideNickname: Boolean = false

    override fun compareTo(other: SelectPersonItem): Int {
        // Items are compared only when both have a key; if either key is null they count as equal,
        // so a stable sort keeps their existing order.
        if (comparable != null && other.comparable != null) {
            return comparable.compareTo(other.comparable)
        }
        return 0
    }

    override var isDeletedSelected: Boolean = false

    override var commonSelected: Boolean = false

    override var commonIsSession: Boolean = false

    override var commonSessionId: String? = null

    override var commonUnEnable: Boolean = false

    /**
     * Both this and commonQuit keep the interface's default result unchanged.
     */
    override fun commonActivation(): Boolean {
        return super.commonActivation()
    }

    override fun commonQuit(): Boolean {
        return super.commonQuit()
    }

    override fun commonUserName(): String? {
        return userInfoBase.username
    }

    override var commonUnUse: Boolean = false

    override var commonUuId: String? = null

    override fun commonCompanyId(): String? {
        return userInfoBase.companyId
    }

    override fun commonCompanyName(): String? {
        // Prefers the short company name. A null or empty short name falls back to the full name,
        // and a null company gives null.
        return if (userInfoBase.company?.companySimpleName == null || userInfoBase.company?.companySimpleName!!.isEmpty()) userInfoBase.company?.companyName else userInfoBase.company?.companySimpleName
    }

    override fun commonHeadPortrait(): String? {
        return userInfoBase.headPortrait
    }

    // A contact is external when its company differs from the current account's company
    override fun commonIsOutContact(): Boolean {
        return AccountDbHelper.getCompanyId() != commonCompanyId()
    }

    override fun commonNickname(): String? {
        return userInfoBase.nickName
    }

    override fun commonPosition(): String? {
        return userInfoBase.company?.positionName
    }

    override fun commonidentifier(): String? {
        return userInfoBase.userId
    }

    override var singleSelected: Boolean = false

}
