/*
 * Pairs FaceBean grid items with the holder_gif_grid_item layout and a FaceGridViewHolder factory,
 * and exposes this as a callable object.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.faceEditor.bean.FaceBean
import com.rallato.clientapp.im.faceEditor.holder.FaceGridViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 表情网格项的holder元数据
 */
object FaceGridHolderSpec : () -> HolderMetaData<FaceBean, FaceGridViewHolder> {
    /**
     * Each call builds a new HolderMetaData tagged "im", whose lambda passes parent and layout id
     * to FaceGridViewHolder.
     */
    override fun invoke(): HolderMetaData<FaceBean, FaceGridViewHolder> =
        HolderMetaData(FaceBean::class.java, R.layout.holder_gif_grid_item, { parent, layoutId ->
            FaceGridViewHolder(parent, layoutId)
        }, "im")
}
