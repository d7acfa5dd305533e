/*
 * Marks one date entry in a preview list. Its holder metadata comes from ChatHolderFactory, is
 * created lazily on first access and is then reused by that instance.
 */
package com.rallato.clientapp.im.search.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.im.ChatHolderFactory
import com.rallato.clientapp.im.search.category.holder.PreviewDateHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class PreviewDateBean(var date: String) : HolderBean, IApiBean {

    override val holderMetaData: HolderMetaData<PreviewDateBean, PreviewDateHolder> by lazy {
        ChatHolderFactory.previewDateHolderMetaData()
    }

}
