/*
 * Carries a single title for a search-target row and exposes it as SimpleTextHolder text, with
 * SearchTargetHolderMeta linking the bean to its view holder.
 */
package com.rallato.clientapp.rallato.home.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.rallato.SearchTargetHolderMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

class HomeSearchTargetHolderBean(
        /**
         * 标题
         */
        val title: String
) : HolderBean,
        SimpleTextHolder.ISimpleTextData,
        IApiBean {
    /**
     * A new SearchTargetHolderMeta is created for every bean rather than shared between beans.
     */
    override val holderMetaData: HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> =
            SearchTargetHolderMeta()

    // Always shows the title; the stored value is only written by the setter
    override var stName: CharSequence = ""
        get() = title
}
