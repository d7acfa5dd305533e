/*
 * Describes the picture upload button item. It maps PictureBean to the picture grid item layout
 * and the add-button view holder, tagged "me".
 */
package com.rallato.clientapp.me.factory

import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.PictureBean
import com.rallato.clientapp.me.holder.PictureGridAddViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 图片上传按钮
 */
object PictureGridAddHolderFactory : () -> HolderMetaData<PictureBean, PictureGridAddViewHolder> {
    override fun invoke(): HolderMetaData<PictureBean, PictureGridAddViewHolder> {
        // The constructor reference is handed over uncalled, so the receiver of this metadata
        // decides when a PictureGridAddViewHolder is created.
        return HolderMetaData(
            PictureBean::class.java,
            R.layout.holder_picture_grid_item,
            ::PictureGridAddViewHolder,
            "me"
        )
    }

}
