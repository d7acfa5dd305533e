package com.rallato.greendao.temp_org

/**
 * A person as the person-selection screens show and pick it, whatever list it comes from (members,
 * contacts, group members, outside contacts).
 */
interface CommonSelectPersonBean {
    /** Picked in the current selection. */
    var commonSelected: Boolean

    /** Picked for removal. */
    var isDeletedSelected: Boolean

    /** Picked in a single-choice selection. */
    var singleSelected: Boolean

    var isHideNickname: Boolean

    /** Shown but not selectable (for example already in the group). */
    var commonUnUse: Boolean

    /** Shown greyed out. */
    var commonUnEnable: Boolean

    /** Stands for a chat session rather than a person. */
    var commonIsSession: Boolean

    var commonUuId: String?

    var commonSessionId: String?

    fun commonNickname(): String?

    fun commonHeadPortrait(): String?

    fun commonidentifier(): String?

    fun commonUserName(): String?

    fun commonCompanyId(): String?

    fun commonCompanyName(): String?

    fun commonPosition(): String?

    /** Has activated the account. */
    fun commonActivation(): Boolean = true

    /** Has left the company. */
    fun commonQuit(): Boolean = false

    /** Is an outside contact rather than a member. */
    fun commonIsOutContact(): Boolean = false
}
