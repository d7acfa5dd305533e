/*
 * Wraps one string as a list item that is drawn as simple text, using the holder metadata from
 * EmailAdapterHolders.contractMeta().
 */
package com.rallato.clientapp.email.detail.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.email.adapter.EmailAdapterHolders
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class EmailContractItemBean(var str: String) : IApiBean, HolderBean,
    SimpleTextHolder.ISimpleTextData {
    override val holderMetaData: HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> =
        EmailAdapterHolders.contractMeta()
    /**
     * Copied from str only once, at construction, so later assignments to str do not change the
     * displayed text.
     */
    override var stName: CharSequence = str
}
