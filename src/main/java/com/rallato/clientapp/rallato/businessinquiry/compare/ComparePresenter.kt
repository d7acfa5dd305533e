/*
 * Presenter joining a BICompareScreen view and a BICompareView data source, implementing
 * BICompareViewDelegate with no members of its own.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare

import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter

class ComparePresenter(
    view: BICompareScreen,
    dataSource: BICompareView
) : BasePresenter<BICompareScreen, BICompareView>(view, dataSource),
    BICompareViewDelegate {
}
