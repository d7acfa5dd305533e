package com.rallato.clientapp.org.addapply

import android.support.v7.widget.RecyclerView
import com.rallato.clientapp.common.common.PagingDataHelper
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.gardelia.hcanyz.qzdlibrary.mvp.ICommonFunContract
import java.util.WeakHashMap

/**
 * A paged list screen: [reqPageListData] asks for a page, [showPageList] gets it. The helper's rows are
 * shown by a [BaseAdapter] on its RecyclerView (each bean names its holder); a page shorter than the
 * page size is the last one.
 */
interface IPageListImpl<T : HolderBean> {

    fun showPageList(success: Boolean, list: List<T>?, isRefresh: Boolean)

    fun reqPageListData(page: Int, pageSize: Int)

    fun PagingDataHelper.onRefresh() {
        reset()
        setRefreshing(true)
        reqPageListData(1, getPageSize())
    }

    fun PagingDataHelper.onLoadMore() {
        reqPageListData(getCurrentPage(), getPageSize())
    }

    /** Starts the list from page 1 after [delay] ms. */
    fun PagingDataHelper.setAutoRefresh(delay: Int) {
        val list = recyclerView
        if (delay <= 0 || list == null) onRefresh() else list.postDelayed({ onRefresh() }, delay.toLong())
    }

    fun PagingDataHelper.curCount(): Int = adapters[this]?.mDatas?.size ?: 0

    fun PagingDataHelper.setAdapter(list: MutableList<T>, isRefresh: Boolean) {
        val adapter = adapters.getOrPut(this) {
            BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper((this@IPageListImpl as? ICommonFunContract.View)?.qzdContext),
                groups = arrayOf("org")).also { recyclerView?.bind2VLayoutAdapter(it) }
        }
        if (isRefresh) adapter.mDatas.clear()
        adapter.mDatas.addAll(list)
        adapter.notifyDataSetChanged()
        updatePagingInfo(getCurrentPage(), if (list.size < getPageSize()) getCurrentPage() else getCurrentPage() + 1, adapter.mDatas.size)
        setLoadingMore(false)
        finishRefresh()
    }

    companion object {
        private val adapters = WeakHashMap<PagingDataHelper, BaseAdapter<HolderBean>>()
    }
}
