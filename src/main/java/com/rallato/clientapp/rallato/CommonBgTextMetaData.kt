package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Maps CommonBgTextHolder.ICommonBgTextData items to the label background text layout, created
 * through CommonBgTextHolderCreator and tagged "rallato".
 */
internal object CommonBgTextMetaData : () -> HolderMetaData<CommonBgTextHolder.ICommonBgTextData, CommonBgTextHolder> {
    override fun invoke(): HolderMetaData<CommonBgTextHolder.ICommonBgTextData, CommonBgTextHolder> {
        return HolderMetaData(CommonBgTextHolder.ICommonBgTextData::class.java, R.layout.holder_common_label_bg_text, CommonBgTextHolderCreator,"rallato")
    }
}
