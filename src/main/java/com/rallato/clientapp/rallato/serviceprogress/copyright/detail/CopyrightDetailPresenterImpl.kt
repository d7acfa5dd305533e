package com.rallato.clientapp.rallato.serviceprogress.copyright.detail

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class CopyrightDetailPresenterImpl<V: ICopyrightDetailView, D: ICopyrightDetailDataSource>(view:V,dataSource:D)
    :IBasePresenterImpl<V,D>(view,dataSource),ICopyrightDetailPresenter{
    override fun queryCopyrightDetail(sateView: IStateView?, caseCode: String, type: String) {
        dataSource.queryCopyrightDetail(caseCode, type).bindStateView(sateView, view)
                .subscribe({
                    // each entry maps a category to its items
                    for (s in it) {
                        val rootTree = s.value
                        val category = s.key
                        // For every entry the items are shown before the category name, so several
                        // categories reach the view interleaved in map iteration order.
                        view?.showDetailItems(rootTree)
                        view?.showCategory(category)
                    }
                }, {}).disposableWithLifecycle(lifecycle)
    }
}
