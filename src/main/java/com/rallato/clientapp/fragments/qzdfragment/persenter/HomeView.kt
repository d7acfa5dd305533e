/*
 * Declares the view side, which owns a HomePresenter, can show messages and receives the content
 * to display.
 */
package com.rallato.clientapp.fragments.qzdfragment.persenter

import com.rallato.clientapp.bean.RecommendVO
import com.rallato.clientapp.bean.appbean.BaseAppBean
import com.rallato.clientapp.bean.policysupport.AmountVO
import com.rallato.clientapp.market.views.viewholder.home.bean.QZDHotServiceVO
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface HomeView : PresenterOwner<HomePresenter>, MessageView {
    /**
     * User applications and service applications both arrive as lists of BaseAppBean, told apart
     * only by which method receives them.
     */
    fun showUserApplications(applications: List<BaseAppBean>)

    fun showAmount(amount: AmountVO)

    fun showHotService(hotService: QZDHotServiceVO)

    fun showRecommend(recommend: RecommendVO)

    fun showServiceApplications(services: List<BaseAppBean>)
}
