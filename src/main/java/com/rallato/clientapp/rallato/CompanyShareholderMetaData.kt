/*
 * Binds ICommonData items to holder_company_shareholder_item_layout in the "rallato" group; only
 * the layout and creator differ from CompanyMainMemberMetaData.
 */
package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val CompanyShareholderMetaData = HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder>(CommonItemHolder.ICommonData::class.java,R.layout.holder_company_shareholder_item_layout, CompanyShareholderHolderFactory, "rallato")
