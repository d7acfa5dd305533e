/*
 * Fetches conversations from the data source and keeps only user sessions and file-assistant
 * entries. It hands the kept list to the view, and any error reaches the user as a toast with the
 * exception text.
 */
package com.rallato.clientapp.im.forward

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * 选择会话列表P
 */
class ForwardListPresenterImpl(
    view: ForwardListView<ForwardView>,
    dataSource: ForwardConversationSource
): IBasePresenterImpl<ForwardListView<ForwardView>, ForwardConversationSource>(view, dataSource), ForwardView {

    /** 会话列表 */
    private val cvsList = mutableListOf<CvsListBean>()

    /**
     * isRefresh is not read here; every call asks the data source again. Results replace the
     * whole list, so repeated pulls never duplicate entries.
     */
    override fun loadConversations(isRefresh: Boolean, stateView: StateViewApi) {
        // The state view is bound to the stream before subscribing, and disposal of the
        // subscription follows the presenter's lifecycle.
        mDataSource.observeConversations()
            .bindStateView(stateView, view)
            .subscribe({
                cvsList.clear()
                // Entries that fail both checks are dropped, so an empty source, or one with no
                // matches, shows an empty list.
                it.forEach { cvsListBean ->
                    if (cvsListBean.isUserSession() || cvsListBean.isFileAsst()) {
                        cvsList.add(cvsListBean)
                    }
                }
                // The view receives this same list object, so the next successful load clears and
                // refills what it already holds.
                view?.showConversations(cvsList)
            }) { e -> view?.showToast(e.toString()) }
            .disposableWithLifecycle(lifecycle)
    }
}
