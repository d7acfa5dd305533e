/*
 * Base for search preview beans that hold one message and its session. Equality and hashing use
 * only the message, so the session plays no part in either.
 */
package com.rallato.clientapp.im.search.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * @description: im基类bean
 *
 */
abstract class CvsMsgPreviewBaseBean(
    val qMsgInfo: MsgInfo,
    val qSessionInfo: QSessionInfo,
) : HolderBean, IApiBean {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so beans of two different subclasses never
        // compare equal even when they hold the same message.
        if (javaClass != other?.javaClass) return false
        if (other !is CvsMsgPreviewBaseBean) {
            return false
        }
        return qMsgInfo == other.qMsgInfo
    }

    /**
     * Hashes the same single field that equals compares, so the two stay consistent.
     */
    override fun hashCode(): Int {
        return qMsgInfo.hashCode()
    }
}
