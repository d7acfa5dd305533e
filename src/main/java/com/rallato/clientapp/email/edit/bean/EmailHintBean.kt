package com.rallato.clientapp.email.edit.bean

import com.rallato.clientapp.email.adapter.EmailHintMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * One address suggestion of the add-account screen: [value] is the typed local part, [key] the suggested
 * "@domain" (from email_address_hint_list).
 */
class EmailHintBean : HolderBean {
    var key: String? = null
    var value: String? = null

    /** The whole suggested address, e.g. "alice" + "@qq.com". */
    fun getBeanSting(): String = (value ?: "") + (key ?: "")

    override val holderMetaData: HolderMetaData<*, *>
        get() = META

    companion object {
        private val META by lazy { EmailHintMeta() }
    }
}
