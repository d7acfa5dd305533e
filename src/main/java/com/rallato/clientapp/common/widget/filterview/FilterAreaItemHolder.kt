/*
 * Draws one area bean as a title whose selected state follows the bean's cvhChecked flag;
 * FilterAreaHolder also reuses its layout for the "all" row.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * One area in an area column: its title, marked when chosen.
 */
class FilterAreaItemHolder(parent: ViewGroup, layoutId: Int = R.layout.holder_filterview_area_item) :
    BaseViewHolder<IFilterViewData.IAreaFilterViewItemBean>(parent, layoutId) {
    private lateinit var title: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        title = rootView.findViewById(R.id.tv_name)
    }

    override fun update(data: IFilterViewData.IAreaFilterViewItemBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        title.text = data.filterTitleKey
        // The state is set both ways, so a false flag also clears the mark.
        title.isSelected = data.cvhChecked
    }
}
