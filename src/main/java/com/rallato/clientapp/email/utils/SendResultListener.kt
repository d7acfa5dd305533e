/*
 * Turns a JavaMail transport's delivery events into a status code and message written on the
 * shared bean, which is then passed to the optional callback. Code 0 means delivered and -1 means
 * partial delivery or failure. Each event handler calls the callback, so it may run more than once
 * for one send.
 */
package com.rallato.clientapp.email.utils

import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean
import com.rallato.clientapp.vendor.utils.LoggerUtil
import javax.mail.event.TransportEvent
import javax.mail.event.TransportListener

/**
 * @description 设置邮件的发送监听器，提供三种状态
 */
class SendResultListener constructor(private val bean: EmailSendResultWrapBean, private val callback: EmailSendResultCallback?):
        TransportListener {

    override fun messagePartiallyDelivered(p0: TransportEvent?) {
        //部分发送成功
        bean.code = -1
        bean.msg = "邮件部分发送成功"
        callback?.onSendResult(bean)
        val logger = LoggerUtil.logger
        logger.log("messagePartiallyDelivered", "邮件部分发送成功")
    }

    override fun messageDelivered(p0: TransportEvent?) {
        //发送成功
        bean.code = 0
        bean.msg = "成功"
        callback?.onSendResult(bean)
        val logger = LoggerUtil.logger
        logger.log("messageDelivered", "发送成功")
    }

    override fun messageNotDelivered(p0: TransportEvent?) {
        // Only a code of 0 is overwritten with the failure text; any other earlier code and
        // message are kept and reported unchanged.
        if (bean.code == 0) {//成功后不变更状态
            bean.code = -1
            bean.msg = "发送失败"
        }
        callback?.onSendResult(bean)
        val logger = LoggerUtil.logger
        logger.log("messageNotDelivered", "邮件发送失败")
    }

}
