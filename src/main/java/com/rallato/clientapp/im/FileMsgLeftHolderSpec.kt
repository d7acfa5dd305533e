/*
 * Pairs FileMsgBean with the left-side message layout im_item_left_msg and a FileMsgHolder
 * factory; FileMsgRightHolderSpec is the right-side counterpart.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.FileMsgBean
import com.rallato.clientapp.im.chat.holder.FileMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * * @文件描述 : 左侧消息替换新的holder
 */
object FileMsgLeftHolderSpec : () -> HolderMetaData<FileMsgBean, FileMsgHolder> {
    /**
     * The false flag goes with the left layout, and the right-side spec passes true; keep the flag
     * and the layout matched when changing either.
     */
    override fun invoke(): HolderMetaData<FileMsgBean, FileMsgHolder> =
        HolderMetaData(FileMsgBean::class.java, R.layout.im_item_left_msg, { parent, layoutId ->
            FileMsgHolder(parent, layoutId, false)
        }, "im")
}
