/*
 * An image row for the container holders. The values sit in private fields that the holder reads
 * through the interface's read-only properties, and they are written through the setters. Every
 * value starts empty or zero, and a zero width means the screen width.
 */
package com.rallato.clientapp.market.consult.common.bean

import com.rallato.clientapp.market.consult.ConsultHolderMetas
import com.rallato.clientapp.market.consult.common.holder.ImageViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * An image row: a URL, or the bundled image defaultResId when there is none, shown imageWith wide
 * (0: the screen width).
 */
class ImageBean : HolderBean, ImageViewHolder.IImageData {

    private var url: String = ""
    private var width: Int = 0
    /**
     * A value of 0 means no bundled image has been set.
     */
    private var resId: Int = 0

    override val imageUrl: String
        get() = url
    override val imageWith: Int
        get() = width
    override val defaultResId: Int
        get() = resId

    /**
     * Plain setters are used because the interface exposes imageUrl, imageWith and defaultResId as
     * vals.
     */
    fun setImageUrl(imageUrl: String) {
        url = imageUrl
    }

    fun setImageWith(imageWith: Int) {
        width = imageWith
    }

    fun setDefaultResId(defaultResId: Int) {
        resId = defaultResId
    }

    @Transient
    override val holderMetaData: HolderMetaData<*, *> = ConsultHolderMetas.ImageViewHolderMeta()
}
