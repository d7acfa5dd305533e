/*
 * Pairs CvsFilePreviewBean with the item_cvs_file_content layout and a FilePreviewHolder factory,
 * and exposes this as a callable object.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.search.bean.CvsFilePreviewBean
import com.rallato.clientapp.im.search.category.holder.FilePreviewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 会话文件预览项的holder元数据
 */
object FilePreviewHolderSpec : () -> HolderMetaData<CvsFilePreviewBean, FilePreviewHolder> {
    /**
     * Each call builds a new HolderMetaData; unlike the message specs, this holder takes only the
     * parent and layout id, with no side flag.
     */
    override fun invoke(): HolderMetaData<CvsFilePreviewBean, FilePreviewHolder> =
        HolderMetaData(CvsFilePreviewBean::class.java, R.layout.item_cvs_file_content, { parent, layoutId ->
            FilePreviewHolder(parent, layoutId)
        }, "im")
}
