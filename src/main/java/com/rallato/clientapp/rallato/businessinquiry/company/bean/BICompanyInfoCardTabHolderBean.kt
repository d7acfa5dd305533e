/*
 * Holds the company name, phone text, update time, address and logo URL shown on a company info
 * card tab. As a HolderBean it is paired with BICompanyInfoCardTabHolder through
 * BICompanyInfoCardTabMetaData.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.BICompanyInfoCardTabMetaData
import com.rallato.clientapp.rallato.businessinquiry.company.holder.BICompanyInfoCardTabHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

class BICompanyInfoCardTabHolderBean(var companyName: String,
                                     var phoneStr: String,
                                     var updateTime: String,
                                     var address: String,
                                     var logoUrl: String): IApiBean, HolderBean{
    /**
     * The metadata is shared by every instance and typed so this bean can only bind to
     * BICompanyInfoCardTabHolder.
     */
    override val holderMetaData: HolderMetaData<BICompanyInfoCardTabHolderBean, BICompanyInfoCardTabHolder> = BICompanyInfoCardTabMetaData
}
