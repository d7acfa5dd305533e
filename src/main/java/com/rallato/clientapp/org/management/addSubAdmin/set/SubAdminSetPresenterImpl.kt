/*
 * Loads the sub-admin list for the view. getSubAdminList subscribes to the data source's request
 * and binds it to the given state view. On success it passes the list to showSubAdminList. The
 * subscription is handed to disposableWithLifecycle with the presenter's lifecycle.
 */
package com.rallato.clientapp.org.management.addSubAdmin.set

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class SubAdminSetPresenterImpl(view: SubAdminSetView, dataSource: SubAdminSetDataSource) :
        IBasePresenterImpl<SubAdminSetView, SubAdminSetDataSource>(view, dataSource),
        SubAdminSetPresenter {

    /**
     * 获取子管理员列表
     */
    override fun getSubAdminList(iStateView: IStateView) {
        mDataSource.getSubAdminList()
                .bindStateView(iStateView, view)
                .subscribe({
                    view?.showSubAdminList(it)
                }, {
                    // An ApiException's msg is shown as a toast. Any other error is only logged
                    // under the tag getSubAdminList, and the user sees nothing.
                    if (it is ApiException) {
                        view?.showToast(it.msg)
                    } else {
                        LoggerUtil.logger.e("getSubAdminList", "${it.message}")
                    }
                }).disposableWithLifecycle(lifecycle)
    }
}
