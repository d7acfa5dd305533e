/*
 * Holds one member row from the company VIP list and exposes it through the CommonSelectPersonBean
 * and HolderBean interfaces, so shared person-selection and list-holder code can read it. The
 * common getters map onto this bean's own fields. Company id and name are instead read from the
 * login helper on every call rather than stored here. Selection and display flags start false,
 * except isHideNickname, which starts true, and callers set them.
 */
package com.rallato.clientapp.org.management.vip.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.org.VipUserMetaData
import com.rallato.greendao.temp_org.CommonSelectPersonBean
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 团队详情成员列表实体类
 */
class VipUserBean : IApiBean, CommonSelectPersonBean, HolderBean {

    /**
     * 成员头像
     */
    var headPortrait: String = ""

    /**
     * 成员id
     */
    var identifier: String = ""

    /**
     * 职位
     */
    var positionName: String = ""

    /**
     * 成员在IM中Id
     */
    var sessionId: String = ""

    /**
     * 成员名称
     */
    var username: String = ""

    /**
     * 成员状态
     * 0：激活
     */
    var status: Int = 0

    override val holderMetaData: HolderMetaData<*, *> =
        VipUserMetaData

    override var isDeletedSelected: Boolean = false

    /**
     * Always null, so callers never get a nickname from this bean; isHideNickname defaults to true
     * to match.
     */
    override fun commonNickname(): String? {
        return null
    }

    override fun commonHeadPortrait(): String? {
        return headPortrait
    }

    override fun commonUserName(): String? {
        return username
    }

    override fun commonPosition(): String? {
        return positionName
    }

    override fun commonidentifier(): String? {
        return identifier
    }

    /**
     * Read from the current login each time, so every member reports the logged-in company rather
     * than a value from the response.
     */
    override fun commonCompanyId(): String? {
        return IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
    }

    override fun commonCompanyName(): String? {
        return IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyName()
    }

    override var commonSelected: Boolean = false

    override var commonUnUse: Boolean = false

    /**
     * Separate from the sessionId field and starts null; nothing here copies sessionId into it.
     */
    override var commonSessionId: String? = null


    override var commonUnEnable: Boolean = false

    override var commonIsSession: Boolean = false

    override var isHideNickname: Boolean = true

    override var commonUuId: String? = null

    override var singleSelected: Boolean = false

    /**
     * Only status 0 counts as active; any other value, such as 1, returns false.
     */
    override fun commonActivation(): Boolean {
        return status == 0
    }
}
