package com.rallato.clientapp.rallato.businessinquiry.publiclib.bean

import com.rallato.clientapp.rallato.holders.publicityLibFooterHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

/**
 * The checked state is fixed at construction; no setter exists.
 */
class CheckableMetaHolder(private var checked: Boolean = false) : HolderMetaDataProvider {

    /**
     * One metadata instance is built per holder and returned on every call.
     */
    private val holderMetaData = publicityLibFooterHolder

    fun isChecked() = checked

    override fun getHolderMetaData(): HolderMetaData<*, *> {
        return holderMetaData
    }
}
