/*
 * A home-list entry drawn through ImageServiceHolderMeta. It holds two optional ApplicationItem
 * slots, first and second, plus a nested provider list, all starting null or empty.
 */
package com.rallato.clientapp.rallato.newhome.bean

import com.rallato.clientapp.rallato.ImageServiceHolderMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

class DualAppSection  : HolderMetaDataProvider {

    override val holderMetaData: HolderMetaData<*, *> = ImageServiceHolderMeta()

    val items: MutableList<HolderMetaDataProvider> = mutableListOf()

    var first: ApplicationItem? = null

    var second: ApplicationItem? = null
}
