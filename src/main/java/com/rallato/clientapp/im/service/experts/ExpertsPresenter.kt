/*
 * Contract for the presenter that loads the expert list and reports request state through a given
 * IStateView.
 */
package com.rallato.clientapp.im.service.experts

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * 专家列表
 *
 */
interface ExpertsPresenter : Detachable, StateMarker {

    fun pullExpertsListData(iStateView: IStateView)
}
