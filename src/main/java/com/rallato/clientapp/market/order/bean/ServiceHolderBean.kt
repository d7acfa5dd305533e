/*
 * Flags whether the online and phone service options show, and both default to true.
 */
package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.consult.ConsultHolderFactory
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * The class serves both as an API bean and as a list holder bound to
 * ConsultHolderFactory.orderPayDetailMeta().
 */
class ServiceHolderBean(var showOnLineService:Boolean = true,var showPhoneService:Boolean = true):IApiBean,HolderBean{
    override val holderMetaData: HolderMetaData<*, *> = ConsultHolderFactory.orderPayDetailMeta()
}
