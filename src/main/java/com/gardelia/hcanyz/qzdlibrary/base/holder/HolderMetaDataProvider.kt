/*
 * Exposes a HolderMetaData instance from whatever type implements it.
 */
package com.gardelia.hcanyz.qzdlibrary.base.holder

interface HolderMetaDataProvider {
    val holderMetaData: HolderMetaData<*, *>
}
