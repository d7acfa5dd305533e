package com.rallato.clientapp.qiyukf.event

import android.content.Context
import com.qiyukf.unicorn.api.event.EventCallback
import com.qiyukf.unicorn.api.event.UnicornEventBase
import com.qiyukf.unicorn.api.msg.MessageService
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment

/**
 * Answers the SDK's custom events: when the chat asks, it sends the card that the screen opening the chat
 * left here, once.
 */
object QiyuEventProcessor : UnicornEventBase<Any?> {
    private var pendingAttachment: CommonQiyuAttachment? = null

    fun setPendingAttachment(attachment: CommonQiyuAttachment?) {
        pendingAttachment = attachment
    }

    override fun onEvent(event: Any?, context: Context, callback: EventCallback<Any?>?) {
        val attachment = pendingAttachment
        pendingAttachment = null
        attachment?.getQiyuProductDetail()?.let { MessageService.sendProductMessage(it) }
        callback?.onProcessEventSuccess(event)
    }
}
