/*
 * Maps TextMsgBean to the right message layout with a TextMsgHolder, and unlike the custom card
 * factories it uses plain HolderMetaData, so no ExtData is created or passed.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.TextMsgBean
import com.rallato.clientapp.im.chat.holder.TextMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Right-side text message.
 */
internal object TextMsgMetaFactory : () -> HolderMetaData<TextMsgBean, TextMsgHolder> {
    override fun invoke(): HolderMetaData<TextMsgBean, TextMsgHolder> {
        return HolderMetaData(TextMsgBean::class.java, R.layout.im_item_right_msg, { parent, viewType ->
            TextMsgHolder(parent, viewType, true)
        }, "im")
    }

}
