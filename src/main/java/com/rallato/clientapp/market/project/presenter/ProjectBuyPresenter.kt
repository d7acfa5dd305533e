/*
 * Declares the presenter call that requests a page of project-purchase items, optionally driving a
 * state view.
 */
package com.rallato.clientapp.market.project.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface ProjectBuyPresenter : Detachable {
    fun queryProjectBuyList(pagingDataHelper: PagingDataHelper, iStateView: IStateView?)
}
