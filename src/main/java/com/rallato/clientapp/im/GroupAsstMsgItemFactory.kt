/*
 * Pairs GroupAsstMsgBean with GroupAsstMsgHolder and the im_item_group_asst_msg layout in a
 * HolderMetaData. The object is itself a zero-argument function, so it can be passed wherever such
 * a supplier is expected.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.GroupAsstMsgBean
import com.rallato.clientapp.im.chat.holder.GroupAsstMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object GroupAsstMsgItemFactory : () -> HolderMetaData<GroupAsstMsgBean, GroupAsstMsgHolder> {
    override fun invoke(): HolderMetaData<GroupAsstMsgBean, GroupAsstMsgHolder> {
        // Each invoke builds a fresh HolderMetaData, and nothing is cached.
        return HolderMetaData(
            GroupAsstMsgBean::class.java,
            R.layout.im_item_group_asst_msg,
            { parent, viewType ->
                GroupAsstMsgHolder(parent, viewType)
            },
            "im"
        )
    }
}
