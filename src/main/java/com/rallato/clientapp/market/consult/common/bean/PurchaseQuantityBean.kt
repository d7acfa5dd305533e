/*
 * Supplies the data for a purchase quantity row: a fixed title, a quantity that starts at "1" and
 * can be reassigned, and holder metadata from ConsultHolderFactory.
 */
package com.rallato.clientapp.market.consult.common.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.rallato.clientapp.market.consult.ConsultHolderFactory
import com.rallato.clientapp.market.consult.common.holder.PurchaseQuantiyViewHolder

class PurchaseQuantityBean : IApiBean, HolderBean, PurchaseQuantiyViewHolder.IPurchaseQuantiyData {
    // 标题固定显示，赋值不影响读取结果
    override var pQTitleStr = ""
        get() = "购买数量"
    override var pQNumber = "1"
    override val holderMetaData = ConsultHolderFactory.purchaseQuantityHolderMetaData()
}
