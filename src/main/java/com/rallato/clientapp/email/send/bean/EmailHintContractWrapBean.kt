/*
 * Wraps a contact account record as a list item whose holder metadata comes from
 * EmailAdapterHolders.
 */
package com.rallato.clientapp.email.send.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.email.adapter.EmailAdapterHolders
import com.rallato.greendao.email.EmailContactAccountBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class EmailHintContractWrapBean(val data: EmailContactAccountBean) : IApiBean, HolderBean {

    /**
     * This is a getter, so the metadata is fetched on every access instead of being stored.
     */
    override val holderMetaData: HolderMetaData<*, *>
        get() = EmailAdapterHolders.emailHintContractMetaData()
}
