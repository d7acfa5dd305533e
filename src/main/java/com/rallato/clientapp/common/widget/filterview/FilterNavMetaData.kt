/*
 * Supplies lazily built view-holder descriptors for FilterNavBean items in the filter view. Each
 * private lazy value is created on the first read of its public getter, and the same instance is
 * returned on every later read. The Ext variants carry a FilterNavMetaDataExt, which their creater
 * lambda passes to FilterNavTriangleViewHolder. The descriptors differ only in that ext's flags
 * and layouts, an optional outer layout, and whether viewType reaches the holder.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * The creater ignores its second argument, so every holder built from this descriptor is a
 * FilterNavLineViewHolder, whatever the view type.
 */
private val lineMetaDataLazy = lazy {
    HolderMetaData<FilterNavBean, BaseViewHolder<FilterNavBean>>(FilterNavBean::class.java,
        creater = { parent, _ ->
            FilterNavLineViewHolder(parent)
        })
}

val filterNavLineMetaData: HolderMetaData<FilterNavBean, BaseViewHolder<FilterNavBean>>
    get() = lineMetaDataLazy.value

/**
 * Same holder class as triangleMetaData, but the first ext flag is false and the ext names a
 * left-image item layout.
 */
private val titleLeftImageMetaData = lazy {
    HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>(
        FilterNavBean::class.java,
        ext = FilterNavMetaDataExt(false, R.layout.holder_filterview_title_item_left_image),
        creater = { parent, _, metaDataExt ->
            FilterNavTriangleViewHolder(parent, filterNavMetaDataExt = metaDataExt)
        })
}

/**
 * Only the first ext flag is given, so the ext's layout and line settings keep their defaults.
 */
private val triangleMetaData = lazy {
    HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>(
        FilterNavBean::class.java,
        ext = FilterNavMetaDataExt(true),
        creater = { parent, _, metaDataExt ->
            FilterNavTriangleViewHolder(parent, filterNavMetaDataExt = metaDataExt)
        })
}

/**
 * Matches triangleMetaData except that isHasLine is set to false by name.
 */
private val noLineMetaData = lazy {
    HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>(
        FilterNavBean::class.java,
        ext = FilterNavMetaDataExt(true, isHasLine = false),
        creater = { parent, _, metaDataExt ->
            FilterNavTriangleViewHolder(parent, filterNavMetaDataExt = metaDataExt)
        })
}

/**
 * Passes the ext three positional arguments: the flag, a right-gravity item layout and false.
 */
private val noLineRightMetaData = lazy {
    HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>(
        FilterNavBean::class.java,
        ext = FilterNavMetaDataExt(
            true, R.layout.holder_filterview_title_item_triangle_gravity_right, false
        ),
        creater = { parent, _, metaDataExt ->
            FilterNavTriangleViewHolder(parent, filterNavMetaDataExt = metaDataExt)
        })
}

/**
 * Unlike the earlier variants, this one also gives HolderMetaDataExt a wrap layout, and its
 * creater forwards viewType to the holder instead of dropping it.
 */
private val wrapEllipsizeMiddleMetaData = lazy {
    HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>(
        FilterNavBean::class.java, R.layout.holder_filterview_title_triangle_wrap,
        FilterNavMetaDataExt(true, R.layout.holder_filterview_title_item_triangle_warp, false),
        creater = { parent, viewType, metaDataExt ->
            FilterNavTriangleViewHolder(parent, viewType, metaDataExt)
        })
}

/**
 * Differs from wrapEllipsizeMiddleMetaData only in the item layout held by the ext. The outer wrap
 * layout and the holder wiring are the same.
 */
private val wrapNoLineMetaData = lazy {
    HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>(
        FilterNavBean::class.java, R.layout.holder_filterview_title_triangle_wrap,
        FilterNavMetaDataExt(true, R.layout.holder_filterview_title_item_triangle_end_ellipsize, false),
        creater = { parent, viewType, metaDataExt ->
            FilterNavTriangleViewHolder(parent, viewType, metaDataExt)
        })
}

/**
 * Reads titleLeftImageMetaData, which builds it on first access.
 */
val filterNavTitleTriangleLeftImageMetaData: HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>
    get() = titleLeftImageMetaData.value

/**
 * 有边框状态的三角形区域
 */
val filterNavTriangleMetaData: HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>
    get() = triangleMetaData.value

/**
 * 无边框状态的三角形区域
 */
val filterNavTriangleNoLineMetaData: HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>
    get() = noLineMetaData.value

/**
 * Reads noLineRightMetaData.
 */
val filterNavTriangleNoLineRightMetaData: HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>
    get() = noLineRightMetaData.value

/**
 * Reads wrapEllipsizeMiddleMetaData.
 */
val filterNavTriangleWrapNoLineEllipsizeMiddleMetaData: HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>
    get() = wrapEllipsizeMiddleMetaData.value

/**
 * Reads wrapNoLineMetaData.
 */
val filterNavTriangleWrapNoLineMetaData: HolderMetaDataExt<FilterNavMetaDataExt, FilterNavBean, BaseViewHolder<FilterNavBean>>
    get() = wrapNoLineMetaData.value
