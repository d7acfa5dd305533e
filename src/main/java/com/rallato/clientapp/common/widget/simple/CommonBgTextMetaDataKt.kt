package com.rallato.clientapp.common.widget.simple

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.rallato.clientapp.common.R

/**
 * A text on a grey background (the search keys of the search page), made once on first use.
 */
val commonBgTextMetaData: HolderMetaData<CommonBgTextHolder.ICommonBgTextData, CommonBgTextHolder> by lazy {
    HolderMetaData(
        CommonBgTextHolder.ICommonBgTextData::class.java,
        R.layout.holder_common_bg_text,
        { parent, layoutId -> CommonBgTextHolder(parent, layoutId) }
    )
}
