/*
 * Drives the workbench screen. It requests the application groups from the data source and lets
 * the state view follow the request. It then hands either the list or an error message to the
 * view. The subscription is tied to the presenter's lifecycle so it is disposed with it.
 */
package com.rallato.service.oa.homefragment

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle

/**
 *
 * 工作台界面的 P层实现
 *
 */

class WorkBranchPresenterImpl(view: WorkBranchView, dataSource: WorkBranchDataSource) :
    IBasePresenterImpl<WorkBranchView, WorkBranchDataSource>(view, dataSource),
    WorkBranchPresenter {
    override fun loadAllApplicationList(iStateView: IStateView) {
        // Results that arrive while view is null are dropped by the ?. calls.
        mDataSource
            .getAllApplicationList()
            .bindStateView(iStateView, view)
            .subscribe({ list ->
                view?.showAllApplications(list)
            }, { e ->
                LoggerUtil.logger.log("getAllApplicationList", e.message.toString())
                // Errors reach the view with code -1; a null exception message is shown as the
                // text "null".
                view?.showError(-1, e.message.toString())
            })
            .disposableWithLifecycle(lifecycle)
    }
}
