/*
 * Calling the outer object builds the metadata, and the factory it carries is what later turns a
 * parent view group and view type into a MarketConsultHolder.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.newhome.recommend.bean.CounselorCardModel
import com.rallato.clientapp.rallato.newhome.recommend.holder.MarketConsultHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Binds CounselorCardModel items to MarketConsultHolder using the consultant layout, registered
 * under the "rallato" tag like the others.
 */
object CounselorCardMetaData: () -> HolderMetaData<CounselorCardModel, MarketConsultHolder> {
    override fun invoke(): HolderMetaData<CounselorCardModel, MarketConsultHolder> {
        // The arguments are positional: data class, layout, factory, then the "rallato" string. A
        // new metadata object is built on each invoke.
        return HolderMetaData(
            CounselorCardModel::class.java,
            R.layout.holder_consultant,
            MarketConsultHolderFactory,
            "rallato"
        )
    }

    object MarketConsultHolderFactory: (ViewGroup, Int) -> MarketConsultHolder {
        override fun invoke(parent: ViewGroup, viewType: Int): MarketConsultHolder {
            // Each call returns a new holder built from the parent and view type as given.
            return MarketConsultHolder(parent, viewType)
        }
    }
}
