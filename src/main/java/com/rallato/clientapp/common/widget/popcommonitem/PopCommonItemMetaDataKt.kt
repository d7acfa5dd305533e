/*
 * Defines three lazily created holder descriptions, each pairing IPopItemShowData items with
 * PopCommonItemHolder; they differ only in layout or in extra data handed to the holder.
 */
package com.rallato.clientapp.common.widget.popcommonitem

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.popwindow.bean.PopMetaDataExt
import com.rallato.clientapp.common.widget.popwindow.holder.PopCommonItemHolder
import com.rallato.clientapp.common.widget.popwindow.holder.PopCommonItemHolder.IPopItemShowData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * Built on first access under Kotlin's default synchronized lazy, so every caller shares one
 * instance.
 */
val popCommonItemMetaData by lazy {
    HolderMetaData(IPopItemShowData::class.java, R.layout.pop_common_item_layout, creater = { parent, viewType ->
        PopCommonItemHolder(parent, viewType)
    })
}

/**
 * Same binding as popCommonItemMetaData but inflates the short item layout.
 */
val popCommonItemShortMetaData by lazy {
    HolderMetaData(IPopItemShowData::class.java, R.layout.pop_common_short_item_layout, creater = { parent, viewType ->
        PopCommonItemHolder(parent, viewType)
    })
}

/**
 * Reuses the standard layout; the creater lambda forwards the PopMetaDataExt(false) extension into
 * the holder's constructor.
 */
val popCommonNoBackgroundItemMetaData by lazy {
    HolderMetaDataExt(IPopItemShowData::class.java, R.layout.pop_common_item_layout, PopMetaDataExt(false), creater = { parent, viewType, holderMetaDataExt ->
        PopCommonItemHolder(parent, viewType, holderMetaDataExt)
    })
}
