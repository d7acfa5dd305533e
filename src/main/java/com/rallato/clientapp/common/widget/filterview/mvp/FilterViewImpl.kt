/*
 * Bridges a fragment's FilterViewModel and the presenter, and init must run first. init stores the
 * fragment and container and observes two values: each non-null viewData is forwarded to the
 * presenter, and confirmData calls confirmFilter. Presenter results come back through
 * refreshFilterData, which builds the holder once, and refreshSubFilterData, which writes into
 * subFilterData.
 */
package com.rallato.clientapp.common.widget.filterview.mvp

import android.arch.lifecycle.Observer
import android.support.v4.app.Fragment
import android.view.ViewGroup
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.FilterViewModel
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseViewImpl

/**
 * 筛选
 */
open class FilterViewImpl<P : FilterPresenter> : IBaseViewImpl<P>(), FilterView<P> {
    var filterViewHolder: BaseViewHolder<FilterNavListBean>? = null //筛选

    /**
     * Set in init and read by refreshFilterData and refreshSubFilterData, so calling either of
     * those before init throws.
     */
    private lateinit var viewGroup: ViewGroup
    private lateinit var fragment: Fragment

    /**
     * Null until refreshFilterData has built the holder.
     */
    fun getFilterData(): FilterNavListBean? = filterViewHolder?.mData

    fun init(fragment: Fragment,viewGroup: ViewGroup,confirmFilter: () -> Unit) {
        attachContext(fragment)
        this.fragment = fragment
        this.viewGroup = viewGroup
        getFragmentViewModel(fragment, FilterViewModel::class.java).viewData.observe(
            fragment,
            Observer {
                it?.let {
                    presenter.postGetSubFilterData(it)
                }
            })
        // The confirmed value is ignored and only the callback fires.
        getFragmentViewModel(fragment, FilterViewModel::class.java).confirmData.observe(
            fragment,
            Observer<FilterNavListBean> { confirmFilter() })
    }

    override fun refreshFilterData(filterGroupTitleBean: FilterNavListBean) {
            if (filterViewHolder == null) {
                 // The holder is created only from the first bean's holderMetaData; later beans
                 // reuse it and only update it.
                 val viewHolder = filterGroupTitleBean.holderMetaData.createx(viewGroup, ViewHolderHelper(qzdContext)) as BaseViewHolder<FilterNavListBean>
                    viewHolder.addSelf2ViewGroup(viewGroup)
                    filterViewHolder = viewHolder

            }

        filterViewHolder?.performUpdate(filterGroupTitleBean)
    }

    /**
     * 筛选数据刷新
     */
    override fun refreshSubFilterData(iFilterViewData: IFilterViewData) {
        getFragmentViewModel(fragment, FilterViewModel::class.java).subFilterData.value = iFilterViewData
    }

}
