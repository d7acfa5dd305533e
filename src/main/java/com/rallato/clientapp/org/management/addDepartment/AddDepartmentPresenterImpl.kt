/*
 * Creates a department through the data source and hands the returned string to the view, with
 * failures reported by ErrorToastConsumer.
 */
package com.rallato.clientapp.org.management.addDepartment

import android.content.Context
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.org.management.addDepartment.bean.WebDepartmentCreateModel
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.functions.Consumer

class AddDepartmentPresenterImpl(view: AddDepartmentView, dataSource: AddDepartmentDataSource) :
    IBasePresenterImpl<AddDepartmentView, AddDepartmentDataSource>(view, dataSource), AddDepartmentPresenter {

    override fun createDepartment(context: Context, webDepartmentCreateModel: WebDepartmentCreateModel, iStateView: StateViewApi) {
        // The request is bound to iStateView and the view, and the subscription is passed to
        // disposableWithLifecycle with lifecycle; if view is null when the result arrives, the
        // string is dropped.
        mDataSource.postCreateDepartment(webDepartmentCreateModel).bindStateView(iStateView, view)
            .subscribe(Consumer<String> { result ->
                view?.refreshData(result)
            }, ErrorToastConsumer(context))
            .disposableWithLifecycle(lifecycle)
    }
}
