/*
 * Supplies contact rows: the HolderMetaData names the interface SimpleTextHolder.ISimpleTextData
 * as its data type rather than a concrete bean. It pairs that type with the
 * holder_email_contract_item layout and a factory that creates the common SimpleTextHolder.
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.email.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 联系数据存储
 */
internal object EmailContractMeta : () -> HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> {

    internal object EmailContractHolderFactory : (ViewGroup, Int) -> SimpleTextHolder {

        override fun invoke(parent: ViewGroup, viewType: Int): SimpleTextHolder =
            SimpleTextHolder(parent, viewType)
    }

    /**
     * The return type is inferred from this three-argument call.
     */
    override fun invoke() = HolderMetaData(
        SimpleTextHolder.ISimpleTextData::class.java, R.layout.holder_email_contract_item,
        EmailContractHolderFactory
    )
}
