/*
 * Stateless singleton usable wherever a no-argument function returning this metadata is expected,
 * for CustomCardMsgBean rows.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.CustomCardMsgBean
import com.rallato.clientapp.im.chat.holder.CustomCardMsgHolder
import com.rallato.clientapp.im.chat.holder.CustomCardMsgHolder.ExtData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * Right-side custom card message with the default extra data.
 */
internal object CustomCardDefaultMetaFactory : () -> HolderMetaDataExt<ExtData, CustomCardMsgBean, CustomCardMsgHolder> {
    override fun invoke(): HolderMetaDataExt<ExtData, CustomCardMsgBean, CustomCardMsgHolder> {
        // Each call builds new metadata with a default-constructed ExtData, and the lambda passes
        // true and whatever extData it receives into each new CustomCardMsgHolder.
        return HolderMetaDataExt(CustomCardMsgBean::class.java, R.layout.im_item_right_msg, ExtData(), { parent, viewType, extData ->
            CustomCardMsgHolder(parent, viewType, true, extData)
        }, "im")
    }

}
