/*
 * Runs a contact search: the key is recorded as the latest one, the data source request goes
 * through state-view binding and key marking, and the outcome reaches the view as a refreshed list
 * or an error call. Each subscription is added to compositeDisposable.
 */
package com.rallato.clientapp.im.search.contact

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.container.search.CommonSearchResultPresenterImpl
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.bindMarkCompleteStrColor
import com.rallato.clientapp.im.search.contact.bean.ConstantBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite

class SearchContactPresenterImpl(
    view: SearchContact.View,
    dataSource: SearchContact.DataSource
) :
    CommonSearchResultPresenterImpl<SearchContact.View, SearchContact.DataSource>(view, dataSource), SearchContact.Presenter {
    /**
     * One list instance is reused: every accepted result clears and refills it, and then that same
     * instance is passed to the view.
     */
    private var mConstantList = mutableListOf<ConstantBean>()
    /**
     * Null until the first search. It is assigned before the request is built, so it always holds
     * the key of the most recent call.
     */
    private var mLatestSearchKey: String? = null
    /**
     * Each call adds one more subscription to the composite; earlier searches are not cancelled
     * here, so results for any key other than the latest one are ignored.
     */
    override fun postDoSearch(curSearchKey: String, stateViewHolder: StateViewHolder?) = add2Composite(
        mDataSource.reqDoSearch(curSearchKey.also { mLatestSearchKey = it })
            .bindStateView(stateViewHolder, view)
            .bindMarkCompleteStrColor(curSearchKey,R.color.common_3e59cc)
            .subscribe({
                if (curSearchKey != mLatestSearchKey) return@subscribe
                mConstantList.clear()
                for (x in it) {
                    mConstantList.add(x)
                }
                view?.refreshSearchList(mConstantList)
            },{
                // Errors for a stale key are dropped too, so an older failure cannot override the
                // outcome of a newer search.
                if (curSearchKey != mLatestSearchKey) return@subscribe
                view?.error()
            })
        , compositeDisposable)

}
