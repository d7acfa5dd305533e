/*
 * A titled home-list section, drawn by TitleServiceHolderMeta unless another holder meta is passed
 * in. Its title starts null and its items list starts empty.
 */
package com.rallato.clientapp.rallato.newhome.bean

import com.rallato.clientapp.rallato.TitleServiceHolderMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

class TitledSection(override val holderMetaData: HolderMetaData<*, *> = TitleServiceHolderMeta()
) : HolderMetaDataProvider {
    var title: String? = null
    val items: MutableList<HolderMetaDataProvider> = mutableListOf()
}
