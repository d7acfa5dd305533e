/*
 * Invoking the object returns a HolderMetaData whose factory is the nested
 * MarketTechnologyHolderFactory. That factory, not this object, creates each
 * MarketTechnologyHolder from a parent view group and view type.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.newhome.recommend.bean.TechArticleModel
import com.rallato.clientapp.rallato.newhome.recommend.holder.MarketTechnologyHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Binds TechArticleModel items to MarketTechnologyHolder with the technology layout, under the
 * same "rallato" tag.
 */
object TechArticleMetaData : () -> HolderMetaData<TechArticleModel, MarketTechnologyHolder> {
    override fun invoke(): HolderMetaData<TechArticleModel, MarketTechnologyHolder> {
        // The arguments are positional: the data class, the holder_technology layout, the factory
        // singleton and the "rallato" string. Each invoke yields a new metadata instance.
        return HolderMetaData(
            TechArticleModel::class.java,
            R.layout.holder_technology,
            MarketTechnologyHolderFactory,
            "rallato"
        )
    }

    object MarketTechnologyHolderFactory: (ViewGroup, Int) -> MarketTechnologyHolder {
        override fun invoke(parent: ViewGroup, viewType: Int): MarketTechnologyHolder {
            // Each call makes one new holder from the parent and view type as given.
            return MarketTechnologyHolder(parent, viewType)
        }

    }
}
