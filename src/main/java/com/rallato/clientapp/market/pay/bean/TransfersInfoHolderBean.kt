/*
 * Holds the account name, account number and opening-bank name for one transfer, each with a fixed
 * default value.
 */
package com.rallato.clientapp.market.pay.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.consult.ConsultHolderFactory
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class TransfersInfoHolderBean(
    var accountName: String = "样例商贸集团",
    var accountStr: String = "6200000000000000000",
    var openBankName: String = "中国工商银行股份有限公司深圳高新园支行"
) : HolderBean, IApiBean {
    /**
     * Evaluated for each instance at construction, this links the bean to its holder type.
     */
    override val holderMetaData: HolderMetaData<*, *> = ConsultHolderFactory.getTransfersInfoMetaData()
}
