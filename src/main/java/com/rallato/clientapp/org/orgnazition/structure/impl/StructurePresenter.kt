/*
 * Connects an OrgView to an OrgDataSource. postOrgData asks the data source for organisation items
 * and binds the request to a state view. It hands a successful list to the view's refreshOrgData
 * and discards any error, and the subscription is tied to the presenter's lifecycle.
 */
package com.rallato.clientapp.org.orgnazition.structure.impl

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.org.orgnazition.common.OrgDataSource
import com.rallato.clientapp.org.orgnazition.common.OrgPresenter
import com.rallato.clientapp.org.orgnazition.common.OrgView
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter
import io.reactivex.functions.Consumer

class StructurePresenter<V : OrgView<*>, D : OrgDataSource<HolderMetaDataProvider>>(
        view: V, dataSource: D)
    : BasePresenter<V, D>(view, dataSource), OrgPresenter {
    override fun postOrgData(companyId: String?, departmentId: String?, searchKey: String?, pagingDataHelper: PagingDataHelper?, iStateView: StateViewApi?
                             , noSelectedList: MutableList<String>?) {
        mDataSource.requestOrgData(companyId, departmentId, searchKey, pagingDataHelper, noSelectedList).bindStateView(iStateView, mView)
                .subscribe(object : Consumer<List<HolderMetaDataProvider>> {
                    override fun accept(list: List<HolderMetaDataProvider>) {
                        // Skipped when the view reference is null.
                        mView?.refreshOrgData(list)
                    }

                }, IgnoreErrorConsumer.instance).disposableWithLifecycle(mLifecycle)
    }

    /**
     * Swallows every Throwable; its type parameter plays no part, and one shared instance serves
     * all callers.
     */
    class IgnoreErrorConsumer<T> : Consumer<Throwable> {
        companion object {
            val instance = IgnoreErrorConsumer<Any>()
        }

        override fun accept(t: Throwable) {
            // ignore
        }
    }
}
