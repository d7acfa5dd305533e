/*
 * Declares a shared holder registration, built lazily on first read, that pairs the common
 * background-text data type with an OA layout and a factory making CommonBgTextHolder.
 */
package com.rallato.service.oa

import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 *
 * OA组件的 公共变量
 *
 */

val oaCommonLabelMetaData by lazy {
    HolderMetaData(
        CommonBgTextHolder.ICommonBgTextData::class.java,
        R.layout.oa_holder_common_label_bg_text,
        { parent, viewType -> CommonBgTextHolder(parent, viewType) },
        "s_oa"
    )
}
