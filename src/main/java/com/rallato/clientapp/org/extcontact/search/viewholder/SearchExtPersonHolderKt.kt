/*
 * Offers one getter for the holder metadata that links ExtUserSimpleInfoModel items to the search
 * result layout and to a factory building SearchExtPersonViewHolder; the metadata is built on
 * first access and the same instance comes back afterwards.
 */
package com.rallato.clientapp.org.extcontact.search.viewholder

import android.view.ViewGroup
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

fun getSearchExtPersonByPhoneMetaData() = metaDataLazy.value

/**
 * lazy uses its default synchronized mode, so concurrent first calls still build only one
 * instance.
 */
private val metaDataLazy = lazy(SearchExtPersonMetaDataFactory)
private object SearchExtPersonMetaDataFactory: () -> HolderMetaData<ExtUserSimpleInfoModel, SearchExtPersonViewHolder> {
    override fun invoke(): HolderMetaData<ExtUserSimpleInfoModel, SearchExtPersonViewHolder> {
        return HolderMetaData(
                ExtUserSimpleInfoModel::class.java,
                R.layout.holder_search_ext_persion,
                SearchExtPersonViewHolderFactory,
                "org"
        )
    }

    // Takes the parent and layout id it is given and passes both straight to the holder's
    // constructor.
    private object SearchExtPersonViewHolderFactory: (ViewGroup, Int) -> SearchExtPersonViewHolder {
        override fun invoke(parent: ViewGroup, layoutId: Int): SearchExtPersonViewHolder {
            return SearchExtPersonViewHolder(parent, layoutId)
        }
    }
}
