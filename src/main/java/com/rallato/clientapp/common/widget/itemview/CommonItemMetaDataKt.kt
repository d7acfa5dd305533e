/*
 * Declares holder descriptors, each built on first access, that pair the
 * CommonItemHolder.ICommonData type with one of three item layouts and a factory that creates
 * CommonItemHolder. The plain HolderMetaData entries use the two-argument holder constructor. The
 * HolderMetaDataExt entries also carry a CommonItemMetaDataExtData with isRootClick false, which
 * their factory passes to the holder as its third argument.
 */
package com.rallato.clientapp.common.widget.itemview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

val commonChangeHeadMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> by lazy {
    HolderMetaData(CommonItemHolder.ICommonData::class.java, R.layout.holder_common_item_change_head,
        { parent, viewType -> CommonItemHolder(parent, viewType) })
}
/**
 * Same layout as commonChangeHeadMetaData; only the extra data handed to the holder differs.
 */
val commonChangeHeadNoClickMetaData by lazy {
    HolderMetaDataExt(
        CommonItemHolder.ICommonData::class.java, R.layout.holder_common_item_change_head,
        CommonItemMetaDataExtData(false),
        { parent, viewType, e -> CommonItemHolder(parent, viewType, e) })
}
val commonHasBottomStateMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> by lazy {
    HolderMetaData(CommonItemHolder.ICommonData::class.java, R.layout.holder_common_item_has_bottom_state,
        { parent, viewType -> CommonItemHolder(parent, viewType) })
}

val commonLeftImageTextMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> by lazy {
    HolderMetaData(CommonItemHolder.ICommonData::class.java, R.layout.holder_common_left_image_layout,
        { parent, viewType -> CommonItemHolder(parent, viewType) })
}
/**
 * Counterpart of commonLeftImageTextMetaData with isRootClick false, while isShowRedPoint keeps
 * its default true.
 */
val commonLeftImageTextNoItemClickMetaData by lazy {
    HolderMetaDataExt(
        CommonItemHolder.ICommonData::class.java, R.layout.holder_common_left_image_layout,
        CommonItemMetaDataExtData(false),
        { parent, viewType, ex -> CommonItemHolder(parent, viewType, ex) })
}
