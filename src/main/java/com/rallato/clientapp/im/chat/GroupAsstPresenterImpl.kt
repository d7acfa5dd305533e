package com.rallato.clientapp.im.chat

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.qim.ApiHolder
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * Loads the group assistant's items for its page (which shows them through [GroupAsstPresenter])
 * and keeps the page's unread count and users current. Creating it attaches it to the page.
 */
class GroupAsstPresenterImpl(view: GroupAsstPresenter, dataSource: GroupAsstContract.DataSource) :
        IBasePresenterImpl<GroupAsstPresenter, GroupAsstContract.DataSource>(view, dataSource), GroupAsstView {

    private var stateView: StateViewApi? = null

    override fun setStateView(stateViewApi: StateViewApi) {
        stateView = stateViewApi
    }

    /** Loads the items, marks the session read, and follows unread and user changes. */
    override fun showLoading() {
        mDataSource.reqCvsListData().subscribe({ view?.showGroupAsstMsgs(it) }, { e -> view?.showToast(e.message ?: e.toString()) })
                .add2Composite(compositeDisposable)
        mDataSource.reportReadMsg().subscribe({}, {}).add2Composite(compositeDisposable)
        mDataSource.obSessionUnreadChangeByAllSession()
                .subscribe({ view?.setUnreadCount(ApiHolder.session.bindSessionInfo(mDataSource.getSessionInfo().sessionId)?.msgUnreadCounts ?: 0) }, {})
                .add2Composite(compositeDisposable)
        mDataSource.obUserInfoChangeByAllSession().subscribe({ it.userInfo?.let { user -> view?.showUserInfo(user) } }, {})
                .add2Composite(compositeDisposable)
    }

    override fun hideLoading() {
        compositeDisposable.clear()
    }
}
