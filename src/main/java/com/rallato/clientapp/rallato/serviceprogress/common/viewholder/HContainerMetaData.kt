/*
 * Lazily builds two holder descriptions that bind IContainerData beans to HContainerViewHolder,
 * each creating the holder from a parent view and a layout id.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder

import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val commonHContainerMetaData by lazy {
    HolderMetaData<HContainerViewHolder.IContainerData, HContainerViewHolder>(
        HContainerViewHolder.IContainerData::class.java,
        R.layout.holder_container_layout,
        { parent, layoutId -> HContainerViewHolder(parent, layoutId) },
        "rallato"
    )
}

/**
 * Same bean and holder types as above, but uses the titled container layout and passes 3 as an
 * extra constructor argument.
 */
val commonHasTitleHContainerMetaData by lazy {
    HolderMetaData<HContainerViewHolder.IContainerData, HContainerViewHolder>(
        HContainerViewHolder.IContainerData::class.java,
        R.layout.holder_has_title_container_layout,
        { parent, layoutId -> HContainerViewHolder(parent, layoutId, 3) },
        "rallato"
    )

}
