/*
 * Holds the provider list that the getHomeAppData stream emits; it starts empty.
 */
package com.rallato.clientapp.rallato.newhome.bean

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

class ItemGroup {
    val items: MutableList<HolderMetaDataProvider> = mutableListOf()
}
