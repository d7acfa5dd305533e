/*
 * Presenter for the company list. It asks the data source for one page, then chains the result
 * through bindStateView, bindPagingData and bindMarkStrColor. bindMarkStrColor gets the search
 * condition and the theme color, and then the items go to the view. The subscription is tied to
 * the presenter's lifecycle, so it is disposed along with it.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.list

import android.graphics.Color
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindMarkStrColor
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class BICompanyListInfoPresenterImpl(view: BICompanyListInfoView, dataSource: BICompanyListInfoModel) :
    IBasePresenterImpl<BICompanyListInfoView, BICompanyListInfoModel>(view, dataSource),
    BICompanyListInfoPresenter {

    override fun requestData(stateViewApi: StateViewApi, pagingDataHelper: PagingDataHelper, condition: String, filter: String?) {
        // A null filter is turned into an empty string before it reaches the data source.
        mDataSource.fetchCompanyList(condition, filter ?: "", pagingDataHelper)
            .bindStateView(stateViewApi, mView)
            .bindPagingData(pagingDataHelper)
            .bindMarkStrColor(condition, Color.parseColor(AppMetaData.getThemeColor()))
            .subscribe({
                // mView is nullable, so nothing is refreshed once the view has gone. The view gets
                // a new mutable copy of the list.
                mView?.refreshCompanyData(it.toMutableList())
            }, {
                // errors are ignored here
            })
            .disposableWithLifecycle(lifecycle)
    }
}
