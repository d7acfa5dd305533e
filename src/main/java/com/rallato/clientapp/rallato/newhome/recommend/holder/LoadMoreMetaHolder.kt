/*
 * Lazily creates, on first access, the holder metadata that binds SimpleLoadMoreBean items to the
 * holder_loading_more layout and StateLoadMoreViewHolder.
 */
package com.rallato.clientapp.rallato.newhome.recommend.holder

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**简单加载更多的meta**/
val simpleLoadMoreMetaDate by lazy {
    HolderMetaData(SimpleLoadMoreBean::class.java,
        R.layout.holder_loading_more, { parent, viewType ->
            StateLoadMoreViewHolder(parent, viewType)
        })
}
