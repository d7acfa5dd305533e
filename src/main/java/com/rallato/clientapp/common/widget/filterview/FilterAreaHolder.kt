/*
 * Shows a tree of area beans as two columns and keeps the tree's checked flags in step with taps.
 * update rebuilds the first column from the top areas and the second from the areas under the
 * first checked top area. A tap rewrites the cvhChecked flags, then either rebuilds to open a
 * deeper level or, at a leaf or "all", rebuilds and posts the shared FilterViewInnerModel's
 * filter-changed event.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.IAreaFilterViewItemBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * An area group in two columns: the top areas (after an "all" entry when ext.isAddAll) and the
 * areas under the chosen one. Choosing an area without areas under it, or "all", ends the choice:
 * the box copies it back and confirms.
 */
class FilterAreaHolder(
    parent: ViewGroup,
    layoutId: Int = R.layout.holder_filterview_area,
    private val ext: FilterAreaMetaDateExtData = FilterAreaMetaDateExtData()
) : BaseViewHolder<IFilterViewData.IFilterViewGroupData>(parent, layoutId) {
    private lateinit var firstColumn: LinearLayout
    private lateinit var secondColumn: LinearLayout

    override fun initView(rootView: View) {
        super.initView(rootView)
        firstColumn = rootView.findViewById(R.id.ll_first)
        secondColumn = rootView.findViewById(R.id.ll_second)
    }

    /**
     * Non-area items are dropped, and an unbound holder or a null list gives an empty list.
     */
    private fun areas(): List<IAreaFilterViewItemBean> =
        mData?.filterItemList?.filterIsInstance<IAreaFilterViewItemBean>() ?: emptyList()

    override fun update(data: IFilterViewData.IFilterViewGroupData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        val top = areas()
        // Rows are added anew on each update, so each column is emptied first or its rows would
        // pile up.
        firstColumn.removeAllViews()
        if (ext.isAddAll) {
            // "All" shows as chosen only when no top area is checked.
            addTitle(firstColumn, ext.allStr, top.none { it.cvhChecked }) {
                uncheck(top)
                chosen()
            }
        }
        top.forEach { area -> addArea(firstColumn, area, top) }
        secondColumn.removeAllViews()
        // Only the first checked top area opens. With none checked, or one without sub areas, the
        // second column stays empty.
        top.firstOrNull { it.cvhChecked }?.subItemData?.let { subs ->
            subs.forEach { area -> addArea(secondColumn, area, subs) }
        }
    }

    private fun addArea(column: LinearLayout, area: IAreaFilterViewItemBean, siblings: List<IAreaFilterViewItemBean>) {
        val holder = FilterAreaItemHolder(column)
        holder.addSelf2ViewGroup(column)
        holder.performUpdate(area)
        holder.rootView().setOnClickListener {
            // Unchecking the siblings also clears their whole subtrees, including the tapped
            // area's own. For example, tapping a province again drops the city chosen under it.
            uncheck(siblings)
            area.cvhChecked = true
            if (area.subItemData.isNullOrEmpty()) {
                chosen()
            } else {
                performUpdate()
            }
        }
    }

    private fun addTitle(column: LinearLayout, text: String, checked: Boolean, click: () -> Unit) {
        val holder = FilterAreaItemHolder(column)
        holder.addSelf2ViewGroup(column)
        holder.rootView().findViewById<android.widget.TextView>(R.id.tv_name).apply {
            this.text = text
            isSelected = checked
        }
        holder.rootView().setOnClickListener { click() }
    }

    private fun uncheck(list: List<IAreaFilterViewItemBean>) {
        list.forEach {
            it.cvhChecked = false
            it.subItemData?.let { subs -> uncheck(subs) }
        }
    }

    /**
     * The columns are rebuilt before the event is posted, so they already show the new choice when
     * the box copies it back.
     */
    private fun chosen() {
        performUpdate()
        getViewModel(FilterViewInnerModel::class.java).getFilterChangedEvent().value = ""
    }
}
