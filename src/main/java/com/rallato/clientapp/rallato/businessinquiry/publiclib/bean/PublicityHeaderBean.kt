package com.rallato.clientapp.rallato.businessinquiry.publiclib.bean

import com.rallato.clientapp.rallato.holders.publiclibHeaderHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * The head of a public-library detail list: the company / project / topic and how many records it has.
 */
class PublicityHeaderBean(var name: String, var libType: Int, var counts: Int = 0) : HolderBean {
    override val holderMetaData: HolderMetaData<*, *>
        get() = publiclibHeaderHolder
}
