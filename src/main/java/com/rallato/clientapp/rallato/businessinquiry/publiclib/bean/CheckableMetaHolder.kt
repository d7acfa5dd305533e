/*
 * Holds a checked flag for a list item that is always rendered through the publicity library
 * footer holder metadata.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.bean

import com.rallato.clientapp.rallato.holders.publicityLibFooterHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

class CheckableMetaHolder(private var checked: Boolean = false) : HolderBean {

    override val holderMetaData: HolderMetaData<*, *> = publicityLibFooterHolder

    fun isChecked() = checked

}
