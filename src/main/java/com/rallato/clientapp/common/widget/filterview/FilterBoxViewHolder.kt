/*
 * Renders a filter box whose groups come from getRealData() and are shown through a BaseAdapter
 * placed in ll_content. The confirm button copies checked states (and the month of time groups)
 * from the adapter's group list into mData's groups by matching index, then fires the shared
 * FilterViewInnerModel confirm event. Reset clears every group in mData, refreshes the view and
 * fires the same event with keepPopKey(). A non-null filter-changed event from that model calls
 * syncAreaData. That method does the same copy only for copied data, and it recurses into area
 * sub-items.
 */
package com.rallato.clientapp.common.widget.filterview

import android.arch.lifecycle.Observer
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.checkview.setChecked
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.IAreaFilterViewItemBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.IFilterViewGroupData
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.SimpleProjectFilterViewGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.SimpleTimeFilterViewGroupBean
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelLifecycleOwner
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.injectViewWithAdapter as refreshHolders

/**
 * 筛选框组件
 */
class FilterBoxViewHolder(context: Context, layoutId: Int = R.layout.holder_filterview_defalut) : BaseViewHolder<IFilterViewData>(context, layoutId) {

    /**
     * 筛选分组列表适配器
     */
    private val adapter by lazy { BaseAdapter<IFilterViewGroupData>(viewHolderHelper = mViewHolderHelper) }


    override fun initListener(rootView: View) {
        super.initListener(rootView)
        //监听LiveData数据变化
        getViewModel(FilterViewInnerModel::class.java).getFilterChangedEvent().removeObservers(getViewModelLifecycleOwner())
        getViewModel(FilterViewInnerModel::class.java).getFilterChangedEvent().value = null
        getViewModel(FilterViewInnerModel::class.java).getFilterChangedEvent().observe(getViewModelLifecycleOwner(), Observer<String> {
            if (it != null) {
                syncAreaData()
            }
        })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Binding has to happen before ll_content is used on the next line, because the lateinit
        // view fields throw if they are read unbound.
        ButterKnife.bind(this, rootView)

        ll_content.refreshHolders(adapter)
    }


    /**
     * 数据源更改时刷新
     */
    override fun update(data: IFilterViewData, payloads: MutableList<Any>) {
        super.update(data, payloads)

        //操作按钮显示或隐藏
        if (data.showOperation) {
            operation_view.setVisible(true)
        } else {
            operation_view.setVisible(false)
        }

        //列表数据刷新
        adapter.mDatas.clear()
        // The adapter receives references to the groups of getRealData(), not
        // mData.filterGroupList. Both sync methods later read back from this list by index.
        adapter.mDatas.addAll(data.getRealData().filterGroupList)
        adapter.notifyDataSetChanged()

    }


    /**
     * 从列表数据同步选中状态
     */
    private fun syncAreaData() {
        /**如果拷贝了其他筛选框的数据*/
        mData?.let { data ->
            //如果拷贝了其他数据，选中状态全部初始化
            if (data.isCopyData) {
                // This is an alias to the adapter's list, not a copy, so its groups reflect
                // whatever the user toggled in the rendered holders.
                val initData = adapter.mDatas

                // Both lists must have the same group count and item count per group, or the index
                // lookups throw. A group that is selectable and selected forces all its items
                // checked. Otherwise each item takes the state of the item at the same position in
                // the adapter list.
                data.filterGroupList.indices.forEach { groupIndex ->
                    data.filterGroupList[groupIndex].filterItemList.indices.forEach { dIndex ->
                        //默认选中
                        if (data.filterGroupList[groupIndex].isSelectable && data.filterGroupList[groupIndex].isSelected) {
                            data.filterGroupList[groupIndex].filterItemList[dIndex].cvhChecked = true
                        } else {
                            //初始化状态
                            data.filterGroupList[groupIndex].filterItemList[dIndex].cvhChecked = initData[groupIndex].filterItemList[dIndex].cvhChecked
                        }

                        //需要递归
                        if (data.filterGroupList[groupIndex].filterItemList[dIndex] is IAreaFilterViewItemBean) {
                            // The counterpart is cast without a check, so it must also be an
                            // IAreaFilterViewItemBean at that position.
                            syncSubAreaData(data.filterGroupList[groupIndex].filterItemList[dIndex] as IAreaFilterViewItemBean, initData[groupIndex].filterItemList[dIndex] as IAreaFilterViewItemBean)
                        }
                    }
                }
            }
        }

        // The confirm event fires even when mData is null or isCopyData is false.
        getViewModel(FilterViewInnerModel::class.java).getConfirmEvent().value = ""
    }


    /**
     * 筛选框确认筛选条件
     */
    private fun syncData() {
        /**筛选框确认筛选条件*/
        mData?.let { data ->
            val initDatas = adapter.mDatas
            data.filterGroupList.indices.forEach { groupIndex ->
                if (data.filterGroupList[groupIndex] is SimpleTimeFilterViewGroupBean) {
                    // Time groups use only item 0: the adapter group's timestamp is copied, the
                    // title becomes a "yyyy-MM" label, and the checked state is carried over.
                    val tmp = data.filterGroupList[groupIndex] as SimpleTimeFilterViewGroupBean
                    tmp.date.time = (initDatas[groupIndex] as SimpleTimeFilterViewGroupBean).date.time
                    tmp.filterItemList[0].filterTitleKey = DateUtils2.formatDate(tmp.date, "yyyy-MM")
                    tmp.filterItemList[0].cvhChecked = (initDatas[groupIndex] as SimpleTimeFilterViewGroupBean).filterItemList[0].cvhChecked
                } else {
                    // Non-time groups follow the same copy rule as syncAreaData, but without
                    // recursion into area sub-items.
                    data.filterGroupList[groupIndex].filterItemList.indices.forEach { dIndex ->
                        if (data.filterGroupList[groupIndex].isSelectable && data.filterGroupList[groupIndex].isSelected) {
                            data.filterGroupList[groupIndex].filterItemList[dIndex].cvhChecked = true
                        } else {
                            //初始化状态
                            data.filterGroupList[groupIndex].filterItemList[dIndex].cvhChecked = initDatas[groupIndex].filterItemList[dIndex].cvhChecked
                        }


                        // Project groups are collapsed back to their short list on every confirm.
                        if (data.filterGroupList[groupIndex] is SimpleProjectFilterViewGroupBean) {
                            (data.filterGroupList[groupIndex] as SimpleProjectFilterViewGroupBean).isShowMore = false
                        }
                    }


                }
            }

        }

        getViewModel(FilterViewInnerModel::class.java).getConfirmEvent().value = ""
    }


    /**
     * 确定
     */
    @OnClick(R.id.tv_confirm)
    fun clickConfirm() {
        syncData()
    }

    /**
     * 重置
     */
    @OnClick(R.id.tv_reset)
    fun clickReset() {
        mData?.let { data ->
            data.checked = false
            data.filterGroupList.forEach { filterGroupList ->

                if (filterGroupList is SimpleTimeFilterViewGroupBean) {
                    val tmp = filterGroupList
                    // A reset moves time groups back to the current month and refreshes their
                    // label to match.
                    tmp.date.time = System.currentTimeMillis()
                    tmp.filterItemList[0].filterTitleKey = DateUtils2.formatDate(tmp.date, "yyyy-MM")
                }

                if (filterGroupList is SimpleProjectFilterViewGroupBean) {
                    filterGroupList.filterItemList.setChecked(false)
                    // After clearing, the first item of a project group is re-checked as a
                    // default, unless the group's fieldName is "otherConditions", in which case it
                    // stays unchecked.
                    filterGroupList.filterItemList[0].cvhChecked = filterGroupList.fieldName != "otherConditions"
                    filterGroupList.isExpanded = true
                } else {
                    filterGroupList.filterItemList.setChecked(false)

                    filterGroupList.isExpanded = true
                }
            }

            // The view is refreshed before the event is sent. The event carries keepPopKey()
            // rather than the empty string used on confirm, so listeners can tell a reset apart.
            performUpdate()
            getViewModel(FilterViewInnerModel::class.java).getConfirmEvent().value = FilterViewInnerModel.keepPopKey()
        }
    }


    /**
     * These fields are filled by ButterKnife.bind in initView. operation_view is shown or hidden
     * in update according to showOperation.
     */
    @BindView(R.id.operation_view)
    lateinit var operation_view: LinearLayout
    @BindView(R.id.tv_confirm)
    lateinit var tv_confirm: TextView
    @BindView(R.id.tv_reset)
    lateinit var tv_reset: TextView
    @BindView(R.id.ll_content)
    lateinit var ll_content: LinearLayout


    /**
     * 递归同步筛选框选中值
     */
    private fun syncSubAreaData(srcData: IAreaFilterViewItemBean, cloneData: IAreaFilterViewItemBean) {
        // A null or empty sub-list ends the recursion. The clone's subItemData must be non-null
        // and at least as long as the source list, or the !! and index access throw.
        srcData.subItemData?.let {
            if (it.isNotEmpty()) {
                for (i in 0 until it.size) {
                    it[i].cvhChecked = cloneData.subItemData!![i].cvhChecked
                    syncSubAreaData(it[i], cloneData.subItemData!![i])
                }
            }
        }
    }

}
