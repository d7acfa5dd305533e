/*
 * Pairs ISimpleTextData items with the holder_company_info_target_info layout in the "rallato"
 * group, building holders through SimpleTextHolderFactory from parent and type.
 */
package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val CompanyInfoTargetInfoMetaData = HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder>(SimpleTextHolder.ISimpleTextData::class.java, R.layout.holder_company_info_target_info, SimpleTextHolderFactory, "rallato")
