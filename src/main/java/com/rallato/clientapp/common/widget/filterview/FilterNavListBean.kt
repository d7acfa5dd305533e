/*
 * Wraps a mutable list of FilterNavBean rows together with the holder metadata that renders them.
 * Only this class can replace the list reference.
 */
package com.rallato.clientapp.common.widget.filterview

import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

open class FilterNavListBean(navList: MutableList<FilterNavBean>, open override val holderMetaData: HolderMetaData<FilterNavListBean, BaseViewHolder<FilterNavListBean>>) : HolderMetaDataProvider {

    var navList: MutableList<FilterNavBean> = navList
        private set

}
