/*
 * Pairs FileMsgBean with the right-side message layout im_item_right_msg and a FileMsgHolder
 * factory; FileMsgLeftHolderSpec is the left-side counterpart.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.FileMsgBean
import com.rallato.clientapp.im.chat.holder.FileMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * * @文件描述 : 右侧消息替换新的holder
 */
object FileMsgRightHolderSpec : () -> HolderMetaData<FileMsgBean, FileMsgHolder> {
    /**
     * The true flag goes with the right layout, and the left-side spec passes false; keep the flag
     * and the layout matched when changing either.
     */
    override fun invoke(): HolderMetaData<FileMsgBean, FileMsgHolder> =
        HolderMetaData(FileMsgBean::class.java, R.layout.im_item_right_msg, { parent, layoutId ->
            FileMsgHolder(parent, layoutId, true)
        }, "im")
}
