package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Binds ICommonBgTextData to the company label background text layout in the "rallato" module.
 */
val CompanyLabelBgTextMetaData = HolderMetaData<CommonBgTextHolder.ICommonBgTextData, CommonBgTextHolder>(CommonBgTextHolder.ICommonBgTextData::class.java, R.layout.holder_company_label_bg_text, CommonBgTextHolderFactory, "rallato")
