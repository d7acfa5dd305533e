/*
 * Presents the company search, detail and create results. Each method subscribes to the matching
 * data source call and wires the same parts onto it: the optional state view, success delivery to
 * a view that may be null, and error forwarding through showErrorTip. Every subscription is tied
 * to the presenter's lifecycle through disposableWithLifecycle.
 */
package com.rallato.newlogin.company.ref

import android.graphics.Color
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindMarkStrColor
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.newlogin.company.bean.UniteCompanyCreateParams
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter

/**
 * 创建机构/企业
 */
open class CreateOrgRefPresenterImpl<V : CompanyRefView, M : CompanyRefDataSource>(view: V, dataSource: M) :
    BasePresenter<V, M>(view, dataSource), CompanyRefPresenter {

    override fun companyList(stateView: StateViewApi?, searchKey: String, pagingDataHelper: PagingDataHelper) {
         // bindMarkStrColor receives the search key and the theme colour parsed from app metadata.
         // It is applied only to search results, not to the detail or create calls.
         dataSource.companyList(searchKey,pagingDataHelper)
            .bindStateView(stateView, view)
            .bindMarkStrColor(searchKey, Color.parseColor(AppMetaData.getThemeColor()))
            .subscribe({

                // view is nullable, so a result that arrives after the view is gone is dropped.
                view?.showCompanyList(it)

            }, {

                showErrorTip(view, it)

            })
            .disposableWithLifecycle(lifecycle)
    }

    override fun companyDetail(stateView: StateViewApi?, keyNo: String) {

        dataSource.companyDetail(keyNo)
            .bindStateView(stateView, view)
            .subscribe({

                view?.showCompanyDetail(it)

            }, {

                showErrorTip(view, it)

            })
            .disposableWithLifecycle(lifecycle)
    }

    override fun createCompany(stateView: StateViewApi?, params: UniteCompanyCreateParams) {
        dataSource.createCompany(params)
            .bindStateView(stateView, view)
            .subscribe({

                // A null result is dropped, so in that case the view gets no callback at all.
                it?.let { result -> view?.showCreateResult(result) }

            }, {
                showErrorTip(view, it)
            })
            .disposableWithLifecycle(lifecycle)
    }

    // Only API errors are forwarded to the view; other failures are ignored here.
    private fun showErrorTip(view: CompanyRefView?, throwable: Throwable?) {
        (throwable as? ApiException)?.let {
            // The error goes to the view passed in as an argument, not to the presenter's own view
            // field.
            view?.showError(it)
        }
    }
}
