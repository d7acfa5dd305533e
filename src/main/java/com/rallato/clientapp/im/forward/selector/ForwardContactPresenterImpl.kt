/*
 * Runs a forward-contact search in which the data source's results get the keyword marked in the
 * app's theme color, are bound to the optional state view, and the list is then passed to the
 * view. The subscription is added to the presenter's composite disposable, which ties its disposal
 * to the presenter.
 */
package com.rallato.clientapp.im.forward.selector

import android.graphics.Color
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.im.common.bindMarkStrColor
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

// PresenterImpl：业务执行者
class ForwardContactPresenterImpl(view: ForwardContactView, dataSource: ForwardContactDataSource) :
    IBasePresenterImpl<ForwardContactView, ForwardContactDataSource>(view, dataSource), ForwardContactPresenter {
    override fun searchForwardContacts(keyword: String, iStateView: IStateView?) {
        val disposable = mDataSource.searchForwardContacts(keyword)
            .bindMarkStrColor(keyword, Color.parseColor(AppMetaData.getThemeColor()))
            .bindStateView(iStateView, mView)
            .subscribe({
                // The safe call on mView skips delivery when the view reference is null.
                mView?.showForwardContacts(it)
            }, {

            })
        add2Composite(disposable, mCompositeDisposable)
    }

}
