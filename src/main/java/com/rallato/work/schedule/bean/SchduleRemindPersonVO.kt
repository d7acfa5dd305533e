/*
 * Represents one person who can receive a schedule reminder, carrying a user name and identifier,
 * and fits it to the shared person-selection interface so it can be listed and picked with other
 * person types. The name and identifier are returned through commonUserName and commonidentifier.
 * The company id comes from the login helper, and the other profile lookups return fixed empty,
 * null or false values.
 */
package com.rallato.work.schedule.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.greendao.temp_org.CommonSelectPersonBean
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import java.io.Serializable

class SchduleRemindPersonVO : IApiBean, CommonSelectPersonBean,  Serializable {

    var userName: String = ""

    var identifier: String = ""

    override var singleSelected: Boolean = false
    override var commonSelected: Boolean = false
    override var commonUnEnable: Boolean = false
    override var commonUnUse: Boolean = false


    /**
     * Reads the company id from the login helper on every call rather than storing it on the
     * object.
     */
    override fun commonCompanyId(): String? {
        return IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
    }

    override fun commonCompanyName(): String? {
        return ""
    }

    override fun commonHeadPortrait(): String? {
        return null
    }

    override fun commonIsOutContact(): Boolean {
        return false
    }

    override fun commonNickname(): String? {
        return null
    }

    override fun commonPosition(): String? {
        return ""
    }

    override var commonSessionId: String? = null

    /**
     * Defaults to true, unlike the other flags on this class, which start as false.
     */
    override var commonIsSession: Boolean = true

    override var commonUuId: String? = null

    override fun commonUserName(): String? {
        return userName
    }

    override fun commonidentifier(): String? {
        return identifier
    }

    override var isDeletedSelected:Boolean = false
    override var isHideNickname:Boolean = false


}
