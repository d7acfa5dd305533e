/*
 * Invoking the object yields a HolderMetaData that ties ColumItemViewHolder.IColumsData items to
 * the holder_third_colums_layout layout and to a nested factory that creates the holders.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.ColumItemViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object ColumItemMetaData: () -> HolderMetaData<ColumItemViewHolder.IColumsData, ColumItemViewHolder> {
    override fun invoke(): HolderMetaData<ColumItemViewHolder.IColumsData, ColumItemViewHolder> {
        // Each call constructs a new HolderMetaData, passing the data class, the layout resource,
        // the holder factory and then the "rallato" string, in that order.
        return HolderMetaData(
            ColumItemViewHolder.IColumsData::class.java,
            R.layout.holder_third_colums_layout,
            ColumItemHolderFactory,
            "rallato"
        )
    }

    object ColumItemHolderFactory : (ViewGroup, Int) -> ColumItemViewHolder {
        override fun invoke(parent: ViewGroup, viewType: Int): ColumItemViewHolder {
            // Forwards parent and viewType unchanged to the holder's constructor, so every call
            // makes one new holder.
            return ColumItemViewHolder(parent, viewType)
        }
    }
}
