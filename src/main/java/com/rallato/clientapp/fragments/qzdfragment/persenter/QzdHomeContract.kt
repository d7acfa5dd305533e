/*
 * Groups wrapper classes that each hold one content object in a Bean3 by overriding its data
 * property.
 */
package com.rallato.clientapp.fragments.qzdfragment.persenter

import com.rallato.clientapp.bean.RecommendVO
import com.rallato.clientapp.bean.UserApplicationModel
import com.rallato.clientapp.bean.policysupport.AmountVO
import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.market.views.viewholder.home.bean.QZDHotServiceVO

class QzdHomeContract {
    /**
     * The four wrapped types match the item types of HomeModel's streams, and data is a var, so
     * the wrapped object can be replaced after construction.
     */
    class ArticleVOWrapperBean(override var data: RecommendVO) : Bean3<RecommendVO>()

    class ServiceAppWrapperBean(override var data: UserApplicationModel) : Bean3<UserApplicationModel>()

    class AmountVOWrapperBean(override var data: AmountVO) : Bean3<AmountVO>()

    class QZDHotServiceVoWrapperBean(override var data: QZDHotServiceVO) :
        Bean3<QZDHotServiceVO>()
}
