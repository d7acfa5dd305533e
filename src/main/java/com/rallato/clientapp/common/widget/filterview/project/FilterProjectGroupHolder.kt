/*
 * Shows one filter group as a titled grid of options, with an optional separate "all" option.
 * update() copies the group's items into the grid adapter and works out the "all" state from them.
 * initView() must run first: it binds the views, builds the "all" holder once and observes check
 * events from the shared SimpleViewModel. Each check event then applies mutual exclusion with the
 * first item and the group's maxCount limit, and may fire a confirm event.
 */
package com.rallato.clientapp.common.widget.filterview.project

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.R2
import com.rallato.clientapp.common.widget.checkview.filterCheckedSize
import com.rallato.clientapp.common.widget.checkview.isAllChecked
import com.rallato.clientapp.common.widget.checkview.setChecked
import com.rallato.clientapp.common.widget.filterview.FilterGroupMetaDataExtData
import com.rallato.clientapp.common.widget.filterview.FilterViewInnerModel
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelBySelf
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelLifecycleOwner
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollGridLayoutManager

/**
 * @param parent 父容器
 * @param layoutId 布局id
 * @param filterGroupMetaDataExtData 组的其他数据
 */
class FilterProjectGroupHolder(parent: ViewGroup, layoutId: Int,private  val  filterGroupMetaDataExtData: FilterGroupMetaDataExtData) : BaseViewHolder<IFilterViewData.IFilterViewGroupData>(parent, layoutId) {


    /**
     * Created lazily and kept for the holder's whole life. Each update() refills its mDatas list
     * instead of replacing the adapter.
     */
    private val adapter:BaseAdapter<IFilterViewData.IFilterViewItemData> by lazy {
        BaseAdapter<IFilterViewData.IFilterViewItemData>(viewHolderHelper = ViewHolderHelper(mQZDContext))
    }

    @BindView(R2.id.tv_name)
    public lateinit var tv_name: TextView


    @BindView(R2.id.rcy_content)
    public lateinit var rcy_content: RecyclerView


    @BindView(R2.id.fl_allcheck_container)
    public lateinit var fl_allcheck_container: FrameLayout


    // “全部”选项的数据，由组的配置创建
    private val allCheckIFilterViewItemBean: IFilterViewData.FilterOptionItem? by lazy {
        // Lazy, so the factory runs at most once per holder and every update() reuses the same
        // bean.
        filterGroupMetaDataExtData.allCheckIFilterViewItemBeanCreate?.invoke()
    }

    override fun update(data: IFilterViewData.IFilterViewGroupData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // An empty group name hides the title row instead of leaving a blank label.
        tv_name.setViewVisible(!data.name.isEmpty())
        tv_name.text = data.name
        adapter.mDatas.clear()
        adapter.mDatas.addAll(data.filterItemList)

        // The "all" option counts as checked only when every item in the group is checked.
        allCheckIFilterViewItemBean?.cvhChecked=data.filterItemList.isAllChecked()

        // Runs while the items are still checked, before the block below may clear them.
        allCheckHolder?.performUpdate(allCheckIFilterViewItemBean)


        allCheckIFilterViewItemBean?.let {
            if (it.cvhChecked) {
                data.isSelected = true
                // A full selection is stored as "all" plus a group flag, not as per-item checks.
                // For example, three checked items become: "all" checked, isSelected true, and all
                // three items unchecked.
                adapter.mDatas.setChecked(false)
            } else {
                data.isSelected = false
            }
        }

        adapter.notifyDataSetChanged()
    }


    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        // The column count comes from the group configuration.
        rcy_content.bindNoScrollGridLayoutManager(adapter, filterGroupMetaDataExtData.spanCount)
        val simpleViewModel = getViewModelBySelf(SimpleViewModel::class.java)
        simpleViewModel.checkAbleEventLiveData.observe(getViewModelLifecycleOwner(), Observer {
            if (it == null) {
                return@Observer
            }
            // Events that arrive before the first update() have no group to act on and are
            // dropped.
            val groupData = mData ?: return@Observer

            // 跟 全部 互斥处理
            // 除了全部点击，其与的项都取消
            if (groupData.maxCount > 1) {
                // In multi-choice groups the first item acts as an exclusive choice. Checking it
                // unchecks every other item. Checking any other item unchecks the first one.
                if (it.data == (adapter.mDatas[0] as IFilterViewData.IFilterViewItemData)) {
                    if (it.isChecked) {
                        this.adapter.mDatas.setChecked(!it.isChecked)
                    }
                    (adapter.mDatas[0] as IFilterViewData.IFilterViewItemData).cvhChecked = it.isChecked
                    adapter.notifyDataSetChanged()
                } else {
                    (adapter.mDatas[0] as IFilterViewData.IFilterViewItemData).cvhChecked = false
                    adapter.notifyDataSetChanged()
                }
            }
            // 超出个数控制
            val count = adapter.mDatas.filterCheckedSize(true)
            // With maxCount 1, checking B while A is checked gives count 2. Everything is cleared
            // and only B is rechecked, so the group behaves like a radio group.
            if (count > groupData.maxCount) {
                if (groupData.maxCount == 1) {
                    adapter.mDatas.setChecked(false)
                    it.checkAble.setCheck(true)
                    adapter.notifyDataSetChanged()
                } else {
                    // With maxCount 3, a fourth check gives count 4, so that check is undone and
                    // the limit is shown in a toast.
                    it.checkAble.toggleCheck(false, false)
                    ToastUtils.showLongToast(mContext, mContext.getString(R.string.common_select_count_gt, groupData.maxCount.toString()))
                }
            } else if (count == 0) {
                if (groupData.maxCount == 1) {
                    // In a single-choice group, an event that leaves nothing checked is turned
                    // back into a check, so the group is not left empty.
                    it.checkAble.toggleCheck(!it.isChecked, false)
                }
            }
            // Unchecking never auto-confirms. Only a check in a group with isConfirmOnCheck posts
            // the confirm event.
            if (groupData.isConfirmOnCheck && it.isChecked) {
                getViewModel(FilterViewInnerModel::class.java).getConfirmEvent().value = ""
            }
        })

        //全部逻辑处理
        allCheckIFilterViewItemBean?.let { data ->
            allCheckHolder =
                data.holderMetaData.createx(
                    fl_allcheck_container, ViewHolderHelper(mQZDContext)
                ) as BaseViewHolder<IFilterViewData.IFilterViewItemData>
            // The "all" holder is created once here and reused by update(). If allCheckIFilterViewItemBeanCreate
            // gives null, the container stays hidden.
            allCheckHolder?.addSelf2ViewGroup(fl_allcheck_container)
            allCheckHolder?.performUpdate(data)
            fl_allcheck_container.setViewVisible(true)
        } ?: let {
            fl_allcheck_container.setViewVisible(false)
        }



    }

    /**
     * Stays null when no "all" bean is created, so the calls on it in update() do nothing.
     */
    private var allCheckHolder: BaseViewHolder<IFilterViewData.IFilterViewItemData>? =null


}
