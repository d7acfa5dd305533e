/*
 * Wraps one group-assistant application record so that it can be shown as a list item and passed
 * on as an API bean. Each property is computed on every access from the wrapped QGroupAsstInfo, so
 * its values follow that object rather than a copy taken at construction.
 */
package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.im.GroupAsstMsgItemFactory
import com.rallato.clientapp.qim.api.common.bean.UserDetail
import com.rallato.clientapp.qim.api.group.bean.QGroupAsstInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * 群助手申请消息实体类
 *
 */
class GroupAsstMsgBean(private val qGroupAsstInfo: QGroupAsstInfo) : HolderBean, IApiBean {

    /**
     * Created on first access and then reused, so every read of holderMetaData on this bean
     * returns the same factory instance.
     */
    override val holderMetaData by lazy { GroupAsstMsgItemFactory() }

    /**
     * 请求发送人信息
     */
    fun reqSenderUserInfo(): UserDetail? {
        // Delegates to the wrapped info, and the result may be null, so callers must handle a
        // missing sender.
        return qGroupAsstInfo.reqSenderUserInfo()
    }

    /**
     * 用户ID
     */
    val userId: String get() = qGroupAsstInfo.applicant

    /**
     * 企业ID
     */
    val companyId: String get() = qGroupAsstInfo.companyId

    /**
     * 描述
     */
    val desc: String get() = qGroupAsstInfo.desc

    /**
     * 申请ID
     */
    val applyId: String get() = qGroupAsstInfo.applyId

    /**
     * 状态
     */
    val status: String get() = qGroupAsstInfo.status

    /**
     * 类型
     */
    val type: String get() = qGroupAsstInfo.type

    /**
     * 群助手信息
     */
    val groupAsstInfo: QGroupAsstInfo get() = qGroupAsstInfo

}
