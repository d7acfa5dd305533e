package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.consult.ConsultHolderMetas
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * A contract of an order: its number, type (0 contract, else frame contract), the signed file
 * (url and name) and its date in milliseconds as text.
 */
class ContractInfoModel : HolderBean, IApiBean {
    var contractNo: String? = null
    var contractType = 0
    var url: String? = null
    var name: String? = null
    var contractDate: String? = null

    override val holderMetaData: HolderMetaData<*, *>
        get() = ConsultHolderMetas.ContractInfoModelMeta()
}
