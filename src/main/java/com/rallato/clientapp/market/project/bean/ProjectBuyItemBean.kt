package com.rallato.clientapp.market.project.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.project.metadata.projectBuyItemMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * A government-support project on sale: subsidyType 1 money up to subsidyMoney (10k yuan), 2
 * policy support, 3 both; the service period in days and, for matched companies, the match degree.
 */
class ProjectBuyItemBean : HolderBean, IApiBean {
    var productId: String = ""
    var productName: String? = null
    var subsidyType: Int? = null
    var subsidyMoney: String = ""
    var servicePeriod: Int? = null
    var matchDegree: Int? = null

    override val holderMetaData: HolderMetaData<*, *>
        get() = projectBuyItemMetaData
}
