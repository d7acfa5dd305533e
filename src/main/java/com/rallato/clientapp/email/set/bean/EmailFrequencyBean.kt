package com.rallato.clientapp.email.set.bean

import com.rallato.clientapp.email.adapter.EmailAdapterHolders
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * A fetch-frequency choice of the mail settings: [key] (4 = by hand), its text, [timeTick] minutes between fetches
 * (0 = none) and whether it is the chosen one. Kept as JSON in the settings.
 */
class EmailFrequencyBean(var key: Int, private val value: String, var timeTick: Int, var selected: Boolean) : HolderBean {

    fun getValue() = value

    fun isSelected() = selected

    override val holderMetaData: HolderMetaData<*, *>
        get() = META

    companion object {
        private val META by lazy { EmailAdapterHolders.EmailFrequencyMetaData() }
    }
}
