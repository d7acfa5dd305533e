/*
 * Lazily builds holder metadata objects, each pairing the ICommonKVData item type with one layout
 * resource and a factory that makes a CommonKVHolder from a parent and view type. Every entry
 * shares that data type and holder class, so entries differ only in layout and in the extra
 * arguments their factories pass. Kotlin's default lazy delegate builds each object once, on first
 * access, and returns that same instance afterwards.
 */
package com.rallato.clientapp.common.widget.simple

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.itemview.CommonItemMetaDataExtData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * The factory passes only parent and view type, so the holder's further arguments are omitted.
 */
val commonKVMetaData: HolderMetaData<CommonKVHolder.ICommonKVData, CommonKVHolder> by lazy { HolderMetaData(CommonKVHolder.ICommonKVData::class.java, R.layout.holder_commonkv_hor, { parent, viewType ->
    CommonKVHolder(parent, viewType)
}) }
/**
 * Matches commonKVMetaData except for the wrap layout.
 */
val commonKVWrapMetaData: HolderMetaData<CommonKVHolder.ICommonKVData, CommonKVHolder> by lazy { HolderMetaData(CommonKVHolder.ICommonKVData::class.java, R.layout.holder_commonkv_wrap_hor, { parent, viewType ->
    CommonKVHolder(parent, viewType)
}) }

val commonKVLeftMetaData: HolderMetaData<CommonKVHolder.ICommonKVData, CommonKVHolder> by lazy {
    HolderMetaData(
        CommonKVHolder.ICommonKVData::class.java,
        R.layout.holder_commonkv_hor_left,
        { parent, viewType ->
            CommonKVHolder(parent, viewType)
        })
}

/**
 * Unlike the entries above, this factory passes true as the holder's third argument, so these
 * holders differ from commonKVLeftMetaData's in that flag as well as in layout.
 */
val commonKVLeftClickMetaData: HolderMetaData<CommonKVHolder.ICommonKVData, CommonKVHolder> by
        lazy {
            HolderMetaData(CommonKVHolder.ICommonKVData::class.java, R.layout.holder_commonkv_hor_left_1, { parent, viewType ->
                CommonKVHolder(parent, viewType, true)
            })
        }

/**
 * Same plain factory as commonKVMetaData, with the lines layout.
 */
val commonKVMetaDataLines: HolderMetaData<CommonKVHolder.ICommonKVData, CommonKVHolder> by lazy {
    HolderMetaData(
        CommonKVHolder.ICommonKVData::class.java,
        R.layout.holder_commonkv_hor_lines,
        { parent, viewType ->
            CommonKVHolder(parent, viewType)
        })
}

val commonKVMetaTop5Data: HolderMetaData<CommonKVHolder.ICommonKVData, CommonKVHolder> by lazy {
    HolderMetaData(
            CommonKVHolder.ICommonKVData::class.java,
            R.layout.holder_commonkv_hor_top_5,
            { parent, viewType ->
                CommonKVHolder(parent, viewType)
            })
}

val commonRightAndLeftKVMetaData: HolderMetaData<CommonKVHolder.ICommonKVData, CommonKVHolder> by lazy {
    HolderMetaData(
            CommonKVHolder.ICommonKVData::class.java,
            R.layout.holder_common_kv_left_and_right,
            { parent, viewType ->
                CommonKVHolder(parent, viewType)
            })
}

val commonUpAndDownKVMetaData: HolderMetaData<CommonKVHolder.ICommonKVData, CommonKVHolder> by lazy {
    HolderMetaData(
            CommonKVHolder.ICommonKVData::class.java,
            R.layout.holder_common_kv_up_and_down,
            { parent, viewType ->
                CommonKVHolder(parent, viewType)
            })
}
/**
 * Also carries a CommonItemMetaDataExtData(true) object; its creater receives a third lambda
 * argument, data, and forwards it to the holder as the fourth argument, after false.
 */
val commonUpAndDownKVValueTextClickMetaData: HolderMetaDataExt<CommonItemMetaDataExtData, CommonKVHolder.ICommonKVData, CommonKVHolder> by
        lazy {
            HolderMetaDataExt(
                    CommonKVHolder.ICommonKVData::class.java,
                    R.layout.holder_common_kv_up_and_down_have_location,
                    CommonItemMetaDataExtData(true),
                    creater = { parent, viewType, data ->
                        CommonKVHolder(parent, viewType, false, data)
                    }
            )
        }
