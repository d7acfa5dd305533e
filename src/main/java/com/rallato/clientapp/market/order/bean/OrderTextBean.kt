/*
 * Holds the title, subtitle, content and remark text of one list item.
 */
package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.market.consult.ConsultHolderFactory
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

class OrderTextBean : HolderBean {
    /**
     * The item is bound to the metadata from ConsultHolderFactory.contentMeta(), fetched once per
     * instance.
     */
    override val holderMetaData: HolderMetaData<*, *> = ConsultHolderFactory.contentMeta()
    var title: String = ""
    var content: String = ""
    var remark: String = ""
    var subtitle: String = ""
}
