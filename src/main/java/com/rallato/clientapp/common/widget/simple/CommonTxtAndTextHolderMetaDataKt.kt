/*
 * Gives two lazily created holder descriptions for CommonTxtAndTextViewHolder.ITxtAndTextData. One
 * factory drops the layout id and builds the holder from parent only; the other hands its line
 * layout to the holder.
 */
package com.rallato.clientapp.common.widget.simple

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 上下结构的文本与文本
 */
private val commonUpDownTextAndTextMetaDataDelegate = lazy {
    HolderMetaData(
        CommonTxtAndTextViewHolder.ITxtAndTextData::class.java,
        0,
        { parent, _ ->
            CommonTxtAndTextViewHolder(parent)
        }
    )
}

private val commonUpDownTextAndTextHasLineMetaDataDelegate = lazy {
    HolderMetaData(
        CommonTxtAndTextViewHolder.ITxtAndTextData::class.java,
        R.layout.holder_common_up_down_txt_to_txt_line,
        { parent, layoutId ->
            CommonTxtAndTextViewHolder(parent, layoutId)
        }
    )
}

/**
 * First access builds the HolderMetaData, and later reads return that same instance.
 */
val commonUpDownTextAndTextHasLineMetaData by commonUpDownTextAndTextHasLineMetaDataDelegate

val commonUpDownTextAndTextMetaData by commonUpDownTextAndTextMetaDataDelegate
