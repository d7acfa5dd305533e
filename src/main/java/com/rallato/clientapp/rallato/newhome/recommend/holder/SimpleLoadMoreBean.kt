/*
 * Marks the load-more row; its holder metadata defaults to simpleLoadMoreMetaDate, so it needs no
 * arguments.
 */
package com.rallato.clientapp.rallato.newhome.recommend.holder

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

data class SimpleLoadMoreBean(
    override val holderMetaData: HolderMetaData<*, *> = simpleLoadMoreMetaDate
) : HolderMetaDataProvider
