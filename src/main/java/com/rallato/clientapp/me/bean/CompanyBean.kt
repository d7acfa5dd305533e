/*
 * Company entry for the company-switching list: init copies the constructor values into the
 * CompanyItem properties, and companyLogoUrl becomes logoUrl. searchKey is the only property that
 * stays writable after construction. Every instance carries the company holder metadata.
 */
package com.rallato.clientapp.me.bean

import com.rallato.clientapp.me.factory.HolderMetaProvider
import com.rallato.clientapp.me.holder.ChangeCompanyViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class CompanyBean(companyId: String, companyName: String, companyLogoUrl: String, select: Boolean, searchKey: String) :
    ChangeCompanyViewHolder.CompanyItem {
    override val holderMetaData: HolderMetaData<*, *> =
        HolderMetaProvider.companyHolder()
    override val isSelect: Boolean
    final override var searchKey: String
    override val companyId: String
    override val companyName: String
    override val logoUrl: String

    init {
        this.companyId = companyId
        this.companyName = companyName
        this.logoUrl = companyLogoUrl
        isSelect = select
        this.searchKey = searchKey
    }
}
