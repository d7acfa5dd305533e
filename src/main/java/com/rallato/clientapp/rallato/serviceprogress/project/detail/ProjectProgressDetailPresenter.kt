/*
 * Declares the one query the detail screen triggers, with the state view to drive.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.detail

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface ProjectProgressDetailPresenter : Detachable {
    fun queryProjectProgressDetail(stateView: IStateView, caseCode: String)
}
