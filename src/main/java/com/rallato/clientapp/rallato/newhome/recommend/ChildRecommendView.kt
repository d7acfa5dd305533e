/*
 * Declares the screen callbacks the recommend presenter drives, one for a loaded list and one for
 * failure.
 */
package com.rallato.clientapp.rallato.newhome.recommend

import com.rallato.clientapp.rallato.newhome.recommend.bean.TechAndCounselorModel
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface ChildRecommendView : PresenterOwner<ChildRecommendPresenter>, MessageView {

    fun showRecommends(list: List<TechAndCounselorModel>)

    /**
     * It takes no argument, so the view never receives the error itself.
     */
    fun showError()

}
