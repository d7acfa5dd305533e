/*
 * Runs each data source call through bindStateView, and the list call also through bindPagingData,
 * then subscribes and forwards results to the view. Each subscription is added to
 * compositeDisposable, so it is released together with the presenter. Only errors that are
 * ApiException reach the view through onRequestError. Other throwables end in the error lambda
 * with no callback.
 */
package com.rallato.clientapp.org.management.vip.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.org.management.vip.bean.VipAddBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * 会员管理控制器实现类
 */
class VipManagePresenterImpl<V : VipManageView, M : VipManageDataSource>(view: V, dataSource: M) :
    VipManagePresenter, IBasePresenterImpl<V, M>(view, dataSource) {

    override fun saveSelectedVipList(iStateView: IStateView?, data: MutableList<VipAddBean>) {
        dataSource.addVipUser(data)
            .bindStateView(iStateView, view)
            .subscribe( {
                // The view is nullable, so the result is dropped when no view is held.
                view?.showSaveResult(it.data)
            }, {
                if (it is ApiException) {
                    view?.onRequestError(it)
                }
            }).add2Composite(compositeDisposable)
    }

    override fun queryCompanyVipList(iStateView: IStateView?, pagingDataHelper: PagingDataHelper, companyId: String) {
        dataSource.queryCompanyVipUser(companyId, pagingDataHelper)
            .bindStateView(iStateView, view)
            .bindPagingData(pagingDataHelper)
            .subscribe( {
                // The response's expansion, converted with toInt, is passed as the page size; when
                // it is null, 5 is used instead. For example, an expansion of 10 gives 10.
                view?.showVipUserList(it.data.records, it.data.expansion?.toInt() ?: 5, it.data.total)
            }, {
                if (it is ApiException) {
                    view?.onRequestError(it)
                }
            }).add2Composite(compositeDisposable)
    }
}
