/*
 * Four lazily created, shared HolderMetaData values each tie IAppItemData to a layout and an
 * AppItemViewHolder factory; they differ in layout and in whether viewType is forwarded.
 */
package com.rallato.clientapp.common.widget.appview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Passes 0 rather than a layout resource, and its factory ignores the second argument, building
 * the holder from parent alone.
 */
val appItemMetadata by lazy { HolderMetaData(AppItemViewHolder.IAppItemData::class.java, 0, { parent, _ -> AppItemViewHolder(parent) }) }

/**
 * This and the next two forward viewType to the holder constructor.
 */
val appItemMetadataSize64 by lazy { HolderMetaData(AppItemViewHolder.IAppItemData::class.java,
    R.layout.common_app_view_item_size_64, { parent, viewType -> AppItemViewHolder(parent, viewType) }) }

val appItemMetadataSize64VerticalPadding by lazy { HolderMetaData(AppItemViewHolder.IAppItemData::class.java,
    R.layout.common_app_view_item_size_64_vertical_padding, { parent, viewType ->
    AppItemViewHolder(
        parent,
        viewType
    )
}) }

val appItemMetadataSize64Horizontal by lazy { HolderMetaData(AppItemViewHolder.IAppItemData::class.java,
    R.layout.common_app_view_item_size_64_horizontal, { parent, viewType ->
    AppItemViewHolder(
        parent,
        viewType
    )
}) }
