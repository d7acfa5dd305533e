/*
 * Builds two holder descriptions for the same ITxtAndTextData type. Each is created once, on first
 * read, through a lazy delegate. One uses the single-argument constructor; the other passes its
 * have-line layout into the holder.
 */
package com.rallato.clientapp.common.widget.simple

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 带标签标记 上下结构的文本与文本
 */
private val commonUpDownTextAndTextHaveSignMetaDataDelegate =
    lazy {
    // Layout id is 0 and the factory ignores its second argument, so only parent reaches the
    // holder.
    HolderMetaData(
        CommonTxtAndTextHaveSignViewHolder.ITxtAndTextData::class.java,
        0,
        { parent, _ ->
            CommonTxtAndTextHaveSignViewHolder(parent)
        }
    )
}
private val commonUpDownTextAndTextHaveSignHasLineMetaDataDelegate =
    lazy {
    HolderMetaData(
        CommonTxtAndTextHaveSignViewHolder.ITxtAndTextData::class.java,
        R.layout.holder_common_up_down_txt_to_txt_have_sign_have_line,
        { parent, layoutId ->
            CommonTxtAndTextHaveSignViewHolder(parent, layoutId)
        }
    )
}

val commonUpDownTextAndTextHaveSignHasLineMetaData by commonUpDownTextAndTextHaveSignHasLineMetaDataDelegate

val commonUpDownTextAndTextHaveSignMetaData by commonUpDownTextAndTextHaveSignMetaDataDelegate
