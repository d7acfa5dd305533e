/*
 * Wraps one FilterNavBean as a single-entry FilterNavListBean, using the vertical group metadata
 * by default so it renders through FilterNavGroupHolder.
 */
package com.rallato.clientapp.common.widget.filterview

import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class FilterNavSingleGroupBean(
    navBean: FilterNavBean,
    override val holderMetaData: HolderMetaData<FilterNavListBean, BaseViewHolder<FilterNavListBean>> = filterNavGroupVerticalMetaData
) : FilterNavListBean(mutableListOf(navBean), holderMetaData)
