package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyBusinessChangeBean
import com.rallato.clientapp.rallato.businessinquiry.company.holder.BICompanyBusinessChangeHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Binds BICompanyBusinessChangeBean items to the business change layout, built by
 * BICompanyBusinessChangeHolderFactory, within the "rallato" module.
 */
val BICompanyBusinessChangeMetaData= HolderMetaData<BICompanyBusinessChangeBean, BICompanyBusinessChangeHolder>(BICompanyBusinessChangeBean::class.java,R.layout.holder_company_business_change_item, BICompanyBusinessChangeHolderFactory, "rallato")
