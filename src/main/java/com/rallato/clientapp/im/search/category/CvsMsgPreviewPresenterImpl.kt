/*
 * Loads the grouped preview content once a state view holder is supplied: the data source stream
 * is bound to that holder, the cached map is replaced with each result and passed to the view,
 * errors are shown as a toast, and the subscription is disposed with the lifecycle.
 */
package com.rallato.clientapp.im.search.category

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.search.bean.CvsMsgPreviewBaseBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * 预览
 */
class CvsMsgPreviewPresenterImpl(view: CvsMsgPreviewView, dataSource: CvsMsgPreviewModel) :
    IBasePresenterImpl<CvsMsgPreviewView, CvsMsgPreviewModel>(
        view,
        dataSource
    ), CvsMsgPreviewPresenter {

    //Content Map
    private var mCvsContentMap: MutableMap<String, List<CvsMsgPreviewBaseBean>> = hashMapOf()

    override fun setStateViewHolder(stateViewHolder: StateViewHolder) {
        mDataSource.fetchContentList().bindStateView(stateViewHolder, view)
            .subscribe({ map ->
                mCvsContentMap.apply {
                    // Clearing before putAll removes groups from an earlier load that the new map
                    // no longer contains.
                    clear()
                    putAll(map)
                }
                view?.pullContentList(mCvsContentMap)

            }, { e ->
                view?.showToast(e.toString())
            }).disposableWithLifecycle(lifecycle)

    }
}
