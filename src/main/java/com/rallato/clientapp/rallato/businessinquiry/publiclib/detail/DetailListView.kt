package com.rallato.clientapp.rallato.businessinquiry.publiclib.detail

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 包名：com.rallato.clientapp.rallato.businessinquiry.publiclib.detail
 */
interface DetailListView :
    MessageView,
    PresenterOwner<DetailView> {
    /**
     * 显示列表
     *
     * @param holderMetaProviderList 需要显示的列表
     * */
    fun showCityList(holderMetaProviderList: List<HolderMetaDataProvider>)
}
