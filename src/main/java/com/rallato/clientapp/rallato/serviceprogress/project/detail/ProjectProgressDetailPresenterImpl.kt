/*
 * Fetches the detail from the data source, binds loading state to the given state view, and pushes
 * each map entry's list and consultation JSON back to the view.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.detail

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class ProjectProgressDetailPresenterImpl<V : ProjectProgressDetailView, D : ProjectProgressDetailDataSource>
constructor(view: V, dataSource: D) : IBasePresenterImpl<V, D>(view, dataSource), ProjectProgressDetailPresenter {

    override fun queryProjectProgressDetail(stateView: IStateView, caseCode: String) {
        mDataSource.fetchProjectProgressDetail(caseCode)
                .bindStateView(stateView, mView)
                .subscribe({
                    // Each entry overwrites the view's list and JSON, so only the last entry
                    // remains; a detached view is skipped through the safe calls.
                    it.forEach { result ->
                        mView?.refreshProjectProgressDetail(result.value)
                        mView?.refreshConsultationData(result.key)
                    }
                }, {}).disposableWithLifecycle(lifecycle)
    }
}
