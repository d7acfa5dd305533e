package com.rallato.clientapp.market.cart.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.consult.ConsultHolderMetas
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * The title row of one group of cart goods (one product type, or "invalid" for goods that can no
 * longer be bought); tagId is the tag of the adapter that holds the group.
 */
class CartListBean : HolderBean, IApiBean {
    var type: String? = null
    var typeName: String? = null
    var isSelected = false
    var tagId = ""

    override val holderMetaData: HolderMetaData<*, *>
        get() = ConsultHolderMetas.CartListTitleMeta()
}
