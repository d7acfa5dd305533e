/*
 * Binds ICommonData items to the holder_company_main_memeber_item_layout layout in the "rallato"
 * group, with CompanyMainMemberHolderFactory building each CommonItemHolder.
 */
package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val CompanyMainMemberMetaData = HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder>(CommonItemHolder.ICommonData::class.java,R.layout.holder_company_main_memeber_item_layout, CompanyMainMemberHolderFactory, "rallato")
