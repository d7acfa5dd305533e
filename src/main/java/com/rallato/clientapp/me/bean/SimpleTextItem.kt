package com.rallato.clientapp.me.bean

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.me.factory.HolderMetaProvider

/** A row of plain text (the change-company search's "no result" line). */
class SimpleTextItem(override var stName: CharSequence) : HolderBean, SimpleTextHolder.ISimpleTextData {
    override val holderMetaData: HolderMetaData<*, *>
        get() = HolderMetaProvider.simpleTextHolder()
}
