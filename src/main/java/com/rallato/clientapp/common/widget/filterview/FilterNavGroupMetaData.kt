/*
 * Four ready-made metadata entries that build a FilterNavGroupHolder for a FilterNavListBean,
 * differing in layout resource and FilterNavGroupMetaDataExt flags. The horizontal and
 * horizontal-weight entries carry equal flags, so both give children weighted widths. They differ
 * only in layout.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.ViewGroup
import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * The creator ignores its layout argument, so the holder falls back to its default
 * holder_filterview_group_title layout.
 */
val filterNavGroupVerticalMetaData: HolderMetaDataExt<FilterNavGroupMetaDataExt, FilterNavListBean, BaseViewHolder<FilterNavListBean>> = HolderMetaDataExt(
    FilterNavListBean::class.java,
    ext = FilterNavGroupMetaDataExt(isVertical = true),
    creater = { parent: ViewGroup, _, holderMetaDataExt: FilterNavGroupMetaDataExt  ->
        FilterNavGroupHolder(parent, filterNavGroupMetaDataExt = holderMetaDataExt)
    }
)
val filterNavGroupHorizontalMetaData: HolderMetaDataExt<FilterNavGroupMetaDataExt, FilterNavListBean, BaseViewHolder<FilterNavListBean>> = HolderMetaDataExt(
    FilterNavListBean::class.java,
    ext = FilterNavGroupMetaDataExt(isVertical = false),
    creater = { parent: ViewGroup, _, holderMetaDataExt: FilterNavGroupMetaDataExt  ->
        FilterNavGroupHolder(parent, filterNavGroupMetaDataExt = holderMetaDataExt)
    }
)
/**
 * The layout given here reaches the holder through the creator's layoutId parameter.
 */
val filterNavGroupHorizontalWeightMetaData: HolderMetaDataExt<FilterNavGroupMetaDataExt, FilterNavListBean, BaseViewHolder<FilterNavListBean>> = HolderMetaDataExt(
    FilterNavListBean::class.java,
    R.layout.holder_filterview_group_title_weight,
    ext = FilterNavGroupMetaDataExt(isVertical = false),
    creater = { parent: ViewGroup, layoutId, holderMetaDataExt : FilterNavGroupMetaDataExt  ->
        FilterNavGroupHolder(parent, layoutId , holderMetaDataExt)
    }
)
/**
 * With isHorizontalWrap set, update leaves each child's width and weight untouched.
 */
val filterNavGroupHorizontalWrapMetaData: HolderMetaDataExt<FilterNavGroupMetaDataExt, FilterNavListBean, BaseViewHolder<FilterNavListBean>> = HolderMetaDataExt(
    FilterNavListBean::class.java,
    R.layout.holder_filterview_group_title_wrap,
    ext = FilterNavGroupMetaDataExt(isVertical = false, isHorizontalWrap = true),
    creater = { parent: ViewGroup, layoutId, holderMetaDataExt : FilterNavGroupMetaDataExt  ->
        FilterNavGroupHolder(parent, layoutId , holderMetaDataExt)
    }
)
