/*
 * Registers BICompanyInfoCardTabHolderBean items in the "rallato" group, with
 * BICompanyInfoCardTabHolderFactory as the creator.
 */
package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyInfoCardTabHolderBean
import com.rallato.clientapp.rallato.businessinquiry.company.holder.BICompanyInfoCardTabHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * The layout parameter is skipped through named arguments, so it keeps its default value; groups
 * is spread from a one-element array.
 */
val BICompanyInfoCardTabMetaData= HolderMetaData<BICompanyInfoCardTabHolderBean, BICompanyInfoCardTabHolder>(BICompanyInfoCardTabHolderBean::class.java, creater = BICompanyInfoCardTabHolderFactory, groups = *arrayOf("rallato"))
