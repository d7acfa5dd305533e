/*
 * Event carrying an email detail that changed, keyed by the change type's name.
 */
package com.rallato.clientapp.email.event.bean

import com.rallato.greendao.email.EmailDetailBean

/**
 * 邮件变更事件，携带发生变更的邮件详情
 */
class QEmailChangeInfo(private val changeInfoType: QEmailChangeInfoType, private val bean : EmailDetailBean) : EmailKeyed {

    override fun getKey(): String {
        // The key is the enum constant's name, e.g. "EnclosureChange".
        return changeInfoType.name
    }

    fun getBean() = bean

    enum class QEmailChangeInfoType {

        /**
         * 附件发生改变
         */
        EnclosureChange
    }
}
