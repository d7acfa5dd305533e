package com.rallato.clientapp.email.detail.bean

import com.rallato.clientapp.email.adapter.EmailAdapterHolders
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/** A mail of the mail list ([data]), shown by EmailListHolder; [searchKey] is highlighted in it. */
class EmailDetailWarpBean(val data: EmailDetailBean) : HolderBean {
    var searchKey: String? = null

    override val holderMetaData: HolderMetaData<*, *>
        get() = EmailAdapterHolders.listMetaData()
}
