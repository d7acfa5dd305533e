package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.simple.SimpleImageAndTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Registers SimpleImageAndTextHolder for ISimpleImageAndTextData in the "rallato" module, passing
 * no layout argument.
 */
val SimpleImageAndTextMetaData = HolderMetaData<SimpleImageAndTextHolder.ISimpleImageAndTextData,SimpleImageAndTextHolder>(SimpleImageAndTextHolder.ISimpleImageAndTextData::class.java, creater = SimpleImageAndTextHolderFactory, groups = *arrayOf("rallato"))
