/*
 * Turns filter requests into data-source calls and pushes each result to the view, or shows its
 * error as a toast. Each subscription is passed to disposableWithLifecycle with the presenter's
 * lifecycle.
 */
package com.rallato.clientapp.common.widget.filterview.mvp

import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class FilterPresenterImpl(view: FilterView<*>, dataSource: FilterDataSource): IBasePresenterImpl<FilterView<*>, FilterDataSource>(view, dataSource), FilterPresenter {

    override fun postRestFilterDate() {
        // mView is nullable, so when it is null the result or error is simply dropped.
        mDataSource.reqFilterData().subscribe({
            mView?.refreshFilterData(it)
        }, {
            mView?.showToast(it.toString())
        }).disposableWithLifecycle(lifecycle)
    }

    override fun postGetFilterData(handle: (filterGroupTitleBean: FilterNavListBean) -> Unit) {
        mDataSource.reqFilterData().subscribe({
            mView?.refreshFilterData(it)
            // handle runs after the view refresh and receives the same bean.
            handle(it)
        }, {
            mView?.showToast(it.toString())
        }).disposableWithLifecycle(lifecycle)
    }

    override fun postGetSubFilterData(iFilterViewData: IFilterViewData) {
        mDataSource.reqSubFilterData(iFilterViewData).subscribe({
            mView?.refreshSubFilterData(it)
        }, {
            mView?.showToast(it.toString())
        }).disposableWithLifecycle(lifecycle)
    }
}
