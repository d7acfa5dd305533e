/*
 * Mirrors CustomCardDefaultMetaFactory, differing only in the ExtData handed to the metadata, and
 * both register CustomCardMsgBean against the same right message layout.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.CustomCardMsgBean
import com.rallato.clientapp.im.chat.holder.CustomCardMsgHolder
import com.rallato.clientapp.im.chat.holder.CustomCardMsgHolder.ExtData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * Right-side custom card message, using the two-line card content layout.
 */
internal object CustomCardMetaFactory : () -> HolderMetaDataExt<ExtData, CustomCardMsgBean, CustomCardMsgHolder> {
    override fun invoke(): HolderMetaDataExt<ExtData, CustomCardMsgBean, CustomCardMsgHolder> {
        // ExtData receives item_customcard_2line_msg as its only argument, so changing the card
        // content layout here leaves the outer row layout untouched.
        return HolderMetaDataExt(CustomCardMsgBean::class.java, R.layout.im_item_right_msg, ExtData(R.layout.item_customcard_2line_msg), { parent, viewType, extData ->
            CustomCardMsgHolder(parent, viewType, true, extData)
        }, "im")
    }

}
