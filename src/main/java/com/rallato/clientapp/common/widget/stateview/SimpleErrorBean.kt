/*
 * Wraps an optional retry listener for an error row; its holder metadata defaults to the shared
 * error metadata.
 */
package com.rallato.clientapp.common.widget.stateview

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

data class SimpleErrorBean(val iOnRetryListener: StateErrorViewHolder.IOnRetryListener?,
                           override val holderMetaData: HolderMetaData<*, *> = simpleErrorMetaDate
) : HolderMetaDataProvider
