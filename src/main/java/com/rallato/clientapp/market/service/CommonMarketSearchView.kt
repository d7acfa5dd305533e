/*
 * View contract that owns a CommonMarketSearchPresenter and receives the records of each search
 * result through showProjects.
 */
package com.rallato.clientapp.market.service

import com.rallato.clientapp.market.service.bean.MarketServiceProjectBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface CommonMarketSearchView : PresenterOwner<CommonMarketSearchPresenter>, MessageView {

    fun showProjects(list: List<MarketServiceProjectBean>)
}
