/*
 * View contract for showing search results. It receives the refreshed list, while item, item
 * button and count title clicks do nothing by default, so views override only what they use.
 */
package com.rallato.clientapp.rallato.common.searchresult

import com.rallato.clientapp.common.container.search.SearchView
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView

interface SearchResultView<P : Detachable, ITEM_DATA> : SearchView<P>, MessageView {
    fun refreshSearchData(list: List<HolderMetaDataProvider>)

    fun clickItem(data: ITEM_DATA?) {}
    fun clickItemRightBt(data: ITEM_DATA?) {}
    fun clickCountTitleViewRightButton() {}
}
