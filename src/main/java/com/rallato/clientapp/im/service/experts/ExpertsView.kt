/*
 * Callbacks the expert list presenter uses to end a pull-to-refresh or to hand over a non-empty
 * page of records.
 */
package com.rallato.clientapp.im.service.experts

import com.rallato.clientapp.im.service.experts.bean.ExpertsBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 专家列表
 *
 */
interface ExpertsView<P : ExpertsPresenter> : PresenterOwner<P>, MessageView {

    fun finishPull()

    fun refreshExpertsListData(records: List<ExpertsBean>)
}
