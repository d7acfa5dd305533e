/*
 * Lazily builds a single metadata object that maps PopBean to PopItemViewHolder and creates each
 * holder from the parent view group.
 */
package com.rallato.clientapp.widget.popwindow

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val itemMetaData: HolderMetaData<PopBean, PopItemViewHolder> by lazy {
    HolderMetaData(
        PopBean::class.java,
        0,
        { parent, _ ->
            PopItemViewHolder(parent)
        },
        *arrayOf("pop")
    )
}
