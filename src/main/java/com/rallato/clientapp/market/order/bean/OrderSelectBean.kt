/*
 * Holds a selectable option (code and name) whose isSelected flag tracks whether it is chosen.
 */
package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.market.consult.ConsultHolderFactory
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

class OrderSelectBean : HolderBean {
    /**
     * Each instance calls the factory once, when it is constructed.
     */
    override val holderMetaData: HolderMetaData<*, *> = ConsultHolderFactory.ipOrderGoodDetailMeta()
    var isSelected = false
    var code: String = ""
    var name: String = ""
}
