/*
 * Pairs CvsSearchBean items with the holder_cvs_search_list_item layout and a CvsSearchListHolder
 * factory, and exposes this as a callable object.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.search.bean.CvsSearchBean
import com.rallato.clientapp.im.search.single.holder.CvsSearchListHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 会话搜索列表项的holder元数据
 */
object CvsSearchListHolderSpec : () -> HolderMetaData<CvsSearchBean, CvsSearchListHolder> {
    /**
     * Each call builds a new HolderMetaData whose lambda passes its parent and layout id to the
     * holder unchanged.
     */
    override fun invoke(): HolderMetaData<CvsSearchBean, CvsSearchListHolder> =
        HolderMetaData(CvsSearchBean::class.java, R.layout.holder_cvs_search_list_item, { parent, layoutId ->
            CvsSearchListHolder(parent, layoutId)
        }, "im")
}
