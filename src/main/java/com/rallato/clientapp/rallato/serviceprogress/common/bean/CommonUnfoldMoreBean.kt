/*
 * Models an expand/collapse row inside a BaseAdapter list. Expanding inserts the items of
 * moreSearchStateList into mDatas at this bean's index, so they appear above it. Collapsing
 * removes them again. getMoreOrAllData splits a progress list after its fifth item. Nothing is
 * added or removed until moreSearchStateList holds items, though the flag still flips and the
 * adapter still refreshes.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.bean

import com.rallato.clientapp.rallato.UnfoldMoreMetaData
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.ProgressViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter

/**
 * 文件：CommonUnfoldMoreBean
 *
 * 内容：【服务】展开/收起更多
 */
class CommonUnfoldMoreBean : HolderBean {
    private var unfoldMore = false
    var moreSearchStateList: List<ProgressViewHolder.IProgressData>? = null

    override val holderMetaData: HolderMetaData<*, *> = UnfoldMoreMetaData()

    val isUnfoldMore: Boolean
        get() = unfoldMore

    fun disposeDataShowOrHideToggle(adapter: BaseAdapter<HolderBean>) {
        if (unfoldMore) { //已展开
            unfoldMore = false
            val moreList = moreSearchStateList
            // removeAll drops every element of mDatas equal to any item in the list, not only the
            // ones inserted earlier.
            if (!moreList.isNullOrEmpty()) { adapter.mDatas.removeAll(moreList!!) }
        } else {
            unfoldMore = true
            // The bean's current position is the insertion point, so the added items push this row
            // down below them.
            val indexOf = adapter.mDatas.indexOf(this)
            val moreList = moreSearchStateList
            if (!moreList.isNullOrEmpty()) { adapter.mDatas.addAll(indexOf, moreList!!) }
        }
        // The whole list is refreshed rather than only the changed range.
        adapter.notifyDataSetChanged()
    }

    /**
     * 按前5项拆分：isMoreData为true时返回其余项，否则返回前5项
     */
    fun getMoreOrAllData(followData: List<ProgressViewHolder.IProgressData>, isMoreData: Boolean): List<ProgressViewHolder.IProgressData> {
        val firstFive : MutableList<ProgressViewHolder.IProgressData>  = mutableListOf()
        val rest : MutableList<ProgressViewHolder.IProgressData>  = mutableListOf()
        followData.forEachIndexed { index, progressData ->
            if (index < 5) {
                firstFive.add(progressData)
            } else {
                rest.add(progressData)
            }
        }
        // Example: with 7 items, indices 0–4 go to the first list and 5–6 to the rest; with 3
        // items, the rest is empty.
        if (isMoreData) return rest else return  firstFive
    }

    companion object
}
