/*
 * Builds, on first access, one shared metadata object mapping SimpleErrorBean to the error layout
 * and StateErrorViewHolder.
 */
package com.rallato.clientapp.common.widget.stateview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val simpleErrorMetaDate: HolderMetaData<SimpleErrorBean, StateErrorViewHolder> by lazy {
    HolderMetaData(SimpleErrorBean::class.java, R.layout.holder_error, { parent, viewType ->
        StateErrorViewHolder(parent, viewType)
    })
}
