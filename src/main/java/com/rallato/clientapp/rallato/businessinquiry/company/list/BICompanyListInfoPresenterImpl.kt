package com.rallato.clientapp.rallato.businessinquiry.company.list

import android.graphics.Color
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindMarkStrColor
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class BICompanyListInfoPresenterImpl(view: BICompanyListInfoContract.View, dataSource: BICompanyListInfoContract.DataSource) :
    IBasePresenterImpl<BICompanyListInfoContract.View, BICompanyListInfoContract.DataSource>(view, dataSource),
    BICompanyListInfoContract.Presenter {

    override fun reqCompanyData(iStateView: IStateView, pagingDataHelper: PagingDataHelper, searchKey: String, enterpriseName: String?) {
        // Operator order matters: state view and paging are bound before the keyword is coloured,
        // and the subscriber only gets the final list.
        mDataSource.reqCompanyData(searchKey, enterpriseName, pagingDataHelper)
            .bindStateView(iStateView, mView)
            .bindPagingData(pagingDataHelper)
            .bindMarkStrColor(searchKey, Color.parseColor(AppMetaData.getThemeColor()))
            .subscribe({
                mView?.refreshCompanyData(it)
            }, {
                // errors are ignored here
            })
            .disposableWithLifecycle(lifecycle)
    }
}
