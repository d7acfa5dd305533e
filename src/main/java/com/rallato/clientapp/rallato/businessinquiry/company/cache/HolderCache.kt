/*
 * Holds one shared list of holder metadata providers, which starts empty and is returned as a
 * read-only List.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.cache

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

object HolderCache {

    private val holders = arrayListOf<HolderMetaDataProvider>()

    fun getHolders(): List<HolderMetaDataProvider> {
        return holders
    }

}
