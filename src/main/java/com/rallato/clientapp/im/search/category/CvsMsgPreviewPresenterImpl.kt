package com.rallato.clientapp.im.search.category

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.search.bean.CvsMsgPreviewBaseBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * 预览
 */
class CvsMsgPreviewPresenterImpl(view: CvsMsgPreviewContract.View, dataSource: CvsMsgPreviewContract.DataSource) :
    IBasePresenterImpl<CvsMsgPreviewContract.View, CvsMsgPreviewContract.DataSource>(
        view,
        dataSource
    ), CvsMsgPreviewContract.Presenter {

    //Content Map
    private var mCvsContentMap: MutableMap<String, MutableList<CvsMsgPreviewBaseBean>> = hashMapOf()

    override fun postContentDo(stateViewHolder: StateViewHolder) {
        // Each emission replaces the whole map rather than merging, so the view always shows only
        // the latest grouping; a failure leaves the previous content and shows a toast.
        mDataSource.reqContentDo().bindStateView(stateViewHolder, getView())
            .subscribe({ map ->
                mCvsContentMap.apply {
                    // Cleared first so group titles that vanished from the new result do not
                    // linger.
                    clear()
                    putAll(map)
                }
                this.getView()?.showContent(mCvsContentMap)

            }, { e ->
                this.getView()?.showToast(e.toString())
            }).disposableWithLifecycle(getLifecycle())

    }
}
