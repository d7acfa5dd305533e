/*
 * Loads the permission list for the view. reqPermissionList subscribes to the data source's
 * request and binds it to the given state view. On success it passes the model to
 * showPermissionList. The subscription is handed to disposableWithLifecycle with the presenter's
 * lifecycle.
 */
package com.rallato.clientapp.org.management.addSubAdmin.permission

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class AssignPermissionPresenterImpl(view: AssignPermissionView, dataSource: AssignPermissionDataSource) :
        IBasePresenterImpl<AssignPermissionView, AssignPermissionDataSource>(view, dataSource),
        AssignPermissionPresenter {

    /**
     * 请求权限列表
     */
    override fun reqPermissionList(iStateView: IStateView) {
        // View calls use ?., so nothing is shown when view is null.
        mDataSource.reqPermissionList()
                .bindStateView(iStateView, view)
                .subscribe({
                    view?.showPermissionList(it)
                }, {
                    // An ApiException's msg is shown as a toast. Any other error is only logged
                    // under the tag reqPermissionList, and the user sees no message.
                    if (it is ApiException) {
                        view?.showToast(it.msg)
                    } else {
                        LoggerUtil.logger.e("reqPermissionList", "${it.message}")
                    }
                }).disposableWithLifecycle(lifecycle)
    }
}
