/*
 * Renders one filter group as a title, a grid of option items and an optional select-all option
 * placed in its own container. update copies the group's items into the adapter, works out the
 * select-all state from them, and keeps the group's isSelected flag in step with it. initView
 * binds the views, sets up the grid and builds the select-all holder when the metadata supplies a
 * select-all bean. It also observes check events from a SimpleViewModel, where select-all and the
 * item checks exclude each other and the group's maxCount is enforced.
 */
package com.rallato.clientapp.common.widget.filterview

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.checkview.filterCheckedSize
import com.rallato.clientapp.common.widget.checkview.isAllChecked
import com.rallato.clientapp.common.widget.checkview.setChecked
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.FilterGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.IFilterViewGroupData
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.IFilterViewItemData
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.FilterOptionItem
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.SimpleProjectLevelFilterViewGroupBean
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.setVisibleOrGone
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.CheckAbleEvent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelBySelf
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelLifecycleOwner
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollGridLayoutManager

/**
 * 筛选视图组Holder
 */
class FilterGroupHolder(parent: ViewGroup, layoutId:Int = R.layout.holder_filterview_group,
                        private val filterGroupMetaDataExtData: FilterGroupMetaDataExtData, private val checkFilter: ((check: CheckAbleEvent<Any?>) -> Boolean)? = null) :
    BaseViewHolder<IFilterViewGroupData>(parent, layoutId){

    @BindView(R.id.fl_allcheck_container)
    lateinit var fl_allcheck_container: FrameLayout

    @BindView(R.id.rcy_content)
    lateinit var rcy_content: RecyclerView

    @BindView(R.id.tv_name)
    lateinit var tv_name: TextView

    /**
     * Stays null when the metadata has no select-all bean; otherwise it is created in initView.
     */
    private var allCheckHolder: BaseViewHolder<IFilterViewItemData>?= null

    private val adapter by lazy{
        BaseAdapter<IFilterViewItemData>(viewHolderHelper = ViewHolderHelper(
                mQZDContext))
    }

    /**
     * The factory runs at most once per holder, so the same bean instance is later matched against
     * incoming events; null means the group has no select-all option.
     */
    private val allCheckIFilterViewItemBean: FilterOptionItem? by lazy {
        filterGroupMetaDataExtData.allCheckIFilterViewItemBeanCreate?.invoke()
    }

    override fun update(data: IFilterViewGroupData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        //标题文本
        tv_name.setVisibleOrGone(!data.name.isEmpty())
        tv_name.text = data.name
        //内容数据
        adapter.mDatas.clear()
        adapter.mDatas.addAll(data.filterItemList)

        // Select-all is shown checked only when every item in the list is checked.
        allCheckIFilterViewItemBean?.let{ IFilterViewItem ->
            //全选状态由内容数据决定
            IFilterViewItem.cvhChecked = data.filterItemList.isAllChecked()
        }

        allCheckHolder?.performUpdate(allCheckIFilterViewItemBean)

        // When select-all is on, the group is marked selected through data.isSelected and its
        // individual items are shown unchecked.
        allCheckIFilterViewItemBean?.let { IFilterViewItem ->
            if(IFilterViewItem.cvhChecked){
                data.isSelected = true
                //全选，就把内容数据取消选中
                adapter.mDatas.setChecked(false)
            }else{
                data.isSelected = false
            }
        }

        adapter.notifyDataSetChanged()

    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        rcy_content.bindNoScrollGridLayoutManager(adapter, filterGroupMetaDataExtData.spanCount)
        // Each check event is handled here; a checkFilter that returns true consumes the event and
        // stops all further handling.
        getViewModelBySelf(SimpleViewModel::class.java).checkAbleEventLiveData.observe(getViewModelLifecycleOwner(this), object : Observer<CheckAbleEvent<Any?>>{
            override fun onChanged(event: CheckAbleEvent<Any?>?) {
                if(event != null){
                    //外部过滤器处理了该事件时不再继续
                    if(checkFilter?.invoke(event) == true){
                        return
                    }

                    // mData is still null if an event arrives before the first update.
                    val data = mData
                    if(data == null){
                        return
                    }

                    (data as? SimpleProjectLevelFilterViewGroupBean)?.apply {
                        isExpanded = false
                    }

                    (data as? FilterGroupBean)?.apply {
                        isExpanded = false
                    }

                    // Checking select-all clears every item, and the group's selection follows the
                    // select-all state.
                    if(event.data == allCheckIFilterViewItemBean){
                        if(event.isChecked){
                            adapter.mDatas.setChecked(false)
                            adapter.notifyDataSetChanged()
                        }
                        data.isSelected = event.isChecked

                    }else{
                        // Checking a single item in a selectable group turns select-all off and
                        // unmarks the group.
                        if(event.isChecked && allCheckIFilterViewItemBean != null && data.isSelectable){
                            allCheckIFilterViewItemBean!!.cvhChecked = false
                            allCheckHolder?.performUpdate(allCheckIFilterViewItemBean!!)
                            data.isSelected = false
                        }

                        // The count already includes the toggled item. With maxCount 3, checking a
                        // fourth item gives 4 > 3, so the item is toggled back and a toast names
                        // the limit. With maxCount 1, checking a second item gives 2, so all items
                        // are cleared and only the event's item is checked again, which behaves
                        // like a radio group.
                        val countChecked = adapter.mDatas.filterCheckedSize(true)
                        if(countChecked > data.maxCount){
                            if(data.maxCount == 1){
                                adapter.mDatas.setChecked(false)
                                event.checkAble.setCheck(true)
                                adapter.notifyDataSetChanged()
                            }else{
                                event.checkAble.toggleCheck(false, false)
                                ToastUtils.showLongToast(mContext, mContext.getString(R.string.common_select_count_gt, data.maxCount.toString()))
                            }
                        }else if(countChecked == 0 && data.maxCount == 1){
                            event.checkAble.toggleCheck(!event.isChecked, false)
                        }

                        // Checking an item in such a group clears the search key held in
                        // FilterViewInnerModel.
                        if(data.isResetSearchOnCheck && event.isChecked){
                            getViewModel(FilterViewInnerModel::class.java).searchKey().value = ""
                        }

                    }
                }
            }
        })



        // The select-all holder is built from the bean's own holder metadata, added into the
        // container and filled at once; without a bean the container is hidden.
        allCheckIFilterViewItemBean?.let { IFilterViewItem ->
            allCheckHolder = IFilterViewItem.holderMetaData.createx(fl_allcheck_container, ViewHolderHelper(mQZDContext)).also {
                it.addSelf2ViewGroup(fl_allcheck_container)
            } as BaseViewHolder<IFilterViewItemData>
            allCheckHolder?.performUpdate(IFilterViewItem)
            fl_allcheck_container.setVisibleOrGone(true)
        }?:let{
            fl_allcheck_container.setVisibleOrGone(false)
        }
    }
}
