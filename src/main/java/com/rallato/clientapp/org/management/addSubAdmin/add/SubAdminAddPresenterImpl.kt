/*
 * Passes the form's values to the data source's addAdmin, ties the call to the state view and to
 * the screen's lifecycle, and reports success or an error message back to the view.
 */
package com.rallato.clientapp.org.management.addSubAdmin.add

import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi

/** Saves the chosen members as sub-administrators with the chosen permissions. */
class SubAdminAddPresenterImpl(view: SubAdminAddView, dataSource: AddSubAdminApi) :
    IBasePresenterImpl<SubAdminAddView, AddSubAdminApi>(view, dataSource), SubAdminAddPresenter {

    override fun saveSubAdmin(
        stateView: StateViewApi, adminIds: String, applicationIds: String, companyId: String, departmentIds: String,
        functionIds: String, manageAll: Int, permissionAll: Int, permissionId: String
    ) {
        mDataSource.addAdmin(adminIds, applicationIds, companyId, departmentIds, functionIds, manageAll, permissionAll, permissionId)
            .bindStateView(stateView, view)
            .subscribe({ view?.addAdminSuccess() }, {
                // An ApiException carries the server's msg. Any other error uses its own message,
                // or an empty string when it has none.
                view?.addAdminError(if (it is ApiException) it.msg else it.message ?: "")
            }).disposableWithLifecycle(lifecycle)
    }
}
