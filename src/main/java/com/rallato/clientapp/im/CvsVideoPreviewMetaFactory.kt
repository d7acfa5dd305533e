/*
 * Registers CvsVideoPreviewBean items with the video content item layout and a VideoPreviewHolder
 * built from the parent and view type, each invoke returning new HolderMetaData tagged "im" like
 * the other factories.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.search.bean.CvsVideoPreviewBean
import com.rallato.clientapp.im.search.category.holder.VideoPreviewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

internal object CvsVideoPreviewMetaFactory : () -> HolderMetaData<CvsVideoPreviewBean, VideoPreviewHolder> {
    override fun invoke(): HolderMetaData<CvsVideoPreviewBean, VideoPreviewHolder> {
        return HolderMetaData(CvsVideoPreviewBean::class.java,R.layout.item_cvs_video_content, {parent, viewType ->
            VideoPreviewHolder(parent, viewType)
        }, "im")
    }

}
