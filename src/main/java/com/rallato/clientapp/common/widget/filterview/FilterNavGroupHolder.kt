/*
 * Renders a FilterNavListBean as a LinearLayout holding one child holder per nav entry, and passes
 * LiveData values between a FilterViewInnerModel and a FilterViewModel. initView captures the root
 * layout. Each update clears that layout and rebuilds the children, laying them out according to
 * the FilterNavGroupMetaDataExt flags. initListener sends confirm, request and click events from
 * the FilterViewInnerModel to the FilterViewModel. It also sends subFilterData and
 * filterMutableData from the FilterViewModel back to the FilterViewInnerModel.
 */
package com.rallato.clientapp.common.widget.filterview

import android.arch.lifecycle.Observer
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper as QZDContext
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelBySelf
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelLifecycleOwner

class FilterNavGroupHolder constructor(
    parent: ViewGroup,
    layoutId:Int = R.layout.holder_filterview_group_title,
    val filterNavGroupMetaDataExt: FilterNavGroupMetaDataExt
) : BaseViewHolder<FilterNavListBean>(parent, layoutId) {


    /**
     * Assigned in initView and read by update, so update before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootViewGroup: LinearLayout


    // Relays events between the inner FilterViewInnerModel and the shared FilterViewModel
    override fun initListener(rootView: View) {
        super.initListener(rootView)

        getViewModelBySelf<FilterViewInnerModel>(FilterViewInnerModel::class.java).getConfirmEvent().observe(
            getViewModelLifecycleOwner(),
            Observer {
                // The event value is ignored; the whole bound bean (mData) is published as the
                // confirmed data.
                val viewModel = getViewModel<FilterViewModel>(FilterViewModel::class.java)
                viewModel.confirmData.value = mData
            }
        )

        getViewModelBySelf<FilterViewInnerModel>(FilterViewInnerModel::class.java).requestData().observe(
            getViewModelLifecycleOwner(),
            Observer {
                val viewModel = getViewModel<FilterViewModel>(FilterViewModel::class.java)
                viewModel.viewData.value = it
            }
        )

        getViewModelBySelf<FilterViewInnerModel>(FilterViewInnerModel::class.java).clickData().observe(
            getViewModelLifecycleOwner(),
            Observer {
                val viewModel = getViewModel<FilterViewModel>(FilterViewModel::class.java)
                viewModel.subFilterLiveData.value = it
            }
        )

        // The values below flow back the other way, into popup and title state on the
        // FilterViewInnerModel.
        getViewModel<FilterViewModel>(FilterViewModel::class.java).subFilterData.observe(
            getViewModelLifecycleOwner(),
            Observer {
                val stateViewModel = getViewModelBySelf<FilterViewInnerModel>(
                    FilterViewInnerModel::class.java
                )
                stateViewModel.showPopData().value = it
            }
        )
        getViewModel<FilterViewModel>(FilterViewModel::class.java).filterMutableData.observe(
            getViewModelLifecycleOwner(),
            Observer {
                val stateViewModel = getViewModelBySelf<FilterViewInnerModel>(
                    FilterViewInnerModel::class.java
                )
                stateViewModel.updateTitleData().value = it
            }
        )
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The layout passed to the constructor must have a LinearLayout root, or this cast throws
        // ClassCastException.
        rootViewGroup = rootView as LinearLayout
    }

    override fun update(data: FilterNavListBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // Clearing first stops repeated binds from stacking duplicate children.
        rootViewGroup.removeAllViews()
        rootViewGroup.orientation= if(filterNavGroupMetaDataExt.isVertical)LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        data.navList.forEach {navBean->
            val holderMetaData = navBean.holderMetaData
            // Each nav entry's own metadata creates a fresh child holder on every update, and the
            // result is cast unchecked to a FilterNavBean holder.
            val holder = holderMetaData.createx(rootViewGroup, QZDContext(mQZDContext)) as BaseViewHolder<FilterNavBean>
            holder.addSelf2ViewGroup(rootViewGroup)
            holder.performUpdate(navBean)
            // This applies only to horizontal, non-wrap groups. Width 0 makes the weight set the
            // share of the row. For example, entries with 3 and 1 filter views, both with weight
            // 1, get weights 3 and 1, so they take 3/4 and 1/4 of the width.
            if(!filterNavGroupMetaDataExt.isVertical&&!filterNavGroupMetaDataExt.isHorizontalWrap){
                val layoutParams = holder.rootView().layoutParams as LinearLayout.LayoutParams
                layoutParams.width=0
                layoutParams.weight=navBean.filterViewList.size*navBean.weight
            }
        }
    }
}
