package com.rallato.clientapp.qiyukf

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder

/** Customer service for the other modules: open the chat (with a card) and register card views. */
interface IQiyuKFProvider : IProvider {
    fun openService(context: Context, attachment: CommonQiyuAttachment?)

    fun registerMsgViewHolder(
        attachmentClass: Class<out CommonQiyuAttachment>,
        viewHolderClass: Class<out CommonQiyuViewHolder>
    )
}
