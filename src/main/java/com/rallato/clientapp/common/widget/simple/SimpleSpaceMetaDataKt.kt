/*
 * Builds one shared metadata object on first access, linking the space bean class to its holder
 * factory.
 */
package com.rallato.clientapp.common.widget.simple

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 一个通用的空白View
 */
val simpleSpaceMetaData: HolderMetaData<SimpleSpaceHolder.SimpleSpaceBean, SimpleSpaceHolder> by lazy {
    // The factory ignores its second argument and builds each holder from the parent alone.
    HolderMetaData(SimpleSpaceHolder.SimpleSpaceBean::class.java, creater = { parent, _ -> SimpleSpaceHolder(parent) })
}
