/*
 * Lazily creates one shared metadata object linking SimpleLoadingBean to the loading layout and a
 * StateLoadingViewHolder factory.
 */
package com.rallato.clientapp.common.widget.stateview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val simpleLoadingMetaDate: HolderMetaData<SimpleLoadingBean, StateLoadingViewHolder> by lazy {
    HolderMetaData(SimpleLoadingBean::class.java, R.layout.holder_loading, { parent, viewType ->
        StateLoadingViewHolder(parent, viewType)
    })
}
