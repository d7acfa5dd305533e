/*
 * Loads the user's department organisation from the data source and hands the list to the view.
 * The stream is wrapped with the state view before it is subscribed, and the subscription is
 * handed to the presenter's lifecycle.
 */
package com.rallato.clientapp.org.addressbook

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.functions.Consumer

class AddressBookPresenterImpl(view: AddressBookView, dataSource: AddressBookDataSource) :
    IBasePresenterImpl<AddressBookView, AddressBookDataSource>(view, dataSource),
    AddressBookPresenter {
    override fun getUserDepartmentOrg(viewState: IStateView) {
        mDataSource.getUserDepartmentOrg().bindStateView(
            viewState,
            view
        ).subscribe(Consumer {
            // The view is nullable, so a result that arrives with no view attached is dropped.
            view?.showUserDepartmentOrgs(it)
        }, Consumer {
            // Errors are only logged, and showUserDepartmentOrgs is not called for them.
            LoggerUtil.logDebug("consult", "it:${it.stackTrace}")
        }).disposableWithLifecycle(lifecycle)

    }
}
