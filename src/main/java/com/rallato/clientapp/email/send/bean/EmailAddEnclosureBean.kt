package com.rallato.clientapp.email.send.bean

import com.rallato.clientapp.email.adapter.EmailAddEnclosureMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/** The "add attachment" row, kept last in the write screen's attachment list. */
class EmailAddEnclosureBean : HolderBean {
    override val holderMetaData: HolderMetaData<*, *>
        get() = META

    companion object {
        private val META by lazy { EmailAddEnclosureMeta() }
    }
}
