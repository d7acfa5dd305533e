/*
 * Renders a titled block that holds a nested, non-scrolling RecyclerView of child items, with an
 * optional expand/collapse toggle. initView finds the views, picks a linear or grid layout from
 * spaceCount and adds spacing decorations. update fills the title and the arrow, then copies the
 * data's child list into the one shared adapter. When expansion is enabled, a click flips
 * isExpande on the bound data and rebinds through performUpdate. Because the flag lives on the
 * data object, each item keeps its own state when holders are reused.
 */
package com.rallato.work.container

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.vendor.decoration.GridDividerDecoration
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.work.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollGridLayoutManager
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollLinearLayoutManager

class HContainerViewHolder(
    parent: ViewGroup,
    layoutId: Int,
    val isNeedExpande: Boolean = false, // 是否需要可展开功能
    val spaceCount: Int = 0, // 不为0则为GridLayoutManager矩阵布局, 否则为线性布局
    val decorationHSpace: Int = 0, // 水平间隔
    val rvBgColor: Int = 0, // 容器背景颜色
    val decorationVSpace: Int = 0 // 竖直间隔
) : BaseViewHolder<HContainerViewHolder.IContainerData>(parent, layoutId) {
    /**
     * Created on first use and kept for the holder's life; each update replaces its contents
     * instead of building a new adapter.
     */
    private val adapterContainer by lazy {
        BaseAdapter<HolderBean>(
            viewHolderHelper = mViewHolderHelper
        )
    }

    @JvmField
    var title_layout: LinearLayout? = null
    @JvmField
    var title_tv: TextView? = null
    @JvmField
    var expand_layout: FrameLayout? = null
    @JvmField
    var expand_iv: ImageView? = null
    /**
     * Set in initView; any access before initView runs throws, because it is lateinit.
     */
    lateinit var container_ll: RecyclerView

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        if (isNeedExpande) {
            expand_layout?.setOnClickListener {
                // The flag is only flipped when data is bound, and it is stored on the data so the
                // next update reads the new value.
                mData?.let { data ->
                    data.isExpande = !data.isExpande
                }
                performUpdate(mData)
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        title_layout = rootView.findViewById(R.id.title_layout)
        title_tv = rootView.findViewById(R.id.title_tv)
        expand_layout = rootView.findViewById(R.id.expand_layout)
        expand_iv = rootView.findViewById(R.id.expand_iv)
        container_ll = rootView.findViewById(R.id.container_ll)

        if (rvBgColor != 0) {
            container_ll.setBackgroundColor(rvBgColor)
        }

        // A spaceCount of 0 gives a vertical list, while a value such as 3 gives a three-column
        // grid.
        if (spaceCount == 0) {
            container_ll.bindNoScrollLinearLayoutManager(adapterContainer)
        } else {
            container_ll.bindNoScrollGridLayoutManager(adapterContainer, spanCount = spaceCount)
        }

        // Horizontal and vertical spacing are added as separate decorations, each only when its
        // space is non-zero, so either, both or neither may apply.
        if (decorationHSpace != 0) {
            container_ll.addItemDecoration(GridDividerDecoration(spaceCount, 0, decorationHSpace))
        }

        if (decorationVSpace != 0) {
            container_ll.addItemDecoration(GridDividerDecoration(spaceCount, 1, 0, decorationVSpace))
        }

        // The expand area is shown only when the feature is on, matching the listener that
        // initListener sets only in that case.
        expand_layout?.setVisible(isNeedExpande)
    }

    override fun update(data: IContainerData, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // 标题
        if (data.comTitle().isEmpty()) {
            // comTitle defaults to an empty string, so data that does not override it shows no
            // title row.
            title_layout?.setVisible(false)
        } else {
            title_layout?.setVisible(true)
            title_tv?.text = data.comTitle()
        }

        if (isNeedExpande) {
            // The arrow mirrors the current state: up when expanded, down when collapsed.
            expand_iv?.setImageResource(if (data.isExpande) R.mipmap.common_icon_oa_up else R.mipmap.icon_oa_down)
        }

        if (data.containerDatas().isNotEmpty()) {
            container_ll.setVisible(true)

            // Clearing and then adding copies the item references into the adapter's own list,
            // replacing any items from a previous bind.
            adapterContainer.mDatas.clear()
            adapterContainer.mDatas.addAll(data.containerDatas())
            if (isNeedExpande) {
                // This passes -1 when expanded and 0 when collapsed, and is called only when
                // expansion is enabled.
                adapterContainer.setShowCount(
                    if (data.isExpande)
                        -1
                    else
                        0
                )
            }
            adapterContainer.notifyDataSetChanged()
        } else {
            // With no children, the list is hidden and the adapter keeps its earlier items.
            container_ll.setVisible(false)
        }
    }

    /**
     * Contract for container data: a mutable expanded flag held by the data, an optional title and
     * the child beans to show.
     */
    interface IContainerData : HolderBean {
        var isExpande: Boolean

        fun comTitle(): String {
            return ""
        }

        /**
         * The out projection lets implementations return a list of any HolderBean subtype.
         */
        fun containerDatas(): MutableList<out HolderBean>
    }
}
