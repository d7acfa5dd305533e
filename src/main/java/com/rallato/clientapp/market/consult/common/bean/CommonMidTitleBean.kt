/*
 * Carries one mid-section title string and binds it to CommonMidTitleViewHolder through metadata
 * from ConsultHolderFactory; midTitleStr is a var, so the text can be replaced after construction.
 */
package com.rallato.clientapp.market.consult.common.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.consult.ConsultHolderFactory
import com.rallato.clientapp.market.consult.common.holder.CommonMidTitleViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 中间标题
 */
class CommonMidTitleBean(var midTitleStr: String) : IApiBean, HolderBean {


    /**
     * The factory is called once per bean, at construction.
     */
    override val holderMetaData: HolderMetaData<CommonMidTitleBean, CommonMidTitleViewHolder> =
        ConsultHolderFactory.commonMidTitleMetaData()
}
