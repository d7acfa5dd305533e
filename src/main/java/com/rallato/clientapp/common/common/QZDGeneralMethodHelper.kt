/*
 * Posts a message and a numeric message type as JSON to a server endpoint, parses the reply as a
 * StringBean and emits just its data string.
 */
package com.rallato.clientapp.common.common

import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean

import io.reactivex.Observable
import io.reactivex.functions.Function

class QZDGeneralMethodHelper {
    companion object{


        /**
         * 发送消息给管理员
         * @param message 消息内容
         * @param messageTy 消息类型
         */
        fun sendMsgToAdmin(message: String, messageTy: Int): Observable<String> {
            return api().postJson(
                "/qzd-bff-app/qzd/v1/tencent/sendMsgToAdmin",
                hashMapOf("msg" to message, "msgType" to messageTy.toString())
            ).toBean(StringBean::class.java)
                .map(StringDataMapper)
        }

        /**
         * A single object instance serves every call to sendMsgToAdmin, unwrapping the StringBean
         * reply to its data field.
         */
        private object StringDataMapper : Function<StringBean, String> {
            override fun apply(it: StringBean) = it.data
        }

    }
}
