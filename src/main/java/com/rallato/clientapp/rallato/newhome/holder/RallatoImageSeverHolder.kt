/*
 * Shows a DualAppSection as two feature images above a grid of further entries. update shows or
 * hides the two images from first and second, refills the nested adapter with the section's items,
 * and rebuilds the grid's layout manager and spacing for the current count. Taps on either image
 * post that entry to the shared SimpleViewModel under the same key the single-image holder uses.
 * gridDecoration keeps the last decoration between updates so it can be removed before the next
 * one is added.
 */
package com.rallato.clientapp.rallato.newhome.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.support.v7.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.newhome.bean.ApplicationItem
import com.rallato.clientapp.rallato.newhome.bean.DualAppSection
import com.rallato.clientapp.vendor.decoration.GridPaddingDecoration
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollGridLayoutManager

class RallatoImageSeverHolder(parent: ViewGroup, layout: Int) : BaseViewHolder<DualAppSection>(parent, layout) {
    @BindView(R.layout.chat_more_item_panel)
    lateinit var ivFindService: ImageView

    @BindView(R.layout.city_list_grid_item_layout)
    lateinit var ivFindTechnical: ImageView

    @BindView(com.rallato.clientapp.R.layout.holder_gif_grid_item)
    lateinit var rvContent: RecyclerView

    /**
     * Null until the first update; after that it always holds the decoration currently attached to
     * rvContent.
     */
    private var gridDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Created on first use and reused across rebinds; it shares the holder's mViewHolderHelper and
     * the "rallato" group.
     */
    val serviceAdapter by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = mViewHolderHelper, groups = arrayOf("rallato"))
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        ivFindTechnical.setOnClickListener {
            // When mData or first is null, the event carries an empty string instead of an
            // ApplicationItem, so observers see two payload types.
            getViewModel(SimpleViewModel::class.java).eventLiveData.setValue(Event("AppItemViewHolder_item_click_action", mData?.first ?: ""))
        }
        ivFindService.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.setValue(Event("AppItemViewHolder_item_click_action", mData?.second ?: ""))
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: DualAppSection, payloads: MutableList<Any>) {
        super.update(data, payloads)
        val first = data.first
        updateIvData(first, ivFindTechnical)
        val second = data.second
        updateIvData(second, ivFindService)
        // Clearing first stops a rebind from appending to the previous section's list;
        // filterIsInstance drops any item that is not a HolderBean.
        serviceAdapter.mDatas.clear()
        serviceAdapter.mDatas.addAll(data.items.filterIsInstance<HolderBean>())
        // Four columns once there are more than three services
        val spanCount = if (serviceAdapter.mDatas.size > 3) 4 else 3
        // getDimension returns pixels as a float, and toInt truncates any fraction before the
        // value is used as spacing.
        val layoutOfDp = mContext.resources.getDimension(R.dimen.common_6).toInt()
        rvContent.bindNoScrollGridLayoutManager(serviceAdapter, spanCount)
        // The previous decoration is replaced on each update so spacing matches the current span count.
        gridDecoration?.let { rvContent.removeItemDecoration(it) }
        val decoration = GridPaddingDecoration(0, layoutOfDp, layoutOfDp, spanCount)
        gridDecoration = decoration
        rvContent.addItemDecoration(decoration)
        // A full refresh is used because the whole list was replaced above.
        serviceAdapter.notifyDataSetChanged()
    }

    private fun updateIvData(appBean: ApplicationItem?, iv: ImageView) {
        if (null != appBean) {
            iv.visibility = View.VISIBLE
            ImageLoadUtils.loadRoundedPlaceholderImage(mContext, appBean.name, iv)
        } else {
            // INVISIBLE rather than GONE keeps the missing image's space in the layout.
            iv.visibility = View.INVISIBLE
        }
    }

}
